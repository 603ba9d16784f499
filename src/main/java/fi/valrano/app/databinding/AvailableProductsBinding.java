/*
 * Binds an additional-sales layout to three variables: the sales item, its view model and an
 * info-bar listener. Setters and observable-change callbacks set bits in dirtyFlags under the
 * object's monitor and request a rebind. executeBindings later takes a copy of those bits and
 * clears them, reads the view model's selection text, load state and trailing-icon flag, and
 * pushes only the affected values into the views and the three included bindings. The load state
 * decides which of the button, loading container, error frame and side layouts are visible.
 * Bottom-bar clicks go through ClickForwarder to onItemClick, which collapses the info-bar
 * listener.
 */
package fi.valrano.app.databinding;

import androidx.databinding.ViewDataBinding;

public class AvailableProductsBinding extends AdditionalSalesBinding implements fi.valrano.app.callback.ClickForwarder.ClickListener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are twelve binding slots. The header, sticky category and info bar includes sit
        // inside the views at slots 1, 2 and 5 and occupy slots 8, 9 and 10 themselves.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[] {"view_purchase_common_header"}, new int[] {8}, new int[] {fi.valrano.app.R.layout.view_purchase_common_header});
        sIncludes.setIncludes(2, new String[] {"view_sticky_category"}, new int[] {9}, new int[] {fi.valrano.app.R.layout.view_sticky_category});
        sIncludes.setIncludes(5, new String[] {"view_purchase_info_bar"}, new int[] {10}, new int[] {fi.valrano.app.R.layout.view_purchase_info_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is located by its id and stored at slot 11.
        sViewsWithIds.put(fi.valrano.app.R.id.rv_available_products, 11);
    }
    // views
    public final android.widget.RelativeLayout sectionOne;
    public final android.widget.RelativeLayout sectionTwo;
    public final fi.valrano.app.databinding.AbstractTextItemBinding stickyCategory;
    public final android.view.View bottomBar;
    // listeners
    public final android.view.View.OnClickListener clickListener;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll replaces the value
     * with the full-rebind bit. See the flag mapping at the end of the class.
     */
    public long dirtyFlags = -1L;

    public AvailableProductsBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings walks the view tree once and returns the 12-slot array, which the other
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public AvailableProductsBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 5 is the number of observable slots used by onFieldChange (ids 0 to 4). Slot indices
        // must agree with sIncludes and sViewsWithIds: 8 and 10 are the header and info-bar
        // bindings and 11 is the RecyclerView.
        super(bindingComponent, root, 5, (android.widget.Button) bindings[6]
            , (fi.valrano.app.ui.view.FadingFrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (fi.valrano.app.databinding.AbstractCouponItemBinding) bindings[8]
            , (fi.valrano.app.databinding.PurchaseInfoBarBinding) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]);
        // Once each view is captured, its tag used for lookup by mapBindings is cleared.
        // setContainedBinding registers each included binding as a child of this one.
        this.addButton.setTag(null);
        this.fadingContainer.setTag(null);
        this.frame.setTag(null);
        setContainedBinding(headerInclude);
        setContainedBinding(infoBarInclude);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.sectionOne = (android.widget.RelativeLayout) bindings[0];
        this.sectionOne.setTag(null);
        this.sectionTwo = (android.widget.RelativeLayout) bindings[1];
        this.sectionTwo.setTag(null);
        this.stickyCategory = (fi.valrano.app.databinding.AbstractTextItemBinding) bindings[9];
        setContainedBinding(stickyCategory);
        this.bottomBar = (android.view.View) bindings[4];
        this.bottomBar.setTag(null);
        // Stores this binding as the root view's tag, which is how the binding is found again from
        // the view.
        setRootTag(root);
        // listeners
        this.clickListener = new fi.valrano.app.callback.ClickForwarder(this, 1);
        // Marks everything dirty, including the three includes, and schedules the first bind.
        invalidateAll();
    }

    /**
     * Returns true if this binding or any include still has work queued. Only the check of this
     * object's flags needs the lock, because each include checks its own state.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        if (stickyCategory.hasPendingBindings()) {
            return true;
        }
        if (infoBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each onChange handler reacts only to fieldId 0, sets its own dirty bit and returns true. Any
     * other fieldId returns false, so no rebind follows.
     */
    public final boolean onChangeInfoBar(fi.valrano.app.databinding.PurchaseInfoBarBinding InfoBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSalesTitle(androidx.databinding.ObservableField SalesTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSalesState(androidx.databinding.ObservableField SalesState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeHeader(fi.valrano.app.databinding.AbstractCouponItemBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSalesFlag(androidx.databinding.ObservableBoolean SalesFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the bits rather than ORing them, leaving only the full-rebind bit 0x100. Every mask
     * tested in executeBindings includes 0x100, so every block runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        headerInclude.invalidateAll();
        stickyCategory.invalidateAll();
        infoBarInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Dispatches on the slot number, and each case casts to the type registered in that slot. For
     * example, updateRegistration uses 1 for salesSelection, 2 for loadState and 4 for
     * trailingIcon. Unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfoBar((fi.valrano.app.databinding.PurchaseInfoBarBinding) object, fieldId);
            case 1 :
                return onChangeSalesTitle((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeSalesState((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeHeader((fi.valrano.app.databinding.AbstractCouponItemBinding) object, fieldId);
            case 4 :
                return onChangeSalesFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The variables are read once into locals so the whole pass works from one snapshot.
        fi.valrano.app.additionalsales.AdditionalSalesFragment2 salesItem = mSalesItem;
        fi.valrano.app.purchase.products.additionalsales.AdditionalSalesViewModel viewModel = mViewModel;
        fi.valrano.app.infobar.InfoBarListener productItem = mProduct;
        ProductClickListener productClickListenerWithProductSalesItem = null;
        java.lang.String viewModelSalesSelectionGet = null;
        fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel viewModelInfoBarModel = null;
        boolean viewModelInfoBarModelTrailingIconGet = false;
        // viewModel.loadState.get() == LoadState.LOAD_FAILED ? View.VISIBLE : View.GONE
        int loadFailedVisibility = 0;
        // viewModel.loadState.get() == LoadState.LOAD_SUCCEEDED ? View.VISIBLE : View.INVISIBLE
        int loadSucceededVisibility = 0;
        // viewModel.loadState.get() == LoadState.LOADING ? View.VISIBLE : View.GONE
        int loadingVisibility = 0;

        // 0x120 is the salesItem bit or the full-rebind bit. One ProductClickListener is created
        // on first need and reused, with withProduct pointing it at the current item. When the
        // sales item is null the local stays null, so the button's listener is cleared.
        if ((dirtyFlags & 0x120L) != 0 && salesItem != null) {
            if (productClickListener == null) {
                productClickListener = new ProductClickListener();
            }
            productClickListenerWithProductSalesItem = productClickListener.withProduct(salesItem);
        }
        // 0x156 is the union of the masks below: salesSelection 0x2, loadState 0x4, trailingIcon
        // 0x10, viewModel 0x40 and full rebind 0x100. The view model is queried only when
        // something derived from it is dirty.
        if ((dirtyFlags & 0x156L) != 0) {
            if ((dirtyFlags & 0x142L) != 0) {
                androidx.databinding.ObservableField viewModelSalesSelection = null;
                if (viewModel != null) {
                    viewModelSalesSelection = viewModel.getSalesSelection();
                }
                // Registration runs even with a null observable, which drops any listener left on
                // a previous view model's field.
                updateRegistration(1, viewModelSalesSelection);
                if (viewModelSalesSelection != null) {
                    viewModelSalesSelectionGet = (java.lang.String) viewModelSalesSelection.get();
                }
            }
            if ((dirtyFlags & 0x150L) != 0) {
                if (viewModel != null) {
                    // This is declared outside the block because it is also handed to
                    // infoBarInclude under mask 0x140. Any flags that match 0x140 also match
                    // 0x150, so it is always fetched when needed.
                    viewModelInfoBarModel = viewModel.getInfoBarModel();
                }
                androidx.databinding.ObservableBoolean viewModelInfoBarModelTrailingIcon = null;
                if (viewModelInfoBarModel != null) {
                    viewModelInfoBarModelTrailingIcon = viewModelInfoBarModel.getTrailingIcon();
                }
                updateRegistration(4, viewModelInfoBarModelTrailingIcon);
                if (viewModelInfoBarModelTrailingIcon != null) {
                    viewModelInfoBarModelTrailingIconGet = viewModelInfoBarModelTrailingIcon.get();
                }
            }
            if ((dirtyFlags & 0x144L) != 0) {
                androidx.databinding.ObservableField viewModelLoadState = null;
                if (viewModel != null) {
                    viewModelLoadState = viewModel.getLoadState();
                }
                updateRegistration(2, viewModelLoadState);
                fi.valrano.app.buildorder2.LoadState viewModelLoadStateGet = null;
                if (viewModelLoadState != null) {
                    viewModelLoadStateGet = (fi.valrano.app.buildorder2.LoadState) viewModelLoadState.get();
                }
                // With a null load state all three comparisons are false, so the error frame and
                // loading container become GONE and the content becomes INVISIBLE.
                boolean loadFailed = viewModelLoadStateGet == fi.valrano.app.buildorder2.LoadState.LOAD_FAILED;
                boolean loadSucceeded = viewModelLoadStateGet == fi.valrano.app.buildorder2.LoadState.LOAD_SUCCEEDED;
                boolean loading = viewModelLoadStateGet == fi.valrano.app.buildorder2.LoadState.LOADING;
                // Records in the local flags, as bits 9 to 14, which branch each comparison took.
                if ((dirtyFlags & 0x144L) != 0) {
                    dirtyFlags |= loadFailed ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x144L) != 0) {
                    dirtyFlags |= loadSucceeded ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x144L) != 0) {
                    dirtyFlags |= loading ? 0x400L : 0x200L;
                }
                // Example: LOADING gives loadingVisibility VISIBLE, loadFailedVisibility GONE and
                // loadSucceededVisibility INVISIBLE. The loading container shows while the content
                // keeps its space.
                loadFailedVisibility = loadFailed ? android.view.View.VISIBLE : android.view.View.GONE;
                loadSucceededVisibility = loadSucceeded ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                loadingVisibility = loading ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }

        // A new sales item updates the add button's listener and hands the same item to the header
        // as presenter and to the sticky category.
        if ((dirtyFlags & 0x120L) != 0) {
            this.addButton.setOnClickListener(productClickListenerWithProductSalesItem);
            this.headerInclude.setPresenter(salesItem);
            this.stickyCategory.setItem(salesItem);
        }
        // The content uses INVISIBLE rather than GONE, so its views keep their layout space while
        // loading or after a failure.
        if ((dirtyFlags & 0x144L) != 0) {
            this.addButton.setVisibility(loadSucceededVisibility);
            this.fadingContainer.setVisibility(loadingVisibility);
            this.frame.setVisibility(loadFailedVisibility);
            this.leftLayout.setVisibility(loadSucceededVisibility);
            this.rightLayout.setVisibility(loadSucceededVisibility);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.headerInclude.setViewModel(viewModel);
            this.infoBarInclude.setInfoBarViewModel(viewModelInfoBarModel);
        }
        // The header label is a fixed string resource, so it is set only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            this.headerInclude.setLabel(getRoot().getResources().getString(fi.valrano.app.R.string.purchase_additionalsales_title));
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.infoBarInclude.setPurchaseInfoItem(productItem);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            this.stickyCategory.setText(viewModelSalesSelectionGet);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            // The listener is always attached. The trailing-icon value only decides whether the
            // bottom bar is clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.bottomBar, clickListener, viewModelInfoBarModelTrailingIconGet);
        }
        // The included bindings are flushed after this binding has pushed values into them, so
        // they bind with the new presenter, view model and item.
        ViewDataBinding.executeBindingsOn(headerInclude);
        ViewDataBinding.executeBindingsOn(stickyCategory);
        ViewDataBinding.executeBindingsOn(infoBarInclude);
    }

    /**
     * sourceId is ignored because only one ClickForwarder, with id 1, targets this binding. If the
     * product is null, the click does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        fi.valrano.app.infobar.InfoBarListener productItem = mProduct;
        if (productItem != null) {
            productItem.collapse();
        }
    }

    /**
     * The ids match those each setter passes to notifyPropertyChanged. Any other id returns false,
     * telling the caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setSalesItem((fi.valrano.app.additionalsales.AdditionalSalesFragment2) variable);
        } else if (65 == variableId) {
            setViewModel((fi.valrano.app.purchase.products.additionalsales.AdditionalSalesViewModel) variable);
        } else if (29 == variableId) {
            setProduct((fi.valrano.app.infobar.InfoBarListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter stores the value, sets its dirty bit under the lock, notifies observers of that
     * property and schedules a rebind. Views change on the later executeBindings pass, not inside
     * the setter.
     */
    @Override
    public void setSalesItem(fi.valrano.app.additionalsales.AdditionalSalesFragment2 SalesItem) {
        this.mSalesItem = SalesItem;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setViewModel(fi.valrano.app.purchase.products.additionalsales.AdditionalSalesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public void setProduct(fi.valrano.app.infobar.InfoBarListener Product) {
        this.mProduct = Product;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * Reusable click listener that forwards clicks to the current sales item.
     */
    public static class ProductClickListener implements android.view.View.OnClickListener {
        public fi.valrano.app.additionalsales.AdditionalSalesFragment2 product;

        /**
         * Points this shared listener at the product and returns it. For a null product it returns
         * null, so the button ends up with no listener.
         */
        public ProductClickListener withProduct(fi.valrano.app.additionalsales.AdditionalSalesFragment2 product) {
            this.product = product;
            return product == null ? null : this;
        }

        /**
         * Passes the clicked view to the sales item's bindView. executeBindings calls withProduct
         * only with a non-null item.
         */
        @Override
        public void onClick(android.view.View view) {
            product.bindView(view);
        }
    }
    /**
     * Created on first need in executeBindings and kept for reuse across passes.
     */
    public ProductClickListener productClickListener;
    /* flag mapping
        flag 0 (0x1L): infoBarInclude
        flag 1 (0x2L): viewModel.salesSelection
        flag 2 (0x4L): viewModel.loadState
        flag 3 (0x8L): headerInclude
        flag 4 (0x10L): viewModel.infoBarModel.trailingIcon
        flag 5 (0x20L): salesItem
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): product
        flag 8 (0x100L): full rebind
        flags 9-14 (0x200L-0x4000L): results of the load state comparisons
    flag mapping end*/
}
