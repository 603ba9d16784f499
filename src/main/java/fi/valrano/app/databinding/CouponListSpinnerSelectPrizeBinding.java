/*
 * Binds a prize-selection layout to a view model and a ScreenRefresher presenter. The select
 * button's enabled state follows the view model's couponSelected ObservableBoolean, and a click on
 * the button refreshes the presenter. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates only the views whose bits were set. Bit 0x8, set by invalidateAll at the
 * end of construction, forces the first full pass, which is also the pass that attaches the click
 * listener.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.spinner.ScreenRefresher;
import fi.valrano.app.ui.viewmodel.CouponListSpinnerSelectPrizeViewModel;

public class CouponListSpinnerSelectPrizeBinding extends CouponPrizeSelectBinding implements ClickForwarder.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView has an id but no binding expression, so it is mapped by id into slot 2
        // of the three-slot bindings array; slot 0 holds the root layout and slot 1 the button.
        sViewsWithIds.put(R.id.rv_selectable_coupons, 2);
    }
    // views
    public final LinearLayout mboundView0;
    public final View.OnClickListener clickListener;

    public CouponListSpinnerSelectPrizeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public CouponListSpinnerSelectPrizeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding can watch at once, matching the single
        // local field id 0 used for couponSelected.
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.selectButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // 33 and 47 are the ids that setViewModel and setPresenter notify with. Any other id
        // returns false, and a value of the wrong type throws a ClassCastException at the cast.
        if (33 == variableId) {
            setViewModel((CouponListSpinnerSelectPrizeViewModel) variable);
        }
        else if (47 == variableId) {
            setPresenter((ScreenRefresher) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CouponListSpinnerSelectPrizeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setPresenter(ScreenRefresher Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        // 0 is the id that covers every property of the observable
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEnabled = false;
        CouponListSpinnerSelectPrizeViewModel viewModel = mViewModel;
        ObservableBoolean viewModelEnabled1 = null;

        // 0xb combines bits 0x1, 0x2 and 0x8, so a couponSelected change, a new view model or a
        // full invalidation each re-read the flag. For example, after setViewModel alone the flags
        // are 0x2: 0x2 & 0xb is non-zero, so the button is updated, while 0x2 & 0x8 is zero, so
        // the listener is not set again.
        if ((dirtyFlags & 0xbL) != 0) {


                if (viewModel != null) {
                    // read viewModel.couponSelected
                    viewModelEnabled1 = viewModel.getCouponSelected();
                }
                // Registering under local id 0 routes later changes of this ObservableBoolean to
                // onFieldChange case 0. With a null view model the registration is cleared and the
                // button ends up disabled, because viewModelEnabled keeps its false default.
                updateRegistration(0, viewModelEnabled1);


            if (viewModelEnabled1 != null) {
                // read viewModel.couponSelected::get
                viewModelEnabled = viewModelEnabled1.get();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.selectButton.setEnabled(viewModelEnabled);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.selectButton.setOnClickListener(clickListener);
        }
    }
    @Override
    public final void onItemClick(int position, View v) {
        // The presenter is read at click time rather than bound into a view, which is why
        // setPresenter's bit 0x4 appears in no mask in executeBindings. With no presenter the
        // click does nothing, and the position and view are ignored.
        ScreenRefresher presenter = mPresenter;
        if (presenter != null) {
            presenter.refresh();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.couponSelected
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): presenter
        flag 3 (0x8L): null
    flag mapping end*/
}
