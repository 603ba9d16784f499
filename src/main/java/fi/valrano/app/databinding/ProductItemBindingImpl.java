/*
 * Binds a product row to an InfoBarProductItemViewModel and an InfoBarListener, including an
 * included image layout whose binding is also given the product model. Setting the model (bit 0x2)
 * refreshes name, unit price, count, description and the included binding. Setting the listener
 * (bit 0x4) only refreshes the action view's visibility, which depends on both. The included
 * binding is invalidated, checked for pending work and executed together with this one, after its
 * model has been set. Clicks on the action view go through a ClickForwarder to onItemClick, which
 * reads the listener and model at click time.
 */
package fi.valrano.app.databinding;

import android.view.View;

import fi.valrano.app.R;

public class ProductItemBindingImpl extends ProductOptionsBinding  implements fi.valrano.app.callback.ClickForwarder.ClickListener {

    /**
     * Slot 0, the root, includes the include_orderable_image layout, whose binding takes slot 6;
     * the id-only main content layout takes slot 7, for 8 slots in all.
     */
    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        includes.setIncludes(0, new String[]{"include_orderable_image"}, new int[]{6}, new int[]{R.layout.include_orderable_image});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.ll_main_content, 7);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView nameView;
    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleView;
    @androidx.annotation.NonNull
    public final android.widget.TextView countView;
    @androidx.annotation.NonNull
    public final android.widget.TextView actionView;
    // listeners
    public final android.view.View.OnClickListener actionClickListener;

    public ProductItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    public ProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable field, local id 0 for the included image binding; bindings[3] becomes the
        // inherited priceText view.
        super(bindingComponent, root, 1
            , (fi.valrano.app.databinding.ImageBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Ties the included binding to this one, so its rebind requests are routed through this
        // binding.
        this.setContainedBinding(priceInclude);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.countView = (android.widget.TextView) bindings[4];
        this.countView.setTag(null);
        this.actionView = (android.widget.TextView) bindings[5];
        this.actionView.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // listeners
        this.actionClickListener = new fi.valrano.app.callback.ClickForwarder(this, 1);
        invalidateAll();
    }

    /**
     * Also reports pending work in the included binding, since that binding only runs from this
     * binding's pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (priceInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ignores targetId because only one forwarder exists; the listener and model are read at click
     * time, and with no listener the click does nothing.
     */
    @Override
    public final void onItemClick(int targetId, android.view.View view) {
        final fi.valrano.app.infobar.InfoBarProductItemViewModel productOptions = this.mProductOptions;
        final fi.valrano.app.infobar.InfoBarListener product = mProduct;
        if (product != null) {
            product.onItemAdded(productOptions);
        }
    }

    /**
     * Invalidates the included binding too, so both redraw fully on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        priceInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onOrderableImageChanged((fi.valrano.app.databinding.ImageBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 is in no mask of executeBindings, so this change only schedules a pass, in which
     * executeBindingsOn runs the included binding.
     */
    public final boolean onOrderableImageChanged(fi.valrano.app.databinding.ImageBinding ImageBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Bit 0x4 is only in mask 0xe, so a new listener re-evaluates just the action view's
     * visibility.
     */
    @Override
    public void setProduct(@androidx.annotation.Nullable fi.valrano.app.infobar.InfoBarListener Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setProductOptions(@androidx.annotation.Nullable fi.valrano.app.infobar.InfoBarProductItemViewModel ProductOptions) {
        this.mProductOptions = ProductOptions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setProductOptions((fi.valrano.app.infobar.InfoBarProductItemViewModel) variable);
        }
        else if (26 == variableId) {
            setProduct((fi.valrano.app.infobar.InfoBarListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change made during this pass is kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.valrano.app.infobar.InfoBarProductItemViewModel productOptions = mProductOptions;
        boolean productOptionsCountVisible = false;
        int productOptionsCount = 0;
        java.lang.String productOptionsDescription = null;
        boolean productOptionsDescriptionEmpty = false;
        java.lang.String productOptionsUnitPrice = null;
        int productOptionsDescriptionEmptyViewGONEViewVISIBLE = 0;
        int productOptionsCountVisibleViewVISIBLEViewINVISIBLE = 0;
        fi.valrano.app.infobar.InfoBarListener product = mProduct;
        boolean productActionVisible = false;
        int productActionVisibleViewVISIBLEViewGONE = 0;
        java.lang.String productOptionsCountQuantityString = null;
        java.lang.String productOptionsName = null;

        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {

                    // A null model leaves the texts null and the count 0, so the count view
                    // becomes INVISIBLE and priceText GONE.
                    if (productOptions != null) {
                        productOptionsUnitPrice = productOptions.getUnitPrice();
                        productOptionsCountVisible = productOptions.isCountVisible();
                        productOptionsName = productOptions.getName();
                        productOptionsDescription = productOptions.getDescription();
                        productOptionsCount = productOptions.getCount();
                    }
                if((dirtyFlags & 0xaL) != 0) {
                    if(productOptionsCountVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // INVISIBLE keeps the count's space in the row, unlike the GONE used for
                // description and action.
                productOptionsCountVisibleViewVISIBLEViewINVISIBLE = productOptionsCountVisible ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                productOptionsDescriptionEmpty = android.text.TextUtils.isEmpty(productOptionsDescription);
                countView.getResources().getQuantityString(R.plurals.generic_item_count, productOptionsCount, productOptionsCount);
                // The count is both the plural selector and the format argument: a count of 3
                // picks the plural form for 3 and formats 3 into it.
                productOptionsCountQuantityString = countView.getResources().getQuantityString(R.plurals.generic_item_count, productOptionsCount, productOptionsCount);
                if((dirtyFlags & 0xaL) != 0) {
                    if(productOptionsDescriptionEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                productOptionsDescriptionEmptyViewGONEViewVISIBLE = productOptionsDescriptionEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }

            // The listener decides per model through isItemRemovable; without a listener the
            // action stays GONE.
            if (product != null) {
                productActionVisible = product.isItemRemovable(productOptions);
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(productActionVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            productActionVisibleViewVISIBLEViewGONE = productActionVisible ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Hands the model to the included binding; its views update when executeBindingsOn
            // runs it at the end of this pass.
            this.priceInclude.setModel(productOptions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, productOptionsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, productOptionsUnitPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, productOptionsCountQuantityString);
            this.countView.setVisibility(productOptionsCountVisibleViewVISIBLEViewINVISIBLE);
            // priceText shows the description and is hidden when the description is empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, productOptionsDescription);
            this.priceText.setVisibility(productOptionsDescriptionEmptyViewGONEViewVISIBLE);
        }
        // The click listener is attached only on a full invalidation (bit 0x8).
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionView.setOnClickListener(actionClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.actionView.setVisibility(productActionVisibleViewVISIBLEViewGONE);
        }
        // Runs the included binding after setModel above, so it binds the model set in this same
        // pass.
        executeBindingsOn(priceInclude);
    }
    // one bit per observed field and variable; all bits set until the first binding pass
    public long mDirtyFlags = 0xffffffffffffffffL;
}
