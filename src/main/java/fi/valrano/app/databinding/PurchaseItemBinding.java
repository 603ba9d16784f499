/*
 * Binds a mandatory product row. It shows the product's observable name in nameText, indents that
 * text by one of two dimensions depending on whether the product is preselected, and routes button
 * clicks to the presenter. setProduct, setPresenter and the name observer only set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits and updates only the
 * views whose inputs changed. nameText, mProduct and mPresenter come from ProductItemBinding. One
 * PurchaseClickListener is created on first need and reused on later rebinds.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.buildorder2.MandatoryProductViewHolder;
import fi.valrano.app.purchase.products.MandatoryProductSpecifierItem;
import fi.valrano.app.util2.MarginUtils;

public class PurchaseItemBinding extends ProductItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final Button mboundView2;
    // variables
    public PurchaseClickListener mProductClickListener;
    public long mDirtyFlags = -1L;

    public PurchaseItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id map, each of the three views is found by its tag; index 1 is the name text
        // passed to the parent.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public PurchaseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, used for the product name field.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the invalidate-all bit and belongs to all three recompute masks, 0xb, 0xa and
            // 0xc, so one pass refreshes the text, the indent and the click listener.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNameChanged((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onNameChanged(androidx.databinding.ObservableField Name, int fieldId) {
        // 0 is the id for "all properties"
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is only in mask 0xb, so a name change updates the text without
                    // recomputing the indent.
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
        java.lang.String productNameAndPrice = null;
        ObservableField<String> Name = null;
        boolean productIsPreselected = false;
        float productIndent = 0.0F;
        fi.valrano.app.purchase.products.MandatoryProductSpecifierItem product = mProduct;
        fi.valrano.app.buildorder2.MandatoryProductViewHolder presenter = mPresenter;
        PurchaseClickListener presenterOnPurchaseClick = null;

        // 0xb means invalidate-all, a new product, or a change to the name field.
        if ((dirtyFlags & 0xbL) != 0) {



                if (product != null) {
                    // read product.Name
                    Name = product.getName();
                }
            // Moves slot 0 to the name field just read. With a null product nothing is observed,
            // and the text is set to null below.
            updateRegistration(0, Name);


                if (Name != null) {
                    // read product.Name.get()
                    productNameAndPrice = Name.get();
                }
            // 0xa leaves out the name-change bit, so the preselected flag is read again only when
            // the product object is replaced or everything is invalidated.
            if ((dirtyFlags & 0xaL) != 0) {
                if (product != null) {
                    productIsPreselected = product.getPreselected();
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    // 0x10 and 0x20 record the branch in the local copy only. For example, a
                    // preselected product sets 0x20 and gets margin_mediumlarge; otherwise 0x10 is
                    // set and purchase_second_level_indent is used.
                    if (productIsPreselected) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // preselected products are not indented as second-level items
                productIndent = this.nameText.getResources().getDimension(productIsPreselected
                        ? fi.valrano.app.R.dimen.margin_mediumlarge
                        : fi.valrano.app.R.dimen.purchase_second_level_indent);
            }
        }
        // 0xc means invalidate-all or a new presenter. A null presenter skips this block and
        // leaves presenterOnPurchaseClick null, so the button's click listener is removed below;
        // the cached listener keeps the presenter it held before.
        if ((dirtyFlags & 0xcL) != 0 && presenter != null) {
            PurchaseClickListener listener = this.mProductClickListener;
            if (listener == null) {
                listener = new PurchaseClickListener();
                this.mProductClickListener = listener;
            }
            // Reuses the one cached listener by changing its target instead of allocating a new
            // listener on each rebind.
            presenterOnPurchaseClick = listener.withPurchase(presenter);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView2.setOnClickListener(presenterOnPurchaseClick);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // getDimension gave a pixel size as a float, which is passed on unrounded.
            MarginUtils.setLeftMargin(this.nameText, productIndent);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.nameText, productNameAndPrice);
        }
    }
    // Listener Stub Implementations
    public static class PurchaseClickListener implements android.view.View.OnClickListener{
        /**
         * The presenter that clicks are forwarded to; each withPurchase call replaces it.
         */
        public fi.valrano.app.buildorder2.MandatoryProductViewHolder purchase;

        public PurchaseClickListener withPurchase(fi.valrano.app.buildorder2.MandatoryProductViewHolder purchase) {
            this.purchase = purchase;
            // Returning null for a null target lets the caller pass the result straight to
            // setOnClickListener to clear it.
            return (purchase == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Expects purchase to be non-null. This class only attaches the listener after
            // withPurchase has returned it for a non-null presenter.
            this.purchase.onItemClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 30 and 26 match the ids the setters pass to notifyPropertyChanged; any other id
            // returns false.
            if (30 == variableId) {
                setProduct((MandatoryProductSpecifierItem) variable);
            }
            else if (26 == variableId) {
                setPresenter((MandatoryProductViewHolder) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }


    @Override
    public void setProduct(@Nullable MandatoryProductSpecifierItem Product) {
        this.mProduct = Product;
        synchronized(this) {
            // 0x2 is in masks 0xb and 0xa, so a new product refreshes the name, its observer and
            // the indent, but not the click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable MandatoryProductViewHolder presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            // 0x4 is only in mask 0xc, so a new presenter rebinds just the button's click
            // listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
}
