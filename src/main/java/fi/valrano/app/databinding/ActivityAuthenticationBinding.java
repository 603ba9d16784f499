/*
 * Sets the visibility of two views from observable state. The fading layout shows while the view
 * model's getIndicatorVisible() value is checked. The overlay frame shows while the view model's
 * getBusy() value is checked, or otherwise while the flag holder's getFlag() is true. Setters and
 * observable callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings() then
 * takes and clears those bits under the lock, re-registers each observable it reads, and updates
 * only the views whose bits are set. Local field ids 0, 1 and 2 stand for the flag, indicator and
 * busy observables, both in updateRegistration and in onFieldChange.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.analytics6.FlagHolder;
import fi.valrano.app.ui.view.FadingFrameLayout;
import fi.valrano.app.ui.viewmodel.BusyIndicationViewModel;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;

/**
 * Binds a BusyIndicationViewModel and a FlagHolder to the overlay frame and the fading layout.
 * Pending work is tracked as bits in mDirtyFlags and applied in executeBindings().
 */
public class ActivityAuthenticationBinding extends BusyIndicationBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 3 of the mapped bindings array holds the fragment container and slot 4 the overlay
        // container, and the constructor passes both to the base class.
        sViewsWithIds.put(fi.valrano.app.R.id.fragment_container, 3);
        sViewsWithIds.put(fi.valrano.app.R.id.overlay_fragment_container, 4);
    }

    // views
    public final FrameLayout containerFrame2;

    public final FrameLayout overlayFrame2;

    public final FadingFrameLayout fadingLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll() then narrows it to the full-rebind bit
     * 0x80.
     */
    public long mDirtyFlags = -1L;

    public ActivityAuthenticationBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Maps the inflated tree into five slots. Slots 0 to 2 are the tagged views kept by this
        // class, and slots 3 and 4 are the id views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ActivityAuthenticationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The local field count of 3 matches the three observables that onFieldChange dispatches.
        super(bindingComponent, root, 3, (android.widget.FrameLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[4]
                );
        // setTag(null) clears the tag that mapBindings used to find this view.
        this.containerFrame2 = (android.widget.FrameLayout) bindings[0];
        this.containerFrame2.setTag(null);
        this.overlayFrame2 = (android.widget.FrameLayout) bindings[1];
        this.overlayFrame2.setTag(null);
        this.fadingLayout = (fi.valrano.app.ui.view.FadingFrameLayout) bindings[2];
        this.fadingLayout.setTag(null);
        setRootTag(root);
        // This runs after every view field is assigned, because the rebind it requests reads those
        // fields in executeBindings().
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the full-rebind bit 0x80, means executeBindings() still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is assigned rather than ORed. 0x80 belongs to both the 0xaa and 0xdd masks,
            // so on its own it recomputes both visibilities.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Local field 2 is the view model's getBusy() observable. Field id 0 sets 0x4 and field id 62
     * sets 0x40, and both lie in the 0xdd overlay mask. Any other field id returns false, so the
     * change is ignored.
     */
    public final boolean onChangeModelVisible(WatchedBoolean ModelVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 62: {
                synchronized (this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 1 is the getIndicatorVisible() observable. Field id 0 sets 0x2 and field id 62
     * sets 0x20, and both lie in the 0xaa mask that refreshes the fading layout.
     */
    public final boolean onChangeModelBusy(WatchedBoolean ModelBusy, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 62: {
                synchronized (this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 0 is the flag holder's getFlag() observable. Only field id 0 is handled, and it
     * sets 0x1, which is in the 0xdd overlay mask.
     */
    public final boolean onChangeModelPresenter(androidx.databinding.ObservableBoolean ModelPresenter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelPresenter((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelBusy((WatchedBoolean) object, fieldId);
            case 2 :
                return onChangeModelVisible((WatchedBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen in one locked step. A change that arrives during binding
            // therefore sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelVisibleVISIBLEViewVISIBLEGONE = 0;
        boolean modelVisibleChecked = false;
        boolean modelBusyChecked = false;
        int modelBusyChecked_modelPresenterVisibleInVisibleGoneAppCompatViewGONE = 0;
        boolean modelPresenterVisibleInVisibleGone = false;
        BusyIndicationViewModel model = mViewModel;
        FlagHolder state = mState;
        WatchedBoolean modelVisible = null;
        WatchedBoolean modelBusy = null;
        androidx.databinding.ObservableBoolean modelPresenter = null;

        if ((dirtyFlags & 0xffL) != 0) {

            // 0xaa is 0x80 | 0x20 | 0x8 | 0x2: a full rebind, a new view model, or either change
            // on the indicator observable. For example, a field-id-62 change gives 0x20. 0x20 &
            // 0xaa is nonzero, so the fading layout is recomputed, while 0x20 & 0xdd is zero, so
            // the overlay is not.
            if ((dirtyFlags & 0xaaL) != 0) {
                    if (model != null) {
                        modelBusy = model.getIndicatorVisible();
                    }
                // This runs even when modelBusy is null, so local field 1 always follows whatever
                // the current view model returns.
                updateRegistration(1, modelBusy);
                if (modelBusy != null) {
                    modelBusyChecked = modelBusy.isChecked();
                }

                if ((dirtyFlags & 0xaaL) != 0) {
                    dirtyFlags |= ((modelBusyChecked) ? 0x200L : 0x100L);
                }
                // A checked value gives 0 (View.VISIBLE) and an unchecked one gives 8 (View.GONE).
                // A null view model or observable leaves the value unchecked, which hides the
                // layout.
                modelBusyChecked_modelPresenterVisibleInVisibleGoneAppCompatViewGONE = ((modelBusyChecked) ? 0 : 8);
            }
            // 0xdd is 0x80 | 0x40 | 0x10 | 0x8 | 0x4 | 0x1: a full rebind, either change on the
            // busy observable, a new state or view model, or a flag change.
            if ((dirtyFlags & 0xddL) != 0) {
                    if (model != null) {
                        modelVisible = model.getBusy();
                    }
                updateRegistration(2, modelVisible);
                if (modelVisible != null) {
                    modelVisibleChecked = modelVisible.isChecked();
                }
                if ((dirtyFlags & 0xddL) != 0) {
                    if (modelVisibleChecked) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            // Bit 0x400 is set only on the local copy, and only when getBusy() is
                            // unchecked. This is the bit that makes the next block read the flag
                            // holder.
                            dirtyFlags |= 0x400L;
                    }
                }
            }
        }

        // the flag holder is only read when the busy state alone does not decide the visibility
        if ((dirtyFlags & 0x400L) != 0) {
                if (state != null) {
                    modelPresenter = state.getFlag();
                }
            updateRegistration(0, modelPresenter);
            if (modelPresenter != null) {
                modelPresenterVisibleInVisibleGone = modelPresenter.get();
            }
        }
        // A checked getBusy() forces the overlay visible whatever the flag says; otherwise the
        // flag read above decides. For example, busy unchecked with the flag true gives VISIBLE.
        // Both false, or a null model and null state, gives GONE.
        if ((dirtyFlags & 0xddL) != 0) {
                if (modelVisibleChecked) {
                    modelPresenterVisibleInVisibleGone = true;
                }
                if ((dirtyFlags & 0xddL) != 0) {
                    dirtyFlags |= ((modelPresenterVisibleInVisibleGone) ? 0x2000L : 0x1000L);
                }
                modelVisibleVISIBLEViewVISIBLEGONE = (modelPresenterVisibleInVisibleGone ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xddL) != 0) {
            this.overlayFrame2.setVisibility(modelVisibleVISIBLEViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0xaaL) != 0) {
            this.fadingLayout.setVisibility(modelBusyChecked_modelPresenterVisibleInVisibleGoneAppCompatViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 8 and 34 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, meaning the variable is not part of this layout.
        if (8 == variableId) {
            setViewModel((BusyIndicationViewModel) variable);
        }
        else         if (34 == variableId) {
            setState((FlagHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(BusyIndicationViewModel ViewModel) {
        // The field is stored before bit 0x8 is set, so the pass that requestRebind() triggers
        // sees the new model. 0x8 is in both masks, so both views are refreshed.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setState(FlagHolder state) {
        // Bit 0x10 is only in the 0xdd mask, so a new state recomputes the overlay and leaves the
        // fading layout unchanged.
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

}
