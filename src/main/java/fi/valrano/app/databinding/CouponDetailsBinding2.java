/*
 * Connects the coupon details layout to a CouponDetailsViewModel and a CouponDetailsFragment
 * presenter. It writes texts, colors, visibilities, a background drawable and click listeners onto
 * the views, and hands the text colors to three included child bindings. Setters and observable
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the lock, reads only the values whose bits are set, registers each
 * observable in a numbered slot so onFieldChange can map later changes back to a bit, and then
 * applies the results. Bits 0x1 to 0x200 are the ten observable slots, 0x400 the view model, 0x800
 * the presenter and 0x1000 a full rebind; higher bits are only set on a local copy to choose
 * branches.
 */
package fi.valrano.app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.compat.TextViewBindings;
import fi.valrano.app.screens.CouponDetailsFragment;
import fi.valrano.app.ui.view.AspectRatioImageView;
import fi.valrano.app.ui.viewmodel.coupons.CouponDetailsViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel;

/**
 * Extends CouponDetailsBinding, which holds the inherited views used below (image, container,
 * titleText, subtitleText, priceText, codeText, expiryText) and the couponDetails and presenter
 * variables that the setters here assign.
 */
public class CouponDetailsBinding2 extends CouponDetailsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 19 is the total number of binding slots and matches the count passed to mapBindings; the
        // included layouts and the two id-only views take slots 14 to 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The three included layouts sit under the view in slot 9 and map to slots 14, 15 and 16.
        // The upgrade layout is included twice, so each copy gets its own slot and its own child
        // binding.
        sIncludes.setIncludes(9,
            new String[] {"view_coupon_meal_extension_item", "view_coupon_upgrade_item", "view_coupon_upgrade_item"},
            new int[] {14, 15, 16},
            new int[] {R.layout.view_coupon_meal_extension_item, R.layout.view_coupon_upgrade_item,
                R.layout.view_coupon_upgrade_item});
        // Views found by id rather than through the binding layout: the price note barrier goes to
        // slot 17 and the product image to slot 18, and both are passed to the superclass
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.b_price_note_barrier, 17);
        sViewsWithIds.put(R.id.iv_product_image, 18);
    }
    @NonNull
    public final FrameLayout mContainer;
    @NonNull
    public final ImageView mDoodleImage;
    @NonNull
    public final Button mAddButton;
    @NonNull
    public final LinearLayout mAddToListLayout;
    @NonNull
    public final TextView mPreorderText;
    @NonNull
    public final TextView mPreorderHint;
    @NonNull
    public final TextView mTitleText;
    /**
     * Child bindings for the three included layouts. hasPendingBindings and invalidateAll are
     * forwarded to them, and each one receives the text colors view model when bit 0x400 or 0x1000
     * is set.
     */
    public final AbstractCouponCustomizationBinding mMealExtensionItem;
    public final CouponCustomizationBinding4 mUpgradeItemFirst;
    public final CouponCustomizationBinding4 mUpgradeItemSecond;
    // listeners
    public OnPrimaryClickListener mPrimaryClickListener;
    public OnSecondaryClickListener mSecondaryClickListener;
    public OnTertiaryClickListener mTertiaryClickListener;

    /**
     * Pending-change bitmask, read and written only inside synchronized(this). The -1 start value
     * is replaced by 0x1000 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    /**
     * Walks the inflated view tree into a 19-slot array using the include and id tables, then
     * delegates to the array constructor.
     */
    public CouponDetailsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public CouponDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable slots this binding can register, matching indices 0 to 9
        // in onFieldChange. The superclass takes these views by position, so the slot order in
        // this argument list must match its parameters.
        super(bindingComponent, root, 10
                , (Barrier) bindings[17]
                , (AspectRatioImageView) bindings[2]
                , (ImageView) bindings[18]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
        );
        this.image.setTag(null);
        this.container.setTag(null);
        // Slot 0 is the layout root. Slots 1, 3 and 10 to 13 are views this class keeps itself,
        // unlike the ones given to the superclass above.
        this.mContainer = (FrameLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mDoodleImage = (ImageView) bindings[1];
        this.mDoodleImage.setTag(null);
        this.mAddButton = (Button) bindings[10];
        this.mAddButton.setTag(null);
        this.mAddToListLayout = (LinearLayout) bindings[11];
        this.mAddToListLayout.setTag(null);
        this.mPreorderText = (TextView) bindings[12];
        this.mPreorderText.setTag(null);
        this.mPreorderHint = (TextView) bindings[13];
        this.mPreorderHint.setTag(null);
        this.mTitleText = (TextView) bindings[3];
        this.mTitleText.setTag(null);
        this.mMealExtensionItem = (AbstractCouponCustomizationBinding) bindings[14];
        // The three child fields must be assigned before invalidateAll at the end of the
        // constructor, because that method calls invalidateAll on each child.
        setContainedBinding(this.mMealExtensionItem);
        this.mUpgradeItemFirst = (CouponCustomizationBinding4) bindings[15];
        setContainedBinding(this.mUpgradeItemFirst);
        this.mUpgradeItemSecond = (CouponCustomizationBinding4) bindings[16];
        setContainedBinding(this.mUpgradeItemSecond);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.codeText.setTag(null);
        this.expiryText.setTag(null);
        setRootTag(root);
        // Sets the full rebind bit so the first executeBindings pass writes every view.
        invalidateAll();
    }

    /**
     * Stores the presenter and sets bit 0x800. That bit is part of the listener masks 0x1800 and
     * 0x1c40 and of the prepaid mask 0x1c70, so a new presenter redoes the click listeners and the
     * prepaid read that picks the add button listener. Property id 1 is the same id that
     * setVariable routes here.
     */
    @Override
    public void setPresenter(@Nullable fi.valrano.app.screens.CouponDetailsFragment Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Sets bit 0x400, which is in every value mask in executeBindings. A new view model therefore
     * has each value read again, and each observable slot re-registered against the new model's
     * fields.
     */
    @Override
    public void setCouponDetails(@Nullable CouponDetailsViewModel CouponDetailsViewModel) {
        this.couponDetails = CouponDetailsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Reports pending work when this binding has unapplied bits or any of the three children does.
     * The lock covers only the read of this binding's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mMealExtensionItem.hasPendingBindings()) {
            return true;
        }
        if (mUpgradeItemFirst.hasPendingBindings()) {
            return true;
        }
        if (mUpgradeItemSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the flags with 0x1000 instead of OR-ing, since that bit is in every mask in
     * executeBindings. It then invalidates the children before scheduling a single rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4096;
        }
        mMealExtensionItem.invalidateAll();
        mUpgradeItemFirst.invalidateAll();
        mUpgradeItemSecond.invalidateAll();
        requestRebind();
    }

    /**
     * index is the slot number passed to updateRegistration in executeBindings, and each slot maps
     * to one bit from 0x1 to 0x200. An index outside 0 to 9 marks nothing and returns false.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean onFieldChange(int index, Object field_, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeCouponDetailsBasePrice((ObservableField) field_, fieldId);
            case 1 :
                return onChangeTextColorsColorPrice((ObservableInt) field_, fieldId);
            case 2 :
                return onChangeTextColorsColorNormal((ObservableInt) field_, fieldId);
            case 3 :
                return onChangeCouponDetailsShowCustomBackground((ObservableBoolean) field_, fieldId);
            case 4 :
                return onChangeTextColorsColorGray((ObservableInt) field_, fieldId);
            case 5 :
                return onChangeTextColorsColorLinkButton((ObservableInt) field_, fieldId);
            case 6 :
                return onChangeCouponDetailsPrepaidUseOnly((ObservableBoolean) field_, fieldId);
            case 7 :
                return onChangeCouponDetailsPrice((ObservableField) field_, fieldId);
            case 8 :
                return onChangeCouponDetailsName((ObservableField) field_, fieldId);
            case 9 :
                return onChangeCouponDetailsBackgroundColor((ObservableField) field_, fieldId);
        }
        return false;
    }
    /**
     * Each onChange handler below reacts only to fieldId 0, setting its slot's bit under the lock;
     * any other fieldId leaves the flags unchanged and returns false. Slot 0 is registered in
     * executeBindings with the field from getCustomBackgroundColor.
     */
    public final boolean onChangeCouponDetailsBasePrice(ObservableField MyField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTextColorsColorPrice(ObservableInt MyField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTextColorsColorNormal(ObservableInt MyField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCouponDetailsShowCustomBackground(ObservableBoolean MyField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTextColorsColorGray(ObservableInt MyField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTextColorsColorLinkButton(ObservableInt MyField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCouponDetailsPrepaidUseOnly(ObservableBoolean MyField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCouponDetailsPrice(ObservableField MyField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCouponDetailsName(ObservableField MyField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is registered in executeBindings with the field from getBasePrice. Its bit, 0x200,
     * drives the subtitle text and the subtitle and code visibility.
     */
    public final boolean onChangeCouponDetailsBackgroundColor(ObservableField MyField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock first, so changes that arrive while views are
     * being written set fresh bits for the next pass instead of being lost. The method then
     * computes values for the set bits, adds branch bits to the local copy only, and writes the
     * views last.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied into locals once, so every read in this pass sees the same view
        // model and presenter.
        CouponDetailsViewModel couponDetails = this.couponDetails;
        CouponDetailsFragment presenter = this.presenter;
        ObservableBoolean fieldShowCustomBackground = null;
        boolean booleanShowCustomBackground = false;
        // Locals start at defaults that are written as they are when the view model or a field is
        // null: color 0, flags false, text and drawables null.
        int imageVisibility = 0;
        Drawable addToListBackground = null;
        ObservableBoolean fieldPrepaidUseOnly = null;
        boolean booleanPrepaidUseOnly = false;
        boolean addToListEnabled = false;
        int preorderHintVisibility = 0;
        String useButtonTitle = null;
        String preorderButtonTitle = null;
        CouponTextColorsViewModel fieldTextColors = null;
        ObservableInt fieldColorPrice = null;
        int colorPrice = 0;
        ObservableInt fieldColorNormal = null;
        int colorNormal = 0;
        ObservableInt fieldColorGray = null;
        int colorGray = 0;
        ObservableInt fieldColorLinkButton = null;
        int colorLinkButton = 0;
        ObservableField fieldPrice = null;
        String fieldPriceGetValue = null;
        ObservableField fieldName = null;
        String fieldNameGetValue = null;
        int nameVisibility = 0;
        ObservableField fieldBgColor = null;
        String fieldBgColorGetValue = null;
        int subtitleVisibility = 0;
        int codeVisibility = 0;
        ObservableField fieldBasePrice = null;
        ColorDrawable customBackground = null;
        Drawable doodleDrawable = null;
        OnPrimaryClickListener primaryClickListener = null;
        OnSecondaryClickListener secondaryClickListener = null;
        OnTertiaryClickListener tertiaryClickListener = null;
        View.OnClickListener useButtonClickListener = null;
        int preorderTextColor = 0;

        // 0x1fff covers every bit a setter, an observable or invalidateAll can set. This block is
        // skipped only when nothing local is dirty, for example when just the children have work.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // 0x1409 combines the full rebind, couponDetails, showCustomBackground and the color.
            // The doodle drawable depends on the color, so its bit re-runs this read.
            if ((dirtyFlags & 0x1409L) != 0) {

                    if (couponDetails != null) {
                        // read couponDetails.showCustomBackground
                        fieldShowCustomBackground = couponDetails.getShowCustomBackground();
                    }
                    // Slot 3 is registered on every entry to this block, so a later change to
                    // showCustomBackground reaches onFieldChange with index 3 and sets bit 0x8.
                    updateRegistration(3, fieldShowCustomBackground);

                    if (fieldShowCustomBackground != null) {
                        // read couponDetails.showCustomBackground.get()
                        booleanShowCustomBackground = fieldShowCustomBackground.get();
                    }
                if((dirtyFlags & 0x1408L) != 0) {
                    if(booleanShowCustomBackground) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // 0x100000000 is set only when the custom background shows. It gates the color
                // read further down, so the color is read and registered only in that case.
                if((dirtyFlags & 0x1409L) != 0) {
                    if(booleanShowCustomBackground) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }

                // Runs only when the visibility inputs change (full rebind, view model or
                // showCustomBackground), not on a color-only change 0x1. With no view model the
                // flag is false, so the image is GONE and the add-to-list area gets the black
                // background.
                if ((dirtyFlags & 0x1408L) != 0) {

                        // read !couponDetails.showCustomBackground.get()
                        boolean noCustomBackground = !booleanShowCustomBackground;
                    if((dirtyFlags & 0x1408L) != 0) {
                        if(noCustomBackground) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }
                    if (booleanShowCustomBackground) {
                            imageVisibility = View.VISIBLE;
                    }
                    else {
                            imageVisibility = View.GONE;
                    }
                    if (noCustomBackground) {
                            addToListBackground = AppCompatResources.getDrawable(this.mAddToListLayout.getContext(), R.drawable.coupon_add_to_shopping_list_button_bg_black);
                    }
                    else {
                            addToListBackground = AppCompatResources.getDrawable(this.mAddToListLayout.getContext(), R.drawable.coupon_add_to_shopping_list_button_bg_transparent);
                    }
                }
            }
            // 0x1c70 joins every mask that needs the prepaid flag: 0x1c40 for the add button
            // listener (with the presenter bit), 0x1470 for the preorder text color (with the gray
            // and link button bits) and 0x1440 for titles and enablement. A presenter or color
            // change therefore re-reads the flag even when it did not change.
            if ((dirtyFlags & 0x1c70L) != 0) {

                    if (couponDetails != null) {
                        // read couponDetails.prepaidUseOnly
                        fieldPrepaidUseOnly = couponDetails.getPrepaidUseOnly();
                    }
                    updateRegistration(6, fieldPrepaidUseOnly);

                    if (fieldPrepaidUseOnly != null) {
                        // read couponDetails.prepaidUseOnly.get()
                        booleanPrepaidUseOnly = fieldPrepaidUseOnly.get();
                    }
                // Records which listener the add button needs: 0x4000 (prepaid) later binds the
                // primary stub and 0x2000 the tertiary stub, so only the needed one is bound.
                if((dirtyFlags & 0x1c40L) != 0) {
                    if(booleanPrepaidUseOnly) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // Records which color the preorder text needs: 0x10000 (prepaid) later fetches
                // colorGray and 0x8000 fetches colorLinkButton. The later fetch is needed because
                // a change to only the prepaid bit 0x40 does not enter the color reads below.
                if((dirtyFlags & 0x1470L) != 0) {
                    if(booleanPrepaidUseOnly) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x1440L) != 0) {
                    if(booleanPrepaidUseOnly) {
                            dirtyFlags |= 0x414000000L;
                    }
                    else {
                            dirtyFlags |= 0x20A000000L;
                    }
                }

                // Example: with prepaid true, the add-to-list layout is disabled, the preorder
                // hint is GONE, the add button gets the preorder button title resource and the
                // preorder text gets the only-for-preorder resource. With false, each of these
                // takes its other branch.
                if ((dirtyFlags & 0x1440L) != 0) {

                        // read !couponDetails.prepaidUseOnly.get()
                        addToListEnabled = !booleanPrepaidUseOnly;
                    if (booleanPrepaidUseOnly) {
                            preorderHintVisibility = View.GONE;
                    }
                    else {
                            preorderHintVisibility = View.VISIBLE;
                    }
                    if (booleanPrepaidUseOnly) {
                            useButtonTitle = this.mAddButton.getResources().getString(R.string.coupons_view_preorder_button_title);
                    }
                    else {
                            useButtonTitle = this.mAddButton.getResources().getString(R.string.coupons_details_useButton);
                    }
                    if (booleanPrepaidUseOnly) {
                            preorderButtonTitle = this.mPreorderText.getResources().getString(R.string.coupons_view_only_for_preorder_button_title);
                    }
                    else {
                            preorderButtonTitle = this.mPreorderText.getResources().getString(R.string.coupons_view_secondary_preorder_button_title);
                    }
                }
            }
            // 0x1436 is the four text color bits plus full rebind and view model. fieldTextColors
            // read here is also what the children receive when a 0x1400 bit is set.
            if ((dirtyFlags & 0x1436L) != 0) {

                    if (couponDetails != null) {
                        // read couponDetails.textColors
                        fieldTextColors = couponDetails.getTextColors();
                    }

                // Each color sub-block reads and registers its own ObservableInt in slot 1, 2, 4
                // or 5, so a single color change re-reads only that color and rewrites only its
                // views. A null textColors registers null and leaves the color at 0.
                if ((dirtyFlags & 0x1402L) != 0) {

                        if (fieldTextColors != null) {
                            // read couponDetails.textColors.colorPrice
                            fieldColorPrice = fieldTextColors.getColorPrice();
                        }
                        updateRegistration(1, fieldColorPrice);

                        if (fieldColorPrice != null) {
                            // read couponDetails.textColors.colorPrice.get()
                            colorPrice = fieldColorPrice.get();
                        }
                }
                if ((dirtyFlags & 0x1404L) != 0) {

                        if (fieldTextColors != null) {
                            // read couponDetails.textColors.colorNormal
                            fieldColorNormal = fieldTextColors.getColorNormal();
                        }
                        updateRegistration(2, fieldColorNormal);

                        if (fieldColorNormal != null) {
                            // read couponDetails.textColors.colorNormal.get()
                            colorNormal = fieldColorNormal.get();
                        }
                }
                if ((dirtyFlags & 0x1410L) != 0) {

                        if (fieldTextColors != null) {
                            // read couponDetails.textColors.colorGray
                            fieldColorGray = fieldTextColors.getColorGray();
                        }
                        updateRegistration(4, fieldColorGray);

                        if (fieldColorGray != null) {
                            // read couponDetails.textColors.colorGray.get()
                            colorGray = fieldColorGray.get();
                        }
                }
                if ((dirtyFlags & 0x1420L) != 0) {

                        if (fieldTextColors != null) {
                            // read couponDetails.textColors.colorLinkButton
                            fieldColorLinkButton = fieldTextColors.getColorLinkButton();
                        }
                        updateRegistration(5, fieldColorLinkButton);

                        if (fieldColorLinkButton != null) {
                            // read couponDetails.textColors.colorLinkButton.get()
                            colorLinkButton = fieldColorLinkButton.get();
                        }
                }
            }
            // The price value is cast to String for mTitleText, so the field must hold a String or
            // null.
            if ((dirtyFlags & 0x1480L) != 0) {

                    if (couponDetails != null) {
                        // read couponDetails.price
                        fieldPrice = couponDetails.getPrice();
                    }
                    updateRegistration(7, fieldPrice);

                    if (fieldPrice != null) {
                        // read couponDetails.price.get()
                        fieldPriceGetValue = (String) fieldPrice.get();
                    }
            }
            // A null or empty name hides titleText: for a null name, TextUtils.isEmpty returns
            // true and nameVisibility becomes GONE.
            if ((dirtyFlags & 0x1500L) != 0) {

                    if (couponDetails != null) {
                        // read couponDetails.name
                        fieldName = couponDetails.getName();
                    }
                    updateRegistration(8, fieldName);

                    if (fieldName != null) {
                        // read couponDetails.name.get()
                        fieldNameGetValue = (String) fieldName.get();
                    }

                    // read TextUtils.isEmpty(couponDetails.name.get())
                    boolean nameEmpty = TextUtils.isEmpty(fieldNameGetValue);
                if((dirtyFlags & 0x1500L) != 0) {
                    if(nameEmpty) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if (nameEmpty) {
                    nameVisibility = View.GONE;
                }
                else {
                    nameVisibility = View.VISIBLE;
                }
            }
            // subtitleText and codeText are shown in turn: a null value from slot 9 gives subtitle
            // GONE and code VISIBLE, and any non-empty value gives the reverse.
            if ((dirtyFlags & 0x1600L) != 0) {

                    if (couponDetails != null) {
                        // read couponDetails.basePrice
                        fieldBgColor = couponDetails.getBasePrice();
                    }
                    updateRegistration(9, fieldBgColor);

                    if (fieldBgColor != null) {
                        // read couponDetails.basePrice.get()
                        fieldBgColorGetValue = (String) fieldBgColor.get();
                    }

                    // read !TextUtils.isEmpty(couponDetails.basePrice.get())
                    boolean hasBgColor = !TextUtils.isEmpty(fieldBgColorGetValue);
                if((dirtyFlags & 0x1600L) != 0) {
                    if(hasBgColor) {
                            dirtyFlags |= 0x500000L;
                    }
                    else {
                            dirtyFlags |= 0x280000L;
                    }
                }

                    subtitleVisibility = (hasBgColor) ? View.VISIBLE : View.GONE;
                    codeVisibility = (hasBgColor) ? View.GONE : View.VISIBLE;
            }
        }

        // Only on presenter or full rebind changes: binds the primary listener for the add-to-list
        // layout and the secondary listener for the price and expiry texts. With a null presenter
        // both locals stay null, so those views get a null click listener.
        long presenterFlags = dirtyFlags & 0x1800L;
        if (presenterFlags != 0) {

            if (presenter != null) {
                // read presenter::onPrimaryClick
                    OnPrimaryClickListener primaryListenerStub = this.mPrimaryClickListener;
                    if (primaryListenerStub == null) {
                        primaryListenerStub = new OnPrimaryClickListener();
                        this.mPrimaryClickListener = primaryListenerStub;
                    }
                    // bind returns the stub itself for a non-null presenter, and the stub keeps
                    // that presenter until its next bind.
                    primaryClickListener = primaryListenerStub.bind(presenter);
                // read presenter::onShowCustomizations
                    OnSecondaryClickListener secondaryListenerStub = this.mSecondaryClickListener;
                    if (secondaryListenerStub == null) {
                        secondaryListenerStub = new OnSecondaryClickListener();
                        this.mSecondaryClickListener = secondaryListenerStub;
                    }
                    secondaryClickListener = secondaryListenerStub.bind(presenter);
            }
        }
        // When this bit is clear, customBackground stays null and the doodle branch below loads
        // the white resource instead.
        if ((dirtyFlags & 0x100000000L) != 0) {

            if (couponDetails != null) {
                // read couponDetails.customBackgroundColor
                    fieldBasePrice = couponDetails.getCustomBackgroundColor();
            }
            updateRegistration(0, fieldBasePrice);

            // safeUnbox turns a null background color into 0, so a missing value still produces a
            // ColorDrawable, one with color 0.
            customBackground = Converters.convertColorToDrawable(ViewDataBinding.safeUnbox(fieldBasePrice != null ? (Integer) fieldBasePrice.get() : null));
        }

        // Binds only the stub the add button will use, picked by the prepaid branch bits. Example:
        // prepaid false after a presenter is set yields 0x2000, so the tertiary stub is bound and
        // add button clicks call onCloseClicked.
        if ((dirtyFlags & 0x6000L) != 0) {

                if((dirtyFlags & 0x4000L) != 0) {

                        if (presenter != null) {
                            // read presenter::onPrimaryClick
                            OnPrimaryClickListener primaryListenerStub = this.mPrimaryClickListener;
                            if (primaryListenerStub == null) {
                                primaryListenerStub = new OnPrimaryClickListener();
                                this.mPrimaryClickListener = primaryListenerStub;
                            }
                            primaryClickListener = primaryListenerStub.bind(presenter);
                        }
                }
                if((dirtyFlags & 0x2000L) != 0) {

                        if (presenter != null) {
                            // read presenter::onCloseClicked
                            OnTertiaryClickListener tertiaryListenerStub = this.mTertiaryClickListener;
                            if (tertiaryListenerStub == null) {
                                tertiaryListenerStub = new OnTertiaryClickListener();
                                this.mTertiaryClickListener = tertiaryListenerStub;
                            }
                            tertiaryClickListener = tertiaryListenerStub.bind(presenter);
                        }
                }
        }

        // Fetches the one color the preorder text needs even when that color's own bit is clear.
        // textColors is read again because the 0x1436 block is skipped when only the prepaid bit
        // 0x40 is set.
        if ((dirtyFlags & 0x18000L) != 0) {

            if (couponDetails != null) {
                // read couponDetails.textColors
                fieldTextColors = couponDetails.getTextColors();
            }

                if((dirtyFlags & 0x10000L) != 0) {

                        if (fieldTextColors != null) {
                            // read couponDetails.textColors.colorGray
                            fieldColorGray = fieldTextColors.getColorGray();
                        }
                        updateRegistration(4, fieldColorGray);

                        if (fieldColorGray != null) {
                            // read couponDetails.textColors.colorGray.get()
                            colorGray = fieldColorGray.get();
                        }
                }

                if((dirtyFlags & 0x8000L) != 0) {

                        if (fieldTextColors != null) {
                            // read couponDetails.textColors.colorLinkButton
                            fieldColorLinkButton = fieldTextColors.getColorLinkButton();
                        }
                        updateRegistration(5, fieldColorLinkButton);

                        if (fieldColorLinkButton != null) {
                            // read couponDetails.textColors.colorLinkButton.get()
                            colorLinkButton = fieldColorLinkButton.get();
                        }
                }
        }
        // Primary listener when prepaid-only, tertiary otherwise; either one is null when there is
        // no presenter.
        long useButtonFlags = dirtyFlags & 0x1c40L;
        if (useButtonFlags != 0) {
                useButtonClickListener = (booleanPrepaidUseOnly) ? primaryClickListener : tertiaryClickListener;
        }
        // Example: prepaid true takes the colorGray value, prepaid false takes colorLinkButton,
        // and a missing textColors yields 0.
        long preorderColorFlags = dirtyFlags & 0x1470L;
        if (preorderColorFlags != 0) {
                preorderTextColor = (booleanPrepaidUseOnly) ? colorGray : colorLinkButton;
        }
        long doodleFlags = dirtyFlags & 0x1409L;
        if (doodleFlags != 0) {
                // Shows the background color drawable when the custom background is on. Otherwise
                // it loads the white doodle resource.
                if (booleanShowCustomBackground) {
                        doodleDrawable = customBackground;
                }
                else {
                        doodleDrawable = AppCompatResources.getDrawable(this.mDoodleImage.getContext(), R.drawable.doodle_white);
                }
        }
        // Image visibility and the add-to-list background change together with
        // showCustomBackground, never on a color-only change.
        if ((dirtyFlags & 0x1408L) != 0) {
            this.image.setVisibility(imageVisibility);
            ViewBindingAdapter.setBackground(this.mAddToListLayout, addToListBackground);
        }
        if (doodleFlags != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mDoodleImage, doodleDrawable);
        }
        if ((dirtyFlags & 0x1440L) != 0) {
            TextViewBindingAdapter.setText(this.mAddButton, useButtonTitle);
            this.mAddToListLayout.setEnabled(addToListEnabled);
            TextViewBindingAdapter.setText(this.mPreorderText, preorderButtonTitle);
            this.mPreorderHint.setVisibility(preorderHintVisibility);
        }
        // Also rewritten on presenter changes, because useButtonFlags includes 0x800.
        if (useButtonFlags != 0) {
            this.mAddButton.setOnClickListener(useButtonClickListener);
        }
        // The add-to-list layout shares the primary listener with the prepaid add button, and the
        // price and expiry texts share the secondary listener.
        if (presenterFlags != 0) {
            this.mAddToListLayout.setOnClickListener(primaryClickListener);
            this.priceText.setOnClickListener(secondaryClickListener);
            this.expiryText.setOnClickListener(secondaryClickListener);
        }
        if (preorderColorFlags != 0) {
            this.mPreorderText.setTextColor(preorderTextColor);
        }
        // mTitleText shows the price, while the inherited titleText below shows the name.
        if ((dirtyFlags & 0x1480L) != 0) {
            TextViewBindingAdapter.setText(this.mTitleText, fieldPriceGetValue);
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            this.mTitleText.setTextColor(colorNormal);
        }
        // Passed only on full rebind or view model changes; the children apply it when
        // executeBindingsOn runs them at the end of this method.
        if ((dirtyFlags & 0x1400L) != 0) {
            mMealExtensionItem.setTextColorsViewModel(fieldTextColors);
            mUpgradeItemFirst.setTextColorsViewModel(fieldTextColors);
            mUpgradeItemSecond.setTextColorsViewModel(fieldTextColors);
        }
        if ((dirtyFlags & 0x1500L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, fieldNameGetValue);
            this.titleText.setVisibility(nameVisibility);
        }
        // Strike-through is set on each full rebind and is never turned off here.
        if ((dirtyFlags & 0x1000L) != 0) {
            TextViewBindings.setStrikeThrough(this.titleText, true);
        }
        // Subtitle text and both visibilities share one mask, so they always change together.
        if ((dirtyFlags & 0x1600L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, fieldBgColorGetValue);
            this.subtitleText.setVisibility(subtitleVisibility);
            this.codeText.setVisibility(codeVisibility);
        }
        // subtitleText, which shows the slot 9 text, takes the colorPrice color.
        if ((dirtyFlags & 0x1402L) != 0) {
            this.subtitleText.setTextColor(colorPrice);
        }
        if ((dirtyFlags & 0x1420L) != 0) {
            this.priceText.setTextColor(colorLinkButton);
        }
        // codeText and expiryText share colorGray, the same value the preorder text takes when
        // prepaid-only.
        if ((dirtyFlags & 0x1410L) != 0) {
            this.codeText.setTextColor(colorGray);
            this.expiryText.setTextColor(colorGray);
        }
            // The children run after this binding's own views are written, on every pass, even
            // when no local bit was set.
            executeBindingsOn(mMealExtensionItem);
            executeBindingsOn(mUpgradeItemFirst);
            executeBindingsOn(mUpgradeItemSecond);
    }
    // Listener Stub Implementations
    public static class OnPrimaryClickListener implements android.view.View.OnClickListener{
        /**
         * Presenter that receives clicks. onClick calls it without a null check, so the stub must
         * be bound to a non-null presenter before it is attached.
         */
        public CouponDetailsFragment model;

        /**
         * Returns the stub itself for a non-null presenter and null otherwise, so the result can
         * go straight to setOnClickListener.
         */
        public OnPrimaryClickListener bind(CouponDetailsFragment model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            model.onPrimaryClick(arg0);
        }
    }
    /**
     * Forwards clicks on the price and expiry texts to onShowCustomizations.
     */
    public static class OnSecondaryClickListener implements android.view.View.OnClickListener{
        public CouponDetailsFragment model;

        public OnSecondaryClickListener bind(CouponDetailsFragment model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            model.onShowCustomizations(arg0);
        }
    }
    /**
     * Attached to the add button only when the coupon is not prepaid-only, and forwards clicks to
     * onCloseClicked.
     */
    public static class OnTertiaryClickListener implements android.view.View.OnClickListener{
        public CouponDetailsFragment model;

        public OnTertiaryClickListener bind(CouponDetailsFragment model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            model.onCloseClicked(arg0);
        }
    }
    /**
     * Ids 33 and 1 route to the two setters, and a value of the wrong type throws
     * ClassCastException at the cast. Any other id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (33 == variableId) {
            setCouponDetails((fi.valrano.app.ui.viewmodel.coupons.CouponDetailsViewModel) variable);
        }
        else if (1 == variableId) {
            setPresenter((fi.valrano.app.screens.CouponDetailsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
