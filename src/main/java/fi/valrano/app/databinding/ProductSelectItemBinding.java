/*
 * Binds a CouponProductViewModel and an OrderableCouponProductViewHolder presenter to a selectable
 * product row that includes an image layout. Setting either variable, or a change in a registered
 * observable, sets a bit in mDirtyFlags. executeBindings takes and clears those bits, recomputes
 * the values whose inputs are dirty, writes only the views those inputs feed, and then runs the
 * included image binding. Availability decides where the price text comes from. The presenter is
 * reached through two reusable click-listener objects: a root click calls its secondary handler,
 * and the remove button its primary handler.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.buildorder2.ProductSelectionViewModel;
import fi.valrano.app.buildorder2.OrderableCouponProductViewHolder;
import fi.valrano.app.buildorder2.PurchaseItemType;
import fi.valrano.app.compat.AnimationBindings;
import fi.valrano.app.purchase.products.CouponProductViewModel;
import fi.valrano.app.ui.view.AutoHideableTextView;

public class ProductSelectItemBinding extends ProductCheckBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // 12 slots in all; layout index 0, the root, includes include_orderable_image, whose
        // binding fills slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
            0
            , new String[] {"include_orderable_image"}
            , new int[] {8}
            , new int[] {R.layout.include_orderable_image});
        // Slots 9 to 11 are views with ids but no expressions here; they are only handed to the
        // superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_main_content, 9);
        sViewsWithIds.put(R.id.fl_select_area, 10);
        sViewsWithIds.put(R.id.cb_select_product, 11);
    }
    // views
    @androidx.annotation.NonNull
    public final RelativeLayout rootLayout;
    @androidx.annotation.NonNull
    public final ImageView selectedIcon;
    @androidx.annotation.NonNull
    public final ImageView arrowImage;
    @androidx.annotation.NonNull
    public final AutoHideableTextView priceText;
    @androidx.annotation.NonNull
    public final ImageView removeButton;
    @androidx.annotation.NonNull
    public final AutoHideableTextView subtitleText;
    // listeners
    @androidx.annotation.Nullable
    public ProductClickListener productClickListener;
    @androidx.annotation.Nullable
    public ProductSecondClickListener selectClickListener;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ProductSelectItemBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills all 12 slots, including the included binding at slot 8, before the
        // next constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ProductSelectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable ids, 0 to 5, matching the cases in onFieldChange;
        // slot 1 becomes contentLayout and slot 4 titleText in the superclass.
        super(bindingComponent, root, 6
            , (CheckBox) bindings[11]
            , (LinearLayout) bindings[10]
            , (ImageBinding) bindings[8]
            , (LinearLayout) bindings[9]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[4]
            );
        // Registers the included image binding as contained in this one, so it is handled together
        // with this binding.
        this.setContainedBinding(this.imageView);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectedIcon = (ImageView) bindings[2];
        this.selectedIcon.setTag(null);
        this.arrowImage = (ImageView) bindings[3];
        this.arrowImage.setTag(null);
        this.priceText = (AutoHideableTextView) bindings[5];
        this.priceText.setTag(null);
        this.removeButton = (ImageView) bindings[6];
        this.removeButton.setTag(null);
        this.subtitleText = (AutoHideableTextView) bindings[7];
        this.subtitleText.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The first pass fills every view even before setProduct and setPresenter: with both null,
        // the price text is null, the arrow is turned to 90, selectedIcon, removeButton and
        // contentLayout are GONE, and the row has no click listeners.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included image also counts, because executeBindings ends by running
        // it.
        if (this.imageView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L;
        }
        // The included binding is invalidated as well, so a full refresh reaches the image views.
        this.imageView.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids: 0 selectable, 1 available, 2 price-visible, 3 included image, 4 name, 5
        // availability text; each maps to dirty bit 1 << id, for example id 5 to 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeProductSelectable(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 1 :
                return onChangeProductAvailable(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 2 :
                return onChangeProductPriceVisible(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 3 :
                return onChangeIncludedImage(((ImageBinding) object), fieldId);
            case 4 :
                return onChangeProductName(((androidx.databinding.ObservableField) object), fieldId);
            case 5 :
                return onChangeProductAvailabilityText(((androidx.databinding.ObservableField) object), fieldId);
        }
        return false;
    }
    private boolean onChangeProductSelectable(androidx.databinding.ObservableBoolean productSelectable, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the row dirty; 0x40 is the product, 0x80 the
        // presenter and 0x100 a full refresh.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductAvailable(androidx.databinding.ObservableBoolean productAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductPriceVisible(androidx.databinding.ObservableBoolean productPriceVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedImage(ImageBinding includedImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductName(androidx.databinding.ObservableField productName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductAvailabilityText(androidx.databinding.ObservableField productAvailabilityText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Bits are read and cleared together under the lock, so a change arriving during this
            // pass sets fresh bits and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mProduct and mPresenter are read once, so the whole pass works from one pair even if a
        // setter runs meanwhile.
        CouponProductViewModel product = this.mProduct;
        OrderableCouponProductViewHolder presenter = this.mPresenter;
        int productAvailable = 0;
        int arrowRotation = 0;
        ProductSelectionViewModel productAvailability;
        int selectedIconVisibility;
        int mainContentVisibility;
        String productNameValue;
        String productBatchKey;
        int removeButtonVisibility;

        // 0x177 is every input bit except the included image (0x8) and the presenter (0x80), which
        // is handled separately below.
        if (((dirtyFlags & 0x177L) != 0)) {
            // 0x162 covers available, availability text, product or full refresh; this branch also
            // sets 0x4000 or 0x2000 in the local copy, which later picks the price-text source.
            long availabilityDirtyFlags = dirtyFlags & 0x162L;
            if (availabilityDirtyFlags != 0) {
                if (product != null) {
                    productAvailability = product.getAvailability();
                }
                else {
                    productAvailability = null;
                }
                ObservableBoolean availabilityAvailable;
                if (productAvailability != null) {
                    availabilityAvailable = productAvailability.getAvailable();
                }
                else {
                    availabilityAvailable = null;
                }
                // The registration is refreshed on every pass so it follows a replaced
                // ProductSelectionViewModel object. A null value drops id 1.
                updateRegistration(1, availabilityAvailable);
                if (availabilityAvailable != null) {
                    // Stored as 1 or 0; a null product, availability or observable gives 0, which
                    // selects the not-available text path.
                    productAvailable = availabilityAvailable.get() ? 1 : 0;
                }
                else {
                    productAvailable = 0;
                }
                if (availabilityDirtyFlags != 0) {
                    if (productAvailable != 0) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
            else {
                productAvailability = null;
                productAvailable = 0;
            }
            // GONE is the default; it changes to VISIBLE only when 0x141 is dirty and selectable
            // is true.
            removeButtonVisibility = View.GONE;

            // Type, batch key and selection are plain getters with no registration, so a change in
            // them shows only after setProduct or invalidateAll (0x140).
            long typeDirtyFlags = dirtyFlags & 0x140L;
            if (typeDirtyFlags != 0) {
                boolean productSelected;
                PurchaseItemType productType;
                if (product != null) {
                    productType = product.getType();
                    productBatchKey = product.getBatchKey();
                    productSelected = product.isSelected();
                }
                else {
                    productType = null;
                    productBatchKey = null;
                    productSelected = false;
                }
                if (typeDirtyFlags != 0) {
                    if (productSelected) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                boolean couponProduct = productType == PurchaseItemType.COUPON_PRODUCT;
                // A selected product shows selectedIcon; an unselected or null product hides it as
                // GONE.
                selectedIconVisibility = productSelected ? View.VISIBLE : View.GONE;
                // couponProduct decides contentLayout: VISIBLE for COUPON_PRODUCT, GONE for any
                // other type or a null product.
                if ((dirtyFlags & 0x140L) != 0) {
                    if (couponProduct) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                mainContentVisibility = couponProduct ? View.VISIBLE : View.GONE;
            }
            else {
                // Placeholders only; the views fed by 0x140 are not written on this path.
                mainContentVisibility = 0;
                selectedIconVisibility = 0;
                productBatchKey = null;
            }

            // 0x141 adds the selectable observable (id 0), which alone decides removeButton
            // visibility.
            long selectableDirtyFlags = dirtyFlags & 0x141L;
            if (selectableDirtyFlags != 0) {
                ObservableBoolean productSelectable;
                if (product != null) {
                    productSelectable = product.getSelectable();
                }
                else {
                    productSelectable = null;
                }
                updateRegistration(0, productSelectable);
                boolean selectable;
                if (productSelectable != null) {
                    selectable = productSelectable.get();
                }
                else {
                    selectable = false;
                }
                if (selectableDirtyFlags != 0) {
                    if (selectable) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if (selectable) {
                    removeButtonVisibility = View.VISIBLE;
                }
            }
            else {
                removeButtonVisibility = 0;
            }

            // 0x144 adds id 2; the angle comes from the getSelectable() value read here: -90 when
            // true, 90 otherwise, so a null product gives 90.
            long priceVisibleDirtyFlags = dirtyFlags & 0x144L;
            if (priceVisibleDirtyFlags != 0) {
                ObservableBoolean productPriceVisible;
                if (product != null) {
                    productPriceVisible = product.getSelectable();
                }
                else {
                    productPriceVisible = null;
                }
                updateRegistration(2, productPriceVisible);
                boolean priceVisible = false;
                if (productPriceVisible != null) {
                    priceVisible = productPriceVisible.get();
                }
                if (priceVisibleDirtyFlags != 0) {
                    if (priceVisible) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                arrowRotation = priceVisible ? -90 : 90;
            }

            // 0x150 adds the name observable (id 4); its value becomes titleText.
            if (((dirtyFlags & 0x150L) != 0)) {
                ObservableField<String> productName;
                if (product != null) {
                    productName = product.getName();
                }
                else {
                    productName = null;
                }
                updateRegistration(4, productName);
                if (productName != null) {
                    productNameValue = productName.get();
                }
                else {
                    productNameValue = null;
                }
            }
            else {
                productNameValue = null;
            }
        }
        else {
            productAvailability = null;
            mainContentVisibility = 0;
            productBatchKey = null;
            removeButtonVisibility = 0;
            productNameValue = null;
            selectedIconVisibility = 0;
        }

        // 0x180 means presenter or full refresh; listeners are rebuilt only then, so a new product
        // alone keeps the existing click wiring.
        long presenterDirtyFlags = dirtyFlags & 0x180L;
        ProductClickListener removeClickListener;
        ProductSecondClickListener rootClickListener;
        // With no presenter both views get a null listener, which removes any earlier click
        // handling.
        if (presenterDirtyFlags != 0 && presenter != null) {
            ProductClickListener productClickListener = this.productClickListener;
            if (productClickListener == null) {
                // Each listener object is created once and reused; setActionHandler only swaps the
                // presenter it forwards to.
                productClickListener = new ProductClickListener();
                this.productClickListener = productClickListener;
            }
            removeClickListener = productClickListener.setActionHandler(presenter);
            ProductSecondClickListener selectClickListener = this.selectClickListener;
            if (selectClickListener == null) {
                selectClickListener = new ProductSecondClickListener();
                this.selectClickListener = selectClickListener;
            }
            rootClickListener = selectClickListener.setActionHandler(presenter);
        }
        else {
            removeClickListener = null;
            rootClickListener = null;
        }

        String productAvailabilityText;
        // The product's plain text is read only when available. The observable ProductSelectionViewModel text
        // (id 5) is read and registered only when not available.
        if ((dirtyFlags & 0x4000L) != 0 && product != null) {
            productAvailabilityText = product.getAvailability().getText().get();
        }
        else {
            productAvailabilityText = null;
        }
        String availabilityTextValue;
        if ((dirtyFlags & 0x2000L) != 0) {
            ObservableField<String> availabilityText;
            if (productAvailability != null) {
                availabilityText = productAvailability.getText();
            }
            else {
                availabilityText = null;
            }
            updateRegistration(5, availabilityText);
            if (availabilityText != null) {
                availabilityTextValue = availabilityText.get();
            }
            else {
                availabilityTextValue = null;
            }
        }
        else {
            availabilityTextValue = null;
        }
        long priceTextDirtyFlags = dirtyFlags & 0x162L;
        // If available is false, the ProductSelectionViewModel text observable is shown; if true,
        // product.getAvailabilityText() is shown. The value is null when 0x162 is clean, but then
        // priceText is not written.
        String priceTextValue = priceTextDirtyFlags != 0 ? (productAvailable == 0 ? availabilityTextValue : productAvailabilityText) : null;

        if (((dirtyFlags & 0x140L) != 0)) {
            this.imageView.setModel(null);
            this.selectedIcon.setVisibility(selectedIconVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, productBatchKey);
            this.contentLayout.setVisibility(mainContentVisibility);
        }
        if (presenterDirtyFlags != 0) {
            // The root click goes to onSecondaryClick and the remove button to onPrimaryClick.
            this.rootLayout.setOnClickListener(rootClickListener);
            this.removeButton.setOnClickListener(removeClickListener);
        }
        if (((dirtyFlags & 0x144L) != 0)) {
            // The rotation is applied on every 0x144 pass, even when the angle has not changed.
            AnimationBindings.rotate(this.arrowImage, arrowRotation);
        }
        // Written on any 0x162 pass; with a null product the chosen text is null, which clears
        // priceText.
        if (priceTextDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.priceText, priceTextValue);
        }
        if (((dirtyFlags & 0x141L) != 0)) {
            this.removeButton.setVisibility(removeButtonVisibility);
        }
        if (((dirtyFlags & 0x150L) != 0)) {
            TextViewBindingAdapter.setText(this.titleText, productNameValue);
        }
        // After this binding's writes, the included image binding runs its own pending work.
        ViewDataBinding.executeBindingsOn(this.imageView);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 30 sets the product and 26 the presenter; any other id returns false, and a value of the
        // wrong type fails the cast.
        if (30 == variableId) {
            setProduct((CouponProductViewModel) variable);
        }
        else {
            if (26 != variableId) {
                return false;
            }
            setPresenter((OrderableCouponProductViewHolder) variable);
        }
        return true;
    }
    @Override
    public void setPresenter(OrderableCouponProductViewHolder presenter) {
        // 0x80 is only in the 0x180 mask, so a new presenter rewires the two click listeners and
        // recomputes nothing else.
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setProduct(CouponProductViewModel product) {
        // 0x40 is in every product mask, so a new product re-reads all its values and moves the
        // registrations to its observables.
        this.mProduct = product;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    // Listener Stub Implementations
    public static class ProductClickListener implements View.OnClickListener{
        public OrderableCouponProductViewHolder value;
        /**
         * Returns null for a null presenter, so the result can go straight to setOnClickListener;
         * the presenter is stored either way.
         */
        public ProductClickListener setActionHandler(OrderableCouponProductViewHolder value) {
            this.value = value;
            return ((value) == (null)) ? (null) : (this);
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the primary handler of the last presenter set.
            this.value.onPrimaryClick(arg0);
        }
    }
    /**
     * Same pattern as ProductClickListener, but forwards to onSecondaryClick; it is attached to
     * the root layout.
     */
    public static class ProductSecondClickListener implements View.OnClickListener{
        public OrderableCouponProductViewHolder value;
        public ProductSecondClickListener setActionHandler(OrderableCouponProductViewHolder value) {
            this.value = value;
            return ((value) == (null)) ? (null) : (this);
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSecondaryClick(arg0);
        }
    }
}
