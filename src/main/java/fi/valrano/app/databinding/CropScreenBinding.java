/*
 * Binds the crop screen layout. The rotate button gets one click listener, and each click calls
 * clear() on whatever Clearable is in mViewModel at that moment. No observables are watched, so
 * the only rebinding work is attaching that listener after invalidateAll.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;

import fi.valrano.app.R;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.giftcards2.Clearable;

public class CropScreenBinding extends CropImageFragmentBinding implements ClickForwarder.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // These views are located by id rather than by binding tag and each goes into the given
        // slot of the bindings array; slots 0 and 1 hold the root and the rotate button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 2);
        sViewsWithIds.put(R.id.guideline_end, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.v_crop_area, 5);
    }
    // views
    public final ConstraintLayout constraintRoot;

    public long mDirtyFlags = -1L;

    public CropScreenBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // Six slots: the root, the rotate button and the four views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public CropScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange has nothing to handle and returns false.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Guideline) bindings[2]
            , (Guideline) bindings[3]
            , (TextView) bindings[4]
            , (CropImageView) bindings[5]
        );
        this.rotateButton.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        setRootTag(root);
        // click forwarders
        this.clickCallback = new ClickForwarder(this, 1);
        invalidateAll();
    }

    public final View.OnClickListener clickCallback;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // The view model is read when the click happens; if none is set, the click does nothing.
        Clearable viewModel = this.mViewModel;
        if (viewModel == null) {
            return;
        }
        viewModel.clear();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 2 is the only bit that executeBindings tests; bit 1, set by setViewModel,
                // causes no view change.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0)  {
            this.rotateButton.setOnClickListener(this.clickCallback);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 25 is accepted; every other id returns false.
        if (25 == variableId) {
            setViewModel((Clearable) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(Clearable viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
}
