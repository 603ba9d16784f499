/*
 * Implements ProductListItemBinding for one product row made of a check box, a select layout, a
 * name text, and a priceView that shows the product's status text. A ProductSpecifierViewModel
 * supplies the checked flag, the name and a status with availability and text, and a
 * SpecifierViewHolder receives clicks on the select layout. Setters, changes to observed fields
 * and full invalidation each set a bit in mDirtyFlags and request a rebind. executeBindings then
 * snapshots and clears those bits, reads only the values whose bits are set, and updates only the
 * views those bits affect.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.buildorder2.ProductSelectionViewModel;
import fi.valrano.app.buildorder2.SpecifierViewHolder;
import fi.valrano.app.purchase.products.ProductSpecifierViewModel;

public class ProductItemBindingImpl3 extends ProductListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 4 of the bindings array is filled by the view with id ll_main_content rather than
        // by tag. It is passed to the superclass, but its tag is not cleared below.
        sViewsWithIds.put(R.id.ll_main_content, 4);
    }
    public final TextView priceView;
    public ProductClickListener mCartItemOnItemClickAndroidViewViewOnClickListener;

    public ProductItemBindingImpl3(DataBindingComponent bindingComponent, View root) {
        // Five slots, indexed 0 to 4, are filled here and then cast one by one in the next
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ProductItemBindingImpl3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields that can be registered, which are local ids 0
        // to 3 as handled in onFieldChange.
        super(bindingComponent, root, 4
            , (CheckBox) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.checkBox.setTag(null);
        this.selectLayout.setTag(null);
        // priceView exists only in this class, so it is taken from slot 2 here instead of through
        // the superclass.
        this.priceView = (TextView) bindings[2];
        this.priceView.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs in 0x40, the full-invalidation bit, which is part of
                // every view-update mask tested in executeBindings.
                mDirtyFlags = 0x40L;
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
        // Variable id 30 is the product and 26 is the cart item. Any other id returns false and
        // changes nothing.
        if (30 == variableId) {
            setProduct((ProductSpecifierViewModel) variable);
        }
        else if (26 == variableId) {
            setCartItem((SpecifierViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(ProductSpecifierViewModel Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Bit 0x10 makes the next pass re-read the checked flag, name and status from the new
            // product and move all four field registrations to that product's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setCartItem(SpecifierViewHolder CartItem) {
        this.mCartItem = CartItem;
        synchronized(this) {
            // Bit 0x20 makes the next pass point the click listener at the new cart item.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map to bits according to how executeBindings registers them: id 0 is the
        // checked field (0x1), id 1 the available field (0x2), id 2 the name field (0x4), and id 3
        // the status text field (0x8).
        switch (localFieldId) {
            case 0 :
                return onChangeProductAvailable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeProductPrice((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeProductStatus((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeProductName((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProductAvailable(androidx.databinding.ObservableBoolean ProductAvailable, int fieldId) {
        // Only fieldId 0 sets a bit. Any other id returns false, so nothing is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductPrice(androidx.databinding.ObservableBoolean ProductPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductStatus(androidx.databinding.ObservableField ProductStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductName(androidx.databinding.ObservableField ProductName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a change arriving during this pass
            // sets fresh bits for the next pass instead of being wiped unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductSpecifierViewModel product = mProduct;
        SpecifierViewHolder cartItem = mCartItem;
        int productStatusViewVISIBLEViewGONE = 0;
        ProductSelectionViewModel productStatus;
        ObservableBoolean productAvailable;
        String productPriceProductPrice;
        boolean productStatusEmptyProductStatusText;
        boolean productChecked;
        String productName;
        boolean productAvailableProductAvailableGet;

        // 0x5f is every bit except 0x20, so when only the cart item changed, all product reads are
        // skipped.
        if ((dirtyFlags & 0x5fL) != 0) {
            // 0x5a covers the available field, the status text field, a new product and full
            // invalidation. Any one of them forces the status to be fetched again.
            long statusDirtyFlags = dirtyFlags & 0x5aL;
            if (statusDirtyFlags != 0) {
                if (product != null) {
                    productStatus = product.getStatus();
                } else {
                    productStatus = null;
                }
                // ProductSelectionViewModel is read here only when it, the product or a full invalidation is
                // dirty. Otherwise it stays false and is not applied.
                if ((dirtyFlags & 0x52L) != 0) {
                    if (productStatus != null) {
                        productAvailable = productStatus.getAvailable();
                    } else {
                        productAvailable = null;
                    }
                    // Registering the available field under local id 1 means its later changes set
                    // bit 0x2.
                    updateRegistration(1, productAvailable);
                    if (productAvailable != null) {
                        productAvailableProductAvailableGet = productAvailable.get();
                    } else {
                        productAvailableProductAvailableGet = false;
                    }
                } else {
                    productAvailable = null;
                    productAvailableProductAvailableGet = false;
                }
                ObservableField productStatusText;
                if (productStatus != null) {
                    productStatusText = productStatus.getText();
                } else {
                    productStatusText = null;
                }
                // The status text field is registered every time this block runs, so later changes
                // to it arrive under local id 3 and set bit 0x8.
                updateRegistration(3, productStatusText);
                if (productStatusText != null) {
                    productPriceProductPrice = (String) productStatusText.get();
                } else {
                    productPriceProductPrice = null;
                }
                // This string feeds priceView, and null and zero-length text both count as empty.
                productStatusEmptyProductStatusText = TextUtils.isEmpty(productPriceProductPrice);
                if (statusDirtyFlags != 0) {
                    if (productStatusEmptyProductStatusText) {
                            // 0x400 records the empty-text case so that availability is fetched
                            // below even when only the status text changed.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            } else {
                productStatus = null;
                productAvailable = null;
                productPriceProductPrice = null;
                productStatusEmptyProductStatusText = false;
                productAvailableProductAvailableGet = false;
            }
            // Mask 0x51 means the checked field changed, a new product was set, or everything was
            // invalidated.
            if ((dirtyFlags & 0x51L) != 0) {
                ObservableBoolean productCheckedField;
                if (product != null) {
                    productCheckedField = product.getChecked();
                } else {
                    productCheckedField = null;
                }
                // Local id 0 now watches the checked field, and a null field drops the earlier
                // registration.
                updateRegistration(0, productCheckedField);
                if (productCheckedField != null) {
                    productChecked = productCheckedField.get();
                } else {
                    productChecked = false;
                }
            } else {
                productChecked = false;
            }
            // Mask 0x54 means the name field changed, a new product was set, or everything was
            // invalidated.
            if ((dirtyFlags & 0x54L) != 0) {
                ObservableField productNameField;
                if (product != null) {
                    productNameField = product.getName();
                } else {
                    productNameField = null;
                }
                // Local id 2 now watches the name field, so its changes set bit 0x4.
                updateRegistration(2, productNameField);
                if (productNameField != null) {
                    productName = (String) productNameField.get();
                } else {
                    productName = null;
                }
            } else {
                productName = null;
            }
        } else {
            productName = null;
            productStatus = null;
            productAvailable = null;
            productPriceProductPrice = null;
            productChecked = false;
            productStatusEmptyProductStatusText = false;
            productAvailableProductAvailableGet = false;
        }
        ProductClickListener cartItemOnClickListener;
        // With a null cart item, or when neither 0x20 nor 0x40 is set, the listener is null. It is
        // then only applied when 0x20 or 0x40 is set.
        if ((dirtyFlags & 0x60L) != 0 && cartItem != null) {
            // A single ProductClickListener instance is kept and re-pointed at the current cart
            // item on each pass instead of being allocated again.
            ProductClickListener listener = mCartItemOnItemClickAndroidViewViewOnClickListener;
            if (listener == null) {
                listener = new ProductClickListener();
                mCartItemOnItemClickAndroidViewViewOnClickListener = listener;
            }
            cartItemOnClickListener = listener.attach(cartItem);
        } else {
            cartItemOnClickListener = null;
        }
        // ProductSelectionViewModel is also needed for the price visibility when the status text is empty
        if ((dirtyFlags & 0x400L) != 0) {
            // 0x400 is only set inside the status block, so productStatus has already been read
            // whenever this branch runs.
            if (productStatus != null) {
                // Re-reading covers the case where only the status text changed (bit 0x8), because
                // the 0x52 block then skipped availability.
                productAvailable = productStatus.getAvailable();
            }
            updateRegistration(1, productAvailable);
            if (productAvailable != null) {
                productAvailableProductAvailableGet = productAvailable.get();
            }
        }
        long visibilityDirtyFlags = dirtyFlags & 0x5aL;
        if (visibilityDirtyFlags != 0) {
            boolean hidePrice;
            // Worked case: empty status text with availability true gives hidePrice true, so
            // priceView is set to GONE. Empty text with availability false, or any non-empty text,
            // leaves the value at 0, which is View.VISIBLE.
            if (productStatusEmptyProductStatusText) {
                hidePrice = productAvailableProductAvailableGet;
            } else {
                hidePrice = false;
            }
            if (visibilityDirtyFlags != 0) {
                dirtyFlags |= hidePrice ? 0x100L : 0x80L;
            }
            if (hidePrice) {
                productStatusViewVISIBLEViewGONE = View.GONE;
            }
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // The check box follows the checked field; a missing product or field gives false.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, productChecked);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            // All four views follow availability together, so a missing status or available field
            // disables every one of them.
            this.checkBox.setEnabled(productAvailableProductAvailableGet);
            this.selectLayout.setEnabled(productAvailableProductAvailableGet);
            this.priceView.setEnabled(productAvailableProductAvailableGet);
            this.nameText.setEnabled(productAvailableProductAvailableGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // This is applied even when the listener is null, which removes any handler set
            // earlier.
            this.selectLayout.setOnClickListener(cartItemOnClickListener);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // priceView receives the status text string, applied when that field changed, a new
            // product was set, or everything was invalidated.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, productPriceProductPrice);
        }
        if ((dirtyFlags & 0x5aL) != 0) {
            // Because the default is 0, the view becomes visible again as soon as the hide
            // condition no longer holds.
            this.priceView.setVisibility(productStatusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // The name text is updated under mask 0x54, and a missing product or name field gives
            // null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, productName);
        }
    }
    /**
     * Adapts SpecifierViewHolder to View.OnClickListener. attach returns null for a null holder,
     * so setOnClickListener clears the handler, and onClick forwards the clicked view to
     * onItemClick.
     */
    public static class ProductClickListener implements View.OnClickListener{
        public SpecifierViewHolder value;
        public ProductClickListener attach(SpecifierViewHolder value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onItemClick(arg0);
        }
    }
    // Bits marking which bindings must be re-evaluated on the next executeBindings()
    public    long mDirtyFlags = 0xffffffffffffffffL;
}
