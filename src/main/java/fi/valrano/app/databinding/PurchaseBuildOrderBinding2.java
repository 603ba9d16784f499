/*
 * Binds a build-order screen to a PurchaseBuildOrderViewModel, a PurchaseBuildOrderFragment2 item
 * and an InfoBarListener, and drives three included bindings: the common header, the sticky
 * category and the info bar. Setters and observable callbacks set bits in dirtyFlags. Each time
 * executeBindings reads them, it re-registers slots 1, 2, 3 and 5 on the model's errorMessage,
 * loadState and loading observables and on the info bar's trailingIcon. executeBindings snapshots
 * and clears the bits, derives the order button state, the visibilities, the text and the click
 * wiring, pushes values into the included bindings and then runs their bindings. Taps on
 * dividerView collapse the info bar listener, and taps on the order button go to the item's
 * bindView.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.buildorder2.LoadState;
import fi.valrano.app.buildorder2.PurchaseBuildOrderFragment2;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.infobar.InfoBarListener;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;
import fi.valrano.app.purchase.products.PurchaseBuildOrderViewModel;

public class PurchaseBuildOrderBinding2 extends PurchaseBuildOrderBinding
        implements ClickForwarder.ClickListener {

    /**
     * Eleven binding slots in total; the static block names which container slots host an included
     * layout and where each included binding is stored.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    public static final SparseIntArray sViewsWithIds;

    // Included layouts and views that have ids
    static {
        // Container slot 1 hosts the common header, stored at slot 7. Slot 2 hosts the sticky
        // category at 8, and slot 5 the info bar at 9.
        sIncludes.setIncludes(1, new String[]{"view_purchase_common_header"}, new int[]{7},
                new int[]{R.layout.view_purchase_common_header});
        sIncludes.setIncludes(2, new String[]{"view_sticky_category"}, new int[]{8},
                new int[]{R.layout.view_sticky_category});
        sIncludes.setIncludes(5, new String[]{"view_purchase_info_bar"}, new int[]{9},
                new int[]{R.layout.view_purchase_info_bar});
        sViewsWithIds = new SparseIntArray();
        // The product list is found by id and stored at slot 10.
        sViewsWithIds.put(R.id.rv_available_products, 10);
    }

    public final RelativeLayout rootContainer;
    public final RelativeLayout emptyContainer;
    public final AbstractTextItemBinding stickyCategory;
    public final View dividerView;
    // Listeners
    public final View.OnClickListener callback;
    /**
     * Created on first need and then reused, so a rebind only swaps the presenter it holds instead
     * of allocating a new listener.
     */
    public ClickHandler cachedClickHandler;
    // Bits of bindings that still have to be executed
    public long dirtyFlags = -1L;

    public PurchaseBuildOrderBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public PurchaseBuildOrderBinding2(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 6 is the number of observable registration slots that onFieldChange dispatches on, 0 to
        // 5.
        super(bindingComponent, root, 6
                , (Button) bindings[6]
                , (FrameLayout) bindings[3]
                , (AbstractCouponItemBinding) bindings[7]
                , (PurchaseInfoBarBinding) bindings[9]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[2]
                , (RecyclerView) bindings[10]
        );
        this.orderButton.setTag(null);
        this.errorContainer.setTag(null);
        // Attaches each included binding to this one.
        setContainedBinding(commonHeader);
        setContainedBinding(infoBar);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.rootContainer = (RelativeLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.emptyContainer = (RelativeLayout) bindings[1];
        this.emptyContainer.setTag(null);
        this.stickyCategory = (AbstractTextItemBinding) bindings[8];
        setContainedBinding(stickyCategory);
        this.dividerView = (View) bindings[4];
        this.dividerView.setTag(null);
        setRootTag(root);
        // Listeners
        callback = new ClickForwarder(this, 1);
        invalidateAll();
    }

    /**
     * Slot 4 sets bit 16, and bit 1 from slot 0 works the same way. Neither bit is in any write
     * mask, so they only mark pending work; the included bindings update themselves when
     * executeBindingsOn runs.
     */
    private boolean onChangeCommonHeader(AbstractCouponItemBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStickyCategory(PurchaseInfoBarBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the model's errorMessage observable, so bit 2 refreshes the text passed to
     * stickyCategory.
     */
    private boolean onChangeTitle(androidx.databinding.ObservableField object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds stickyCategory.trailingIcon, so bit 32 refreshes dividerView's click state.
     */
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds loadState, so bit 4 hits mask 644. A change to LOAD_FAILED, for example, makes
     * errorContainer visible and orderButton, leftLayout and rightLayout invisible.
     */
    private boolean onChangeErrorText(androidx.databinding.ObservableField object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setBuildOrderViewModel(PurchaseBuildOrderViewModel buildOrderViewModel) {
        this.mBuildOrderViewModel = buildOrderViewModel;
        synchronized (this) {
            dirtyFlags |= 128L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    /**
     * Slot 3 holds the loading observable, so bit 8 hits mask 648 and re-evaluates whether
     * orderButton is enabled.
     */
    public final boolean onChangeInfoVisible(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (commonHeader.hasPendingBindings()) {
            return true;
        }
        if (stickyCategory.hasPendingBindings()) {
            return true;
        }
        if (infoBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // purchaseInfo
        InfoBarListener purchaseInfo = this.mPurchaseInfo;

        if (purchaseInfo != null) {
            purchaseInfo.collapse();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 lies in every write mask. The included bindings are invalidated too, so the next
            // pass rewrites everything.
            dirtyFlags = 512L;
        }
        commonHeader.invalidateAll();
        stickyCategory.invalidateAll();
        infoBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1, 2, 3 and 5 are the observables registered in executeBindings; slots 0 and 4
        // receive the included bindings' changes.
        switch (localFieldId) {
            case 0:
                return onChangeStickyCategory((PurchaseInfoBarBinding) object,
                        fieldId);
            case 1:
                return onChangeTitle((androidx.databinding.ObservableField) object, fieldId);
            case 2:
                return onChangeErrorText((androidx.databinding.ObservableField) object,
                        fieldId);
            case 3:
                return onChangeInfoVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeCommonHeader((AbstractCouponItemBinding) object,
                        fieldId);
            case 5:
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so changes during the write phase
        // mark the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter
        PurchaseBuildOrderFragment2 buildOrderItem = this.mBuildOrderItem;
        // buildOrderViewModel
        PurchaseBuildOrderViewModel buildOrderViewModel = this.mBuildOrderViewModel;
        // purchaseInfo
        InfoBarListener purchaseInfo = this.mPurchaseInfo;
        ClickHandler clickHandler;
        // 576 = 512|64. With a null item the handler is null, and orderButton gets no click
        // listener.
        if ((dirtyFlags & 576L) != 0 && buildOrderItem != null) {
            ClickHandler cachedClickHandler = this.cachedClickHandler;
            if (cachedClickHandler == null) {
                cachedClickHandler = new ClickHandler();
                this.cachedClickHandler = cachedClickHandler;
            }
            clickHandler = cachedClickHandler.bind(buildOrderItem);
        } else {
            clickHandler = null;
        }
        // text
        String errorMessage;
        PurchaseInfoBarViewModel infoBarViewModel;
        // errorContainerVisibility
        int errorContainerVisibility;
        // contentVisibility
        int contentVisibility;
        // buildOrderViewModel.stickyCategory.trailingIcon.get()
        boolean buildOrderViewModelInfoBarHInfoBarViewModel;
        // buildOrderViewModel.loading.get()
        boolean buttonEnabledFalseTrue;

        // 0x2ae = 686 = 512|128|32|8|4|2 is the union of the model read masks. Every write that
        // uses the values computed here has a mask inside this set, so the defaults in the else
        // branch are never written to a view.
        if ((dirtyFlags & 0x2aeL) != 0) {

            // 642 = 512|128|2 covers the error message text.
            if ((dirtyFlags & 642L) != 0) {
                    // buildOrderViewModel.errorMessage
                    ObservableField buildOrderViewModelErrorMessage;
                    if (buildOrderViewModel != null) {
                        // read buildOrderViewModel.errorMessage
                        buildOrderViewModelErrorMessage = buildOrderViewModel.getErrorMessage();
                    } else {
                        buildOrderViewModelErrorMessage = null;
                    }
                    // Re-registers slot 1 on whatever observable the current model returns, so
                    // swapping the model moves the listener with it.
                    updateRegistration(1, buildOrderViewModelErrorMessage);


                    if (buildOrderViewModelErrorMessage != null) {
                        // read buildOrderViewModel.errorMessage.get()
                        errorMessage = (String) buildOrderViewModelErrorMessage.get();
                    } else {
                        errorMessage = null;
                    }
            } else {
                errorMessage = null;
            }
            // 672 = 512|128|32. It contains every bit of 640, so the info bar receives a freshly
            // read view model whenever mask 640 is hit.
            if ((dirtyFlags & 672L) != 0) {

                    if (buildOrderViewModel != null) {
                        // read buildOrderViewModel.stickyCategory
                        infoBarViewModel = buildOrderViewModel.getInfoBar();
                    } else {
                        infoBarViewModel = null;
                    }

                    androidx.databinding.ObservableBoolean infoBarTrailingIcon;
                    if (infoBarViewModel != null) {
                        // read buildOrderViewModel.stickyCategory.trailingIcon
                        infoBarTrailingIcon = infoBarViewModel.getTrailingIcon();
                    } else {
                        infoBarTrailingIcon = null;
                    }
                    // Slot 5 follows the current info bar's trailingIcon, so its changes set bit
                    // 32.
                    updateRegistration(5, infoBarTrailingIcon);


                    if (infoBarTrailingIcon != null) {
                        // read buildOrderViewModel.stickyCategory.trailingIcon.get()
                        buildOrderViewModelInfoBarHInfoBarViewModel = infoBarTrailingIcon.get();
                    } else {
                        buildOrderViewModelInfoBarHInfoBarViewModel = false;
                    }
            } else {
                buildOrderViewModelInfoBarHInfoBarViewModel = false;
                infoBarViewModel = null;
            }
            // 644 = 512|128|4 covers the visibilities that depend on loadState.
            long loadStateFlags = dirtyFlags & 644L;
            if (loadStateFlags != 0) {

                    ObservableField buildOrderViewModelLoadState;
                    if (buildOrderViewModel != null) {
                        // read buildOrderViewModel.loadState
                        buildOrderViewModelLoadState = buildOrderViewModel.getLoadState();
                    } else {
                        buildOrderViewModelLoadState = null;
                    }
                    updateRegistration(2, buildOrderViewModelLoadState);


                    LoadState buildOrderViewModelLoadStateGetModel;
                    if (buildOrderViewModelLoadState != null) {
                        // read buildOrderViewModel.loadState.get()
                        buildOrderViewModelLoadStateGetModel = (LoadState) buildOrderViewModelLoadState.get();
                    } else {
                        buildOrderViewModelLoadStateGetModel = null;
                    }


                    // Compares by identity. LOAD_FAILED gives errorContainer VISIBLE and the
                    // content INVISIBLE. LOAD_SUCCEEDED gives GONE and VISIBLE. Any other value,
                    // null included, gives GONE and INVISIBLE, so neither is shown.
                    boolean buildOrderViewModelLoadStateEqualsBuildOrderViewModelLoadStateLoadFailedGetModelLoadFailed =
                            buildOrderViewModelLoadStateGetModel == LoadState.LOAD_FAILED;
                    boolean buildOrderViewModelLoadStateEqualsBuildOrderViewModelLoadStateLoadSucceededGetModelLoadSucceeded =
                            buildOrderViewModelLoadStateGetModel == LoadState.LOAD_SUCCEEDED;
                if (loadStateFlags != 0) {
                    if (buildOrderViewModelLoadStateEqualsBuildOrderViewModelLoadStateLoadFailedGetModelLoadFailed) {
                            dirtyFlags |= 8192L;
                    }
                    else {
                            dirtyFlags |= 4096L;
                    }
                }
                if ((dirtyFlags & 644L) != 0) {
                    if (buildOrderViewModelLoadStateEqualsBuildOrderViewModelLoadStateLoadSucceededGetModelLoadSucceeded) {
                            dirtyFlags |= 2048L;
                    }
                    else {
                            dirtyFlags |= 1024L;
                    }
                }
                // read loadState == LOAD_FAILED ? android.view.View.VISIBLE : android.view.View.GONE
                errorContainerVisibility = (buildOrderViewModelLoadStateEqualsBuildOrderViewModelLoadStateLoadFailedGetModelLoadFailed) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read loadState == LOAD_SUCCEEDED ? android.view.View.VISIBLE : android.view.View.INVISIBLE
                contentVisibility = (buildOrderViewModelLoadStateEqualsBuildOrderViewModelLoadStateLoadSucceededGetModelLoadSucceeded) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
            } else {
                // These zeros are not written anywhere, because the writes that use them require
                // mask 644.
                errorContainerVisibility = 0;
                contentVisibility = 0;
            }
            // orderButton is enabled once loading is over (loading ? false : true). A missing
            // model or observable leaves it disabled.
            if ((dirtyFlags & 648L) != 0) {

                ObservableBoolean buildOrderViewModelLoading;
                if (buildOrderViewModel != null) {
                    // read buildOrderViewModel.loading
                    buildOrderViewModelLoading = buildOrderViewModel.getLoading();
                } else {
                    buildOrderViewModelLoading = null;
                }
                updateRegistration(3, buildOrderViewModelLoading);


                // read buildOrderViewModel.loading.get()
                buttonEnabledFalseTrue = !ViewDataBinding.safeUnbox(
                        buildOrderViewModelLoading != null ? buildOrderViewModelLoading.get() : true);
            } else {
                buttonEnabledFalseTrue = false;
            }
        } else {
            errorContainerVisibility = 0;
            contentVisibility = 0;
            buttonEnabledFalseTrue = false;
            buildOrderViewModelInfoBarHInfoBarViewModel = false;
            errorMessage = null;
            infoBarViewModel = null;
        }
        // 768 = 512|256, so the info bar's listener is pushed when purchaseInfo is set or on a
        // full invalidation.
        long purchaseInfoFlags = dirtyFlags & 768L;
        if ((dirtyFlags & 648L) != 0) {

            this.orderButton.setEnabled(buttonEnabledFalseTrue);
        }
        // The sticky category also receives the item, so it is refreshed together with the
        // button's handler.
        if ((dirtyFlags & 576L) != 0) {

            this.orderButton.setOnClickListener(clickHandler);
            this.stickyCategory.setItem(buildOrderItem);
        }
        // orderButton, leftLayout and rightLayout share contentVisibility, so they show and hide
        // together.
        if ((dirtyFlags & 644L) != 0) {

            this.orderButton.setVisibility(contentVisibility);
            this.errorContainer.setVisibility(errorContainerVisibility);
            this.leftLayout.setVisibility(contentVisibility);
            this.rightLayout.setVisibility(contentVisibility);
        }
        // Runs only on a full invalidation: it clears the header's presenter and loads the title
        // label from resources.
        if ((dirtyFlags & 512L) != 0) {

            this.commonHeader.setPresenter(null);
            this.commonHeader.setLabel(getRoot().getResources().getString(R.string.purchase_buildorder_title));
        }
        // 640 = 512|128. A new model reaches both the header and the info bar.
        if ((dirtyFlags & 640L) != 0) {

            this.commonHeader.setViewModel(mBuildOrderViewModel);
            this.infoBar.setInfoBarViewModel(infoBarViewModel);
        }
        if (purchaseInfoFlags != 0) {

            // Passes the current field value to the info bar, not a copy taken at the top of the
            // method.
            this.infoBar.setPurchaseInfoItem(mPurchaseInfo);
        }
        if ((dirtyFlags & 642L) != 0) {

            this.stickyCategory.setText(errorMessage);
        }
        if ((dirtyFlags & 672L) != 0) {

            // Sets the callback and makes dividerView clickable only while trailingIcon is true.
            // With a null model or info bar the value is false, so it is not clickable.
            ViewBindingAdapter.setOnClick(this.dividerView, callback, buildOrderViewModelInfoBarHInfoBarViewModel);
        }
        // The included bindings run last, so they apply the values pushed into them during this
        // same pass.
        ViewDataBinding.executeBindingsOn(this.commonHeader);
        ViewDataBinding.executeBindingsOn(this.stickyCategory);
        ViewDataBinding.executeBindingsOn(this.infoBar);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 26, 65 and 29 are the item, model and listener ids. A value of the wrong type throws
        // ClassCastException; any other id returns false.
        if (26 == variableId) {
            setBuildOrderItem((PurchaseBuildOrderFragment2) variable);
        }
        else if (65 == variableId) {
            setBuildOrderViewModel((PurchaseBuildOrderViewModel) variable);
        }
        else if (29 == variableId) {
            setPurchaseInfo((InfoBarListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBuildOrderItem(PurchaseBuildOrderFragment2 buildOrderItem) {
        // Bit 64 hits mask 576, which rebinds the order button's handler and the sticky category's
        // item.
        this.mBuildOrderItem = buildOrderItem;
        synchronized (this) {
            dirtyFlags |= 64L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setPurchaseInfo(InfoBarListener purchaseInfo) {
        // Bit 256 hits mask 768 and pushes the listener to the info bar. onItemClick reads the
        // field directly.
        this.mPurchaseInfo = purchaseInfo;
        synchronized (this) {
            dirtyFlags |= 256L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * Holds one presenter. bind replaces it and returns null for a null value, so the caller
     * clears the listener; onClick hands the clicked view to the presenter's bindView.
     */
    public static class ClickHandler implements android.view.View.OnClickListener {
        public PurchaseBuildOrderFragment2 presenter;

        public ClickHandler bind(PurchaseBuildOrderFragment2 value) {
            presenter = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View callbackArg_0) {
            presenter.bindView(callbackArg_0);
        }
    }
}
