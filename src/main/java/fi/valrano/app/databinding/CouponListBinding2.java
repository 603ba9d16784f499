/*
 * Maps a sliding root frame, a scroll gradient and a coupon recycler list, and accepts a coupon
 * list view model and a session presenter without drawing anything from them. Construction and
 * invalidateAll() set a dirty bit and request a rebind, and each pass just clears the bits. A
 * change reported on observable slot 0 sets bit 0x1, which only makes hasPendingBindings() report
 * true until the next pass.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.session.SessionViewModel;
import fi.valrano.app.ui.view.SlidingFrameLayout;
import fi.valrano.app.ui.viewmodel.coupons.CouponListViewModel;
import fi.valrano.app.util.ScrollDrawable;

/**
 * Holds a view model and a presenter but binds nothing from them; executeBindings() only clears the dirty bits.
 */
public class CouponListBinding2 extends CouponListBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The gradient goes to slot 1 and the list to slot 2; slot 0 is the root layout.
        viewsWithIds.put(R.id.sd_gradient, 1);
        viewsWithIds.put(R.id.rv_coupon_list, 2);
    }
    // one bit per observed field; nothing here is bound in executeBindings()
    public long mDirtyFlags = -1L;
    // views
    public final SlidingFrameLayout rootLayout;

    public CouponListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public CouponListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is passed, matching the single case in onFieldChange().
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[2]
            , (ScrollDrawable) bindings[1]
            );
        this.rootLayout = (SlidingFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings() true until executeBindings() clears
                // it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Id 10 takes a CouponListViewModel and id 48 a SessionViewModel, and any other id returns
        // false; a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((CouponListViewModel) variable);
        }
        else if (48 == variableId) {
            setPresenter((SessionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CouponListViewModel viewModel) {
        // Only the field is stored: no dirty bit, notification or rebind follows.
        this.viewModel = viewModel;
    }
    @Override
    public void setPresenter(SessionViewModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBanner((SessionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBanner(SessionViewModel object, int fieldId) {
        // Only fieldId 0 marks the binding dirty and returns true; other field ids are ignored and
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing is all a pass does, so hasPendingBindings() reports true only until the first pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): all
    flag mapping end*/
}
