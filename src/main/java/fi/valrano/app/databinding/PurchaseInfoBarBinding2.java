/*
 * Concrete binding for an info bar made of a linear root, a frame that includes the inner bar
 * layout, a recycler, a button and a second frame. Two setters store a listener and a bar view
 * model. executeBindings reads two ObservableBoolean values from the model, registers for their
 * changes and turns them into VISIBLE or GONE for the button and the second frame. It then passes
 * the listener and model down to the included binding before running that binding's own pass.
 * Button clicks reach onItemClick, which calls showFavouriteOrder on the stored listener. The
 * dirty bits are 0x1 for the extra observable, 0x2 for the leading-icon observable, 0x4 for the
 * model, 0x8 for the listener and 0x10 for full invalidation.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.infobar.InfoBarListener;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;

public class PurchaseInfoBarBinding2 extends PurchaseInfoBarBinding implements ClickForwarder.ClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final View.OnClickListener clickListener;
    // Dirty flag
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    // included
    @NonNull
    public final PurchaseInfoBarInnerBinding includedBar;
    @NonNull
    public final android.widget.Button button;

    static {
        // There are six view slots in all. The view in slot 1 includes the inner bar layout, whose
        // binding is placed in slot 4. The recycler has no binding expression, so it is located by
        // its id and put in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1
                , new String[]{"view_purchase_info_bar_inner"}
                , new int[]{4}
                , new int[]{R.layout.view_purchase_info_bar_inner}
        );
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_products, 5);
    }

    public PurchaseInfoBarBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public PurchaseInfoBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable fields, one for each updateRegistration index in p. Slot 1 is
        // container and slot 5 the recycler.
        super(bindingComponent, root, 2
                , (android.widget.FrameLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
        this.container.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedBar = (PurchaseInfoBarInnerBinding) bindings[4];
        // Linking the inner binding as contained routes any rebind it requests through this
        // binding, so both update in the same pass.
        setContainedBinding(this.includedBar);
        this.button = (android.widget.Button) bindings[2];
        this.button.setTag(null);
        this.frameContainer = (android.widget.FrameLayout) bindings[3];
        this.frameContainer.setTag(null);
        setRootTag(root);
        // handler listeners
        this.clickListener = new ClickForwarder(this, 1);
        // invalidate all
        invalidateAll();
    }

    /**
     * The included bar is invalidated too, so the executeBindingsOn call at the end of the next
     * pass rewrites its views as well. 0x10 matches every mask used in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        includedBar.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in either this binding or the included bar counts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // check for included views
        if (includedBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes the two known variable ids to their setters and returns false for any other id,
     * leaving state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            setInfoBarViewModel((PurchaseInfoBarViewModel) variable);
        } else if (26 == variableId) {
            setPurchaseInfoItem((InfoBarListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The listener marks only 0x8, which in executeBindings matches only the 0x18 test. Changing
     * it therefore re-sends the presenter to the inner bar without re-reading either observable.
     */
    @Override
    public void setPurchaseInfoItem(@Nullable InfoBarListener PurchaseInfoItem) {
        this.mPurchaseInfoItem = PurchaseInfoItem;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * The model marks 0x4, which matches the 0x15, 0x16 and 0x14 tests. Both observables are
     * fetched and re-registered from the new model and the model is passed to the inner bar, while
     * the presenter and the click listener are left alone.
     */
    @Override
    public void setInfoBarViewModel(@Nullable PurchaseInfoBarViewModel InfoBarViewModel) {
        this.mPurchaseInfoItemViewModel = InfoBarViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Local field 0 is the observable from getExtra and local field 1 the one from getLeadingIcon,
     * matching the indices given to updateRegistration. Only fieldId 0, the whole-value change
     * that ObservableBoolean.set reports, marks a bit. Returning true makes the base class
     * schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeModelStatus((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeModelLoading(androidx.databinding.ObservableBoolean ModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelStatus(androidx.databinding.ObservableBoolean ModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The position and view arguments are ignored, and when no listener is stored the click does
     * nothing.
     */
    @Override
    public final void onItemClick(int position, View v) {
        // check for the variables here
        InfoBarListener presenter = this.mPurchaseInfoItem;

        // if variables are present
        if (presenter != null) {
            presenter.showFavouriteOrder();
        }
    }

    /**
     * The flags are snapshotted and cleared under the lock first. Values are then computed for
     * each dirty group and applied to views afterwards.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewVisibility = 0;
        int buttonVisibility = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // retrieving variables
		/*
		 * booleans
		 */
        boolean ModelLoading = false;
        boolean InfoBarViewModelLeadingIconModelStatus = false;
		/*
		 * models
		 */
        androidx.databinding.ObservableBoolean ModelLoadingResolve = null;
        androidx.databinding.ObservableBoolean InfoBarViewModelLeadingIcon = null;
        PurchaseInfoBarViewModel infoBarViewModel = mPurchaseInfoItemViewModel;
        InfoBarListener presenter = mPurchaseInfoItem;
        if ((dirtyFlags & 0x17L) != 0) {

            if ((dirtyFlags & 0x15L) != 0) {
                if (infoBarViewModel != null) {
                    ModelLoadingResolve = infoBarViewModel.getExtra();
                }
                // A missing model leaves the observable null here. Registering null drops any
                // earlier listener, the value reads as false, and the frame is hidden.
                updateRegistration(0, ModelLoadingResolve);

                if (ModelLoadingResolve != null) {
                    ModelLoading = ModelLoadingResolve.get();
                }
                if ((dirtyFlags & 0x15L) != 0) {

                    if (ModelLoading) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // shown only while the flag is set
                viewVisibility = ((ModelLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if (infoBarViewModel != null) {
                    InfoBarViewModelLeadingIcon = infoBarViewModel.getLeadingIcon();
                }
                // A new model's observable replaces the previous registration in slot 1. If there
                // is no model, the button is hidden.
                updateRegistration(1, InfoBarViewModelLeadingIcon);

                if (InfoBarViewModelLeadingIcon != null) {
                    InfoBarViewModelLeadingIconModelStatus = InfoBarViewModelLeadingIcon.get();
                }
                if ((dirtyFlags & 0x16L) != 0) {

                    if (InfoBarViewModelLeadingIconModelStatus) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // shown only while the flag is set
                buttonVisibility = ((InfoBarViewModelLeadingIconModelStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.includedBar.setPresenter(presenter);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.includedBar.setModel(infoBarViewModel);
        }
        // This runs only when 0x10 is set by invalidateAll, so the click forwarder is attached
        // after construction and not on ordinary passes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.button.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.button.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.frameContainer.setVisibility(viewVisibility);
        }
        // This always runs, so the included bar applies the presenter and model just handed to it,
        // plus any pending changes of its own, within this same pass.
        ViewDataBinding.executeBindingsOn(this.includedBar);
    }
}
