/*
 * Binds a product row whose only bound behaviour is the remove button's click listener, which is
 * built from the price-tag model and calls its onEditClick. setPriceTagModel marks bit 0x2 and
 * requests a rebind, invalidateAll marks 0x4, and executeBindings rebuilds the listener when
 * either bit is set. No observables are registered, so onFieldChange never reports a change.
 */
package fi.valrano.app.databinding;

import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;

import fi.valrano.app.buildorder2.ProductCopyHolder;

public class ProductItemBinding5 extends PurchaseProductBinding2 {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The product-name text view is found by its resource id and placed at index 2 of the
        // bindings array that the second constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fi.valrano.app.R.id.tv_product_name, 2);
    }
    /**
     * One handler per binding, created lazily and retargeted on each model change instead of
     * allocating a new listener.
     */
    public ClickHandler clickHandler;
    public long mDirtyFlags = -1L;
    public final android.widget.LinearLayout rootLayout;
    public final ImageButton removeButton;

    public ProductItemBinding5(DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ProductItemBinding5(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.removeButton = (android.widget.ImageButton) bindings[1];
        this.removeButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductCopyHolder priceTagModel = this.mPriceTagModel;
        // 0x6 covers a new price-tag model (0x2) and a full rebind (0x4).
        long priceTagDirtyFlags = dirtyFlags & 0x6L;
        ClickHandler priceTagModelOnEditClick;

        if (priceTagDirtyFlags != 0 && priceTagModel != null) {
            // the click handler instance is reused between bindings
            ClickHandler clickHandler = this.clickHandler;
            if (clickHandler == null) {
                clickHandler = new ClickHandler();
                this.clickHandler = clickHandler;
            }
            // priceTagModel is non-null on this branch, so withTarget returns the handler itself.
            priceTagModelOnEditClick = clickHandler.withTarget(priceTagModel);
        } else {
            priceTagModelOnEditClick = null;
        }
        if (priceTagDirtyFlags != 0) {
            // When the model was cleared this passes null, which removes the button's listener so
            // no click reaches a missing target.
            removeButton.setOnClickListener(priceTagModelOnEditClick);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Id 26 goes to the price-tag model and id 30 to the product model; any other id
            // returns false.
            if (26 == variableId) {
                setPriceTagModel((fi.valrano.app.buildorder2.ProductCopyHolder) variable);
        }
        else if (30 == variableId) {
                setProductModel((fi.valrano.app.purchase.products.ProductCopyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPriceTagModel(fi.valrano.app.buildorder2.ProductCopyHolder PriceTagModel) {
        this.mPriceTagModel = PriceTagModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setProductModel(fi.valrano.app.purchase.products.ProductCopyViewModel ProductModel) {
        // Only the reference is stored: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read this model.
        this.mProductModel = ProductModel;
    }
    /**
     * Listener that forwards a view click to the price-tag model currently held in value.
     */
    public static class ClickHandler implements android.view.View.OnClickListener {
        public fi.valrano.app.buildorder2.ProductCopyHolder value;
        public ClickHandler withTarget (fi.valrano.app.buildorder2.ProductCopyHolder value) {
            this.value = value;
            // Returning null for a null target lets the caller install no listener at all.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Whenever executeBindings has attached this handler, value is non-null, because
            // withTarget is only called there with a non-null model.
            this.value.onEditClick(arg0);
        }
    }
}
