/*
 * Binds the gift-card purchase screen to its view model by keeping one dirty bit per observed
 * source and pushing only the affected values into the views when a rebind runs. A change on a
 * registered observable reaches onFieldChange, which sets a bit in mDirtyFlags. setViewModel sets
 * the view model bit and invalidateAll sets a catch-all bit. executeBindings takes a snapshot of
 * the bits and clears them, reads and re-registers the view model properties whose masks match,
 * writes the results to the views, and then runs the seven included child bindings. Three click
 * listener objects are created the first time they are needed and then pointed at the current view
 * model on every rebind.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.feature.gift_cards.BuyGiftCardViewModel;
import fi.valrano.app.feature.gift_cards.CustomDeliveryOption;
import fi.valrano.app.feature.gift_cards.ImmediateDeliveryOption;
import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.items2.Headed;

import org.joda.time.DateTime;

public class BuyGiftCardBinding extends BuyGiftCardFragmentBinding {

    /**
     * Holds 31 slots in all, the same count passed to mapBindings, so every binding index used
     * below (0 to 30) has a place in the bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(31);
    public static final SparseIntArray sViewsWithIds;

    static {
        // The layout at binding index 1 (the root ConstraintLayout) includes seven child layouts,
        // which are placed at binding indices 14 to 20 in the order of the names and layout ids
        // listed here.
        sIncludes.setIncludes(1, new String[]{"view_group_heading", "view_group_heading", "view_delivery_time_option_item",
                "view_delivery_time_option_item", "view_group_heading", "view_group_heading", "view_phone_number_form"},
                new int[]{14, 15, 16, 17, 18, 19, 20},
                new int[]{R.layout.view_group_heading, R.layout.view_group_heading,
                R.layout.view_delivery_time_option_item,
                R.layout.view_delivery_time_option_item, R.layout.view_group_heading,
                R.layout.view_group_heading, R.layout.view_phone_number_form});
        // Maps view ids to binding slots for views that take part in no binding expression, so
        // mapBindings can still find them by id: slot 13 and slots 21 to 30.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bt_buy_gift_card_google_pay, 13);
        sViewsWithIds.put(R.id.sv_buy_gift_card, 21);
        sViewsWithIds.put(R.id.guideline_start, 22);
        sViewsWithIds.put(R.id.guideline_end, 23);
        sViewsWithIds.put(R.id.tv_buy_gift_card_title, 24);
        sViewsWithIds.put(R.id.tv_buy_gift_card_description, 25);
        sViewsWithIds.put(R.id.rv_buy_gift_card_options, 26);
        sViewsWithIds.put(R.id.rv_buy_gift_card_payment_methods, 27);
        sViewsWithIds.put(R.id.rv_buy_gift_card_layouts, 28);
        sViewsWithIds.put(R.id.v_buy_gift_card_receiver_and_message_message, 29);
        sViewsWithIds.put(R.id.v_buy_gift_card_receiver_and_message_sender, 30);
    }

    /**
     * Created only when a rebind first sees a non-null view model, then reused; each forwards
     * clicks to whichever view model it was last given.
     */
    public OnClickListenerImpl mDismissClickListener;
    public OnClickListenerImpl1 mBuyClickListener;
    public OnClickListenerImpl2 mCancelClickListener;
    /**
     * Views found at binding indices 0, 1, 10, 11 and 12 that this class holds directly rather
     * than through the superclass.
     */
    public final FrameLayout mRootFrame;
    public final ConstraintLayout mRootLayout;
    public final Group mVisibilityGroup;
    public final LinearLayout mContainerLayout;
    public final Button mGooglePayButton;
    /**
     * Bits 0 to 23 match the registration ids used in onFieldChange, bit 21 is the view model
     * itself, bits 24 and 25 come from specific view model property ids, and bit 27 is the
     * full-rebind bit set by invalidateAll; starting at -1 marks every bit dirty until the
     * constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    /**
     * Finds the 31 views and includes in the inflated tree through the static include and id
     * tables, then passes them to the array constructor.
     */
    public BuyGiftCardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 31, sIncludes, sViewsWithIds));
    }

    public BuyGiftCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 24 here is the number of local observable registration ids, 0 to 23, which are the
        // cases handled in onFieldChange; each array index must hold the view or child binding
        // type it is cast to.
        super(bindingComponent, view, 24, (android.widget.Button) bindings[9]
            , (android.view.View) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.ScrollView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (fi.valrano.app.databinding.GiftCardFormBinding) bindings[17]
            , (fi.valrano.app.databinding.GiftCardFormBinding) bindings[16]
            , (fi.valrano.app.databinding.AbstractSingleItemBinding) bindings[15]
            , (fi.valrano.app.databinding.AbstractSingleItemBinding) bindings[18]
            , (fi.valrano.app.databinding.AbstractSingleItemBinding) bindings[14]
            , (fi.valrano.app.databinding.AbstractSingleItemBinding) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[29]
            , (fi.valrano.app.databinding.PhoneNumberBinding) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[30]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views, leaving
        // them free for other use.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.termsCheckBox.setTag(null);
        this.amountInput.setTag(null);
        this.recipientInput.setTag(null);
        // The root frame, inner layout, group, container and button at these indices have
        // expressions bound to them, so they are kept as fields for executeBindings.
        this.mRootFrame = (android.widget.FrameLayout) bindings[0];
        this.mRootFrame.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mRootLayout.setTag(null);
        this.mVisibilityGroup = (androidx.constraintlayout.widget.Group) bindings[10];
        this.mVisibilityGroup.setTag(null);
        this.mContainerLayout = (android.widget.LinearLayout) bindings[11];
        this.mContainerLayout.setTag(null);
        this.mGooglePayButton = (android.widget.Button) bindings[12];
        this.mGooglePayButton.setTag(null);
        this.descriptionText.setTag(null);
        this.priceText.setTag(null);
        this.errorText.setTag(null);
        // Attaches each included binding to this parent so it follows this binding's lifecycle and
        // can be rebound through executeBindingsOn.
        setContainedBinding(this.vBuyGiftCardDelivery);
        setContainedBinding(this.secondCardItem);
        setContainedBinding(this.recipientBlock);
        setContainedBinding(this.senderBlock);
        setContainedBinding(this.messageBlock);
        setContainedBinding(this.amountBlock);
        setContainedBinding(this.vBuyGiftCardReceiver);
        // Tags the root view with this binding so it can be looked up from the view later.
        setRootTag(view);
        // Marks everything dirty so the first executeBindings writes every value, even before any
        // view model is set.
        invalidateAll();
    }

    /**
     * Reports pending work while this binding has any dirty bit or any of the seven child bindings
     * has its own; the first true found ends the checks.
     */
    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that every writer of mDirtyFlags uses.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (messageBlock.hasPendingBindings()) {
            return true;
        }
        if (recipientBlock.hasPendingBindings()) {
            return true;
        }
        if (secondCardItem.hasPendingBindings()) {
            return true;
        }
        if (vBuyGiftCardDelivery.hasPendingBindings()) {
            return true;
        }
        if (senderBlock.hasPendingBindings()) {
            return true;
        }
        if (amountBlock.hasPendingBindings()) {
            return true;
        }
        if (vBuyGiftCardReceiver.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Replaces the flags with only bit 27 (134217728 is 1 << 27); that is enough, because every
     * mask in executeBindings includes bit 27, so every block runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 134217728;
        }
        // Child bindings are invalidated as well, so their executeBindingsOn calls at the end of
        // executeBindings rewrite all of their values too.
        messageBlock.invalidateAll();
        recipientBlock.invalidateAll();
        secondCardItem.invalidateAll();
        vBuyGiftCardDelivery.invalidateAll();
        senderBlock.invalidateAll();
        amountBlock.invalidateAll();
        vBuyGiftCardReceiver.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations in a row
        // lead to a single rebind.
        requestRebind();
    }

    /**
     * index is the registration id the observable was given through updateRegistration, which
     * decides both the cast and the dirty bit to set; for example the terms URL field registered
     * as 23 arrives here as index 23 and sets bit 23.
     */
    @Override
    public boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            case 0: {
                return onChangeSendVisibility((androidx.databinding.ObservableInt) object, fieldId);
            }
            case 1: {
                return onChangeMessageText((fi.valrano.app.ui.viewmodel.WatchedString) object, fieldId);
            }
            case 2: {
                return onChangeTopHeading((fi.valrano.app.databinding.GiftCardFormBinding) object, fieldId);
            }
            case 3: {
                return onChangeSendEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            }
            case 4: {
                return onChangeBottomHeading((fi.valrano.app.databinding.GiftCardFormBinding) object, fieldId);
            }
            case 5: {
                return onChangeRecipientText((androidx.databinding.ObservableField<String>) object, fieldId);
            }
            case 6: {
                return onChangeFooterVisibility((androidx.databinding.ObservableInt) object, fieldId);
            }
            case 7: {
                return onChangePhoneNumberForm((fi.valrano.app.databinding.PhoneNumberBinding) object, fieldId);
            }
            case 8: {
                return onChangeReceiverText((fi.valrano.app.ui.viewmodel.WatchedString) object, fieldId);
            }
            case 9: {
                return onChangeContainerVisibility((androidx.databinding.ObservableInt) object, fieldId);
            }
            case 10: {
                return onChangeDeliveryTimeOptionD((fi.valrano.app.databinding.AbstractSingleItemBinding) object, fieldId);
            }
            case 11: {
                return onChangeGiftCardVisibility((androidx.databinding.ObservableInt) object, fieldId);
            }
            case 12: {
                return onChangeButtonVisibility((androidx.databinding.ObservableInt) object, fieldId);
            }
            case 13: {
                return onChangeImmediateDeliveryOption((fi.valrano.app.feature.gift_cards.ImmediateDeliveryOption) object, fieldId);
            }
            case 14: {
                return onChangeDeliveryTimeOptionA((fi.valrano.app.databinding.AbstractSingleItemBinding) object, fieldId);
            }
            case 15: {
                return onChangeDeliveryTimeOptionB((fi.valrano.app.databinding.AbstractSingleItemBinding) object, fieldId);
            }
            case 16: {
                return onChangeCustomDeliveryOption((fi.valrano.app.feature.gift_cards.CustomDeliveryOption) object, fieldId);
            }
            case 17: {
                return onChangeDeliveryTimeOptionC((fi.valrano.app.databinding.AbstractSingleItemBinding) object, fieldId);
            }
            case 18: {
                return onChangeGooglePayVisibility((androidx.databinding.ObservableInt) object, fieldId);
            }
            case 19: {
                return onChangeCheckedState((fi.valrano.app.ui.viewmodel.WatchedBoolean) object, fieldId);
            }
            case 20: {
                return onChangeOptionsList((androidx.databinding.ObservableList) object, fieldId);
            }
            case 21: {
                return onChangeViewModel((fi.valrano.app.feature.gift_cards.BuyGiftCardViewModel) object, fieldId);
            }
            case 22: {
                return onChangeDeliveryDate((androidx.databinding.ObservableField<DateTime>) object, fieldId);
            }
            case 23: {
                return onChangeRecipientNameText((androidx.databinding.ObservableField<String>) object, fieldId);
            }
        }
        // An index outside 0 to 23 has no registration, so it reports no change and no rebind
        // happens.
        return false;
    }

    /**
     * fieldId 0 is the data binding id for all properties of the object, so only a whole-object
     * change dirties bit 0; notifications about other property ids are ignored and return false.
     */
    public final boolean onChangeSendVisibility(androidx.databinding.ObservableInt SendVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeMessageText(fi.valrano.app.ui.viewmodel.WatchedString MessageText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Child binding notifications set bits 2, 4, 7, 10, 14, 15 and 17, which the outer mask
     * 0xffd3b6b leaves out, so they mark this binding as changed without re-reading anything from
     * the view model.
     */
    public final boolean onChangeTopHeading(fi.valrano.app.databinding.GiftCardFormBinding TopHeading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSendEnabled(androidx.databinding.ObservableBoolean SendEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBottomHeading(fi.valrano.app.databinding.GiftCardFormBinding BottomHeading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeRecipientText(androidx.databinding.ObservableField<String> RecipientText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFooterVisibility(androidx.databinding.ObservableInt FooterVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePhoneNumberForm(fi.valrano.app.databinding.PhoneNumberBinding PhoneNumberForm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeReceiverText(fi.valrano.app.ui.viewmodel.WatchedString ReceiverText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeContainerVisibility(androidx.databinding.ObservableInt ContainerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDeliveryTimeOptionD(fi.valrano.app.databinding.AbstractSingleItemBinding DeliveryTimeOptionD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeGiftCardVisibility(androidx.databinding.ObservableInt GiftCardVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeButtonVisibility(androidx.databinding.ObservableInt ButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * The delivery option objects are observed as a whole; a change sets bit 13 and leads to a new
     * setGiftCard call on the matching child binding.
     */
    public final boolean onChangeImmediateDeliveryOption(fi.valrano.app.feature.gift_cards.ImmediateDeliveryOption ImmediateDeliveryOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDeliveryTimeOptionA(fi.valrano.app.databinding.AbstractSingleItemBinding DeliveryTimeOptionA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDeliveryTimeOptionB(fi.valrano.app.databinding.AbstractSingleItemBinding DeliveryTimeOptionB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCustomDeliveryOption(fi.valrano.app.feature.gift_cards.CustomDeliveryOption CustomDeliveryOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDeliveryTimeOptionC(fi.valrano.app.databinding.AbstractSingleItemBinding DeliveryTimeOptionC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeGooglePayVisibility(androidx.databinding.ObservableInt GooglePayVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCheckedState(fi.valrano.app.ui.viewmodel.WatchedBoolean CheckedState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 20 holds the gift card options list; a change sets bit 20 and only re-registers
     * the list, since no view in this layout reads its contents.
     */
    public final boolean onChangeOptionsList(androidx.databinding.ObservableList OptionsList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Besides a whole view model change (bit 21), which matches every block, certain property ids
     * of the view model set bit 24 or bit 25, so only the blocks reading those plain-value
     * properties run again.
     */
    public final boolean onChangeViewModel(fi.valrano.app.feature.gift_cards.BuyGiftCardViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                mDirtyFlags |= 0x3000000L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 22 is the terms-accepted-at field, so a change here reformats the text written
     * to errorText through mask 0x8600000.
     */
    public final boolean onChangeDeliveryDate(androidx.databinding.ObservableField<DateTime> DeliveryDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 23 is the terms URL field; bit 23 is in mask 0x8a00020, so a change rebuilds
     * the terms text shown in priceText.
     */
    public final boolean onChangeRecipientNameText(androidx.databinding.ObservableField<String> RecipientNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each bit test below pairs a mask with one view property; every mask includes bit 27 (full
     * rebind) and bit 21 (view model replaced), plus the bit of the single observable it depends
     * on.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a copy and clearing under the lock means a change that arrives while bindings
            // run sets fresh bits and is handled on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses the same view model even if setViewModel
        // is called during it.
        BuyGiftCardViewModel viewModel = mViewModel;
        int sendVisibilityViewGONEViewVISIBLE = 0;
        CharSequence privacyPolicyUrlGetRootContextViewModelTermsUrlViewModelPrivacyPolicyUrlViewModelNullAndroidGRegistrationViewModelBuildTermsTextGetRootContextTermsUrlPrivacyPolicyUrl = null;
        WatchedString messageText = null;
        boolean sendEnabled = false;
        String termsAcceptedAtNullGetRootContextViewModelFormatTermsAcceptedAtGetRootContextViewModelTermsAcceptedAtNull = null;
        WatchedString receiverText = null;
        CustomDeliveryOption customDeliveryOption = null;
        int emptyStateVisibilityGetRoot = 0;
        int googlePayVisibilityViewGONEViewVISIBLE = 0;
        Headed buyGiftCardDeliveryTimeHeader = null;
        int scaCancelButtonVisibilityViewGONEViewVISIBLE = 0;
        WatchedBoolean checkedState = null;
        int optionsListVisibilityViewGONEViewVISIBLE = 0;
        PhoneNumberViewModel phoneNumberForm = null;
        ImmediateDeliveryOption immediateDeliveryOption = null;
        Headed buyGiftCardLayoutsHeader = null;
        int deliveryTimeHeaderVisibilityViewGONEViewVISIBLE = 0;
        int otherPaymentVisibilityViewGONEViewVISIBLE = 0;
        int scaOverlayVisibilityViewGONEViewVISIBLE = 0;
        Headed buyGiftCardPaymentMethodHeader = null;
        Headed buyGiftCardReceiverHeader = null;
        OnClickListenerImpl dismissClickListener = null;
        OnClickListenerImpl1 buyClickListener = null;
        OnClickListenerImpl2 cancelClickListener = null;

        // Skips every view model read when only child-binding bits are dirty; the locals then keep
        // their defaults, but the setters below are guarded by the same masks, so none of them run
        // with those defaults.
        if ((dirtyFlags & 0xffd3b6bL) != 0) {


            // Header items, the phone number view model and listeners are read only on a full
            // rebind or a new view model, since they are not observable; with a null view model
            // they stay null and the views get null listeners and items.
            if ((dirtyFlags & 0x8200000L) != 0 && viewModel != null) {
                // listeners are created once and then rebound to the current view model
                if (mDismissClickListener == null) {
                    mDismissClickListener = new OnClickListenerImpl();
                }
                // setValue returns null when given a null view model, so a view never keeps a
                // listener pointing at no target.
                dismissClickListener = mDismissClickListener.setValue(viewModel);
                buyGiftCardDeliveryTimeHeader = viewModel.getDeliveryTimeHeaderItem();
                buyGiftCardPaymentMethodHeader = viewModel.getPaymentMethodHeaderItem();
                phoneNumberForm = viewModel.getPhoneNumberViewModel();
                buyGiftCardLayoutsHeader = viewModel.getLayoutHeaderItem();
                buyGiftCardReceiverHeader = viewModel.getReceiverAndMessageHeaderItem();
                if (mBuyClickListener == null) {
                    mBuyClickListener = new OnClickListenerImpl1();
                }
                buyClickListener = mBuyClickListener.setValue(viewModel);
                if (mCancelClickListener == null) {
                    mCancelClickListener = new OnClickListenerImpl2();
                }
                cancelClickListener = mCancelClickListener.setValue(viewModel);
            }
            // The same pattern repeats below: get the observable, register it under its id so its
            // changes come back through onFieldChange, then read its current value, which stays 0,
            // false or null when the view model or field is null.
            if ((dirtyFlags & 0x8200001L) != 0) {

                    // read viewModel.termsVisibility
                    ObservableInt viewModelTermsVisibility = null;
                    if (viewModel != null) {
                        viewModelTermsVisibility = viewModel.getTermsVisibility();
                    }
                    // Registering null drops whatever observable was held under id 0, so an old
                    // view model's field stops triggering rebinds.
                    updateRegistration(0, viewModelTermsVisibility);


                    if (viewModelTermsVisibility != null) {
                        sendVisibilityViewGONEViewVISIBLE = viewModelTermsVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x8200002L) != 0) {

                    // read viewModel.message
                    if (viewModel != null) {
                        messageText = viewModel.getMessage();
                    }
                    // The WatchedString itself is registered and handed to the view; its text is
                    // not read here, so only replacing the object sets bit 1.
                    updateRegistration(1, messageText);
            }
            if ((dirtyFlags & 0x8200008L) != 0) {

                    // read viewModel.purchaseEnabled
                    ObservableBoolean viewModelPurchaseEnabled = null;
                    if (viewModel != null) {
                        viewModelPurchaseEnabled = viewModel.getPurchaseEnabled();
                    }
                    updateRegistration(3, viewModelPurchaseEnabled);


                    if (viewModelPurchaseEnabled != null) {
                        sendEnabled = viewModelPurchaseEnabled.get();
                    }
            }
            // Both URL fields feed one text, so a change to either one (bit 5 or bit 23) rebuilds
            // it.
            if ((dirtyFlags & 0x8a00020L) != 0) {

                    // read viewModel.privacyPolicyUrl and viewModel.termsUrl
                    ObservableField<String> viewModelPrivacyPolicyUrl = null;
                    ObservableField<String> viewModelTermsUrl = null;
                    if (viewModel != null) {
                        viewModelPrivacyPolicyUrl = viewModel.getPrivacyPolicyUrl();
                        viewModelTermsUrl = viewModel.getTermsUrl();
                    }

                    // Both fields are registered before their values are read, so each of them
                    // keeps notifying this binding even when the other is null.
                    updateRegistration(5, viewModelPrivacyPolicyUrl);

                    updateRegistration(23, viewModelTermsUrl);


                    String viewModelPrivacyPolicyUrlGet = null;
                    if (viewModelPrivacyPolicyUrl != null) {
                        viewModelPrivacyPolicyUrlGet = viewModelPrivacyPolicyUrl.get();
                    }
                    String viewModelTermsUrlGet = null;
                    if (viewModelTermsUrl != null) {
                        viewModelTermsUrlGet = viewModelTermsUrl.get();
                    }


                    // Built with the root view's context so the view model can use resources; a
                    // null view model leaves the text null, and setText then shows an empty text.
                    if (viewModel != null) {
                        privacyPolicyUrlGetRootContextViewModelTermsUrlViewModelPrivacyPolicyUrlViewModelNullAndroidGRegistrationViewModelBuildTermsTextGetRootContextTermsUrlPrivacyPolicyUrl = viewModel.buildTermsText(getRoot().getContext(), viewModelTermsUrlGet, viewModelPrivacyPolicyUrlGet);
                    }
            }
            if ((dirtyFlags & 0x8200040L) != 0) {

                    // read viewModel.googlePayVisibility
                    ObservableInt viewModelGooglePayVisibility = null;
                    if (viewModel != null) {
                        viewModelGooglePayVisibility = viewModel.getGooglePayVisibility();
                    }
                    updateRegistration(6, viewModelGooglePayVisibility);


                    if (viewModelGooglePayVisibility != null) {
                        googlePayVisibilityViewGONEViewVISIBLE = viewModelGooglePayVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x8200100L) != 0) {

                    // read viewModel.sender
                    if (viewModel != null) {
                        receiverText = viewModel.getSender();
                    }
                    updateRegistration(8, receiverText);
            }
            if ((dirtyFlags & 0x8200200L) != 0) {

                    // read viewModel.scaOverlayVisibility
                    ObservableInt viewModelScaOverlayVisibility = null;
                    if (viewModel != null) {
                        viewModelScaOverlayVisibility = viewModel.getScaOverlayVisibility();
                    }
                    updateRegistration(9, viewModelScaOverlayVisibility);


                    if (viewModelScaOverlayVisibility != null) {
                        scaOverlayVisibilityViewGONEViewVISIBLE = viewModelScaOverlayVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x8200800L) != 0) {

                    // read viewModel.deliveryTimeHeaderVisibility
                    ObservableInt viewModelDeliveryTimeHeaderVisibility = null;
                    if (viewModel != null) {
                        viewModelDeliveryTimeHeaderVisibility = viewModel.getDeliveryTimeHeaderVisibility();
                    }
                    updateRegistration(11, viewModelDeliveryTimeHeaderVisibility);


                    if (viewModelDeliveryTimeHeaderVisibility != null) {
                        deliveryTimeHeaderVisibilityViewGONEViewVISIBLE = viewModelDeliveryTimeHeaderVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x8201000L) != 0) {

                    // read viewModel.otherPaymentVisibility
                    ObservableInt viewModelOtherPaymentVisibility = null;
                    if (viewModel != null) {
                        viewModelOtherPaymentVisibility = viewModel.getOtherPaymentVisibility();
                    }
                    updateRegistration(12, viewModelOtherPaymentVisibility);


                    if (viewModelOtherPaymentVisibility != null) {
                        otherPaymentVisibilityViewGONEViewVISIBLE = viewModelOtherPaymentVisibility.get();
                    }
            }
            // The empty-state visibility is a plain int from the view model, not registered, so it
            // is refreshed only through bit 24, which property ids 24, 36 and 23 set in
            // onChangeViewModel.
            if ((dirtyFlags & 0x9200000L) != 0) {

                    // read viewModel.emptyStateVisibility
                    if (viewModel != null) {
                        emptyStateVisibilityGetRoot = viewModel.getEmptyStateVisibility();
                    }
            }
            if ((dirtyFlags & 0x8202000L) != 0) {

                    // read viewModel.immediateDeliveryOption
                    if (viewModel != null) {
                        immediateDeliveryOption = viewModel.getImmediateDeliveryOption();
                    }
                    updateRegistration(13, immediateDeliveryOption);
            }
            if ((dirtyFlags & 0x8210000L) != 0) {

                    // read viewModel.customDeliveryOption
                    if (viewModel != null) {
                        customDeliveryOption = viewModel.getCustomDeliveryOption();
                    }
                    updateRegistration(16, customDeliveryOption);
            }
            // Same as the empty-state read, but driven by bit 25, which property ids 23 and 37
            // set.
            if ((dirtyFlags & 0xa200000L) != 0) {

                    // read viewModel.optionsListVisibility
                    if (viewModel != null) {
                        optionsListVisibilityViewGONEViewVISIBLE = viewModel.getOptionsListVisibility();
                    }
            }
            if ((dirtyFlags & 0x8240000L) != 0) {

                    // read viewModel.scaCancelButtonVisibility
                    ObservableInt viewModelScaCancelButtonVisibility = null;
                    if (viewModel != null) {
                        viewModelScaCancelButtonVisibility = viewModel.getScaCancelButtonVisibility();
                    }
                    updateRegistration(18, viewModelScaCancelButtonVisibility);


                    if (viewModelScaCancelButtonVisibility != null) {
                        scaCancelButtonVisibilityViewGONEViewVISIBLE = viewModelScaCancelButtonVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x8280000L) != 0) {

                    // read viewModel.termsAccepted
                    if (viewModel != null) {
                        checkedState = viewModel.getTermsAccepted();
                    }
                    updateRegistration(19, checkedState);
            }
            // The list is only registered here; nothing below writes it to a view.
            if ((dirtyFlags & 0x8300000L) != 0) {

                    // read viewModel.optionsList
                    androidx.databinding.ObservableList viewModelOptionsList = null;
                    if (viewModel != null) {
                        viewModelOptionsList = viewModel.getGiftCardOptions();
                    }
                    updateRegistration(20, viewModelOptionsList);
            }
            // Depends on bit 22, the terms-accepted-at field; a null field or value is still
            // passed to formatTermsAcceptedAt, which decides the text.
            if ((dirtyFlags & 0x8600000L) != 0) {

                    // read viewModel.termsAcceptedAt
                    ObservableField<DateTime> viewModelTermsAcceptedAt = null;
                    if (viewModel != null) {
                        viewModelTermsAcceptedAt = viewModel.getTermsAcceptedAt();
                    }
                    updateRegistration(22, viewModelTermsAcceptedAt);


                    DateTime viewModelTermsAcceptedAtGet = null;
                    if (viewModelTermsAcceptedAt != null) {
                        viewModelTermsAcceptedAtGet = viewModelTermsAcceptedAt.get();
                    }


                    if (viewModel != null) {
                        termsAcceptedAtNullGetRootContextViewModelFormatTermsAcceptedAtGetRootContextViewModelTermsAcceptedAtNull = viewModel.formatTermsAcceptedAt(getRoot().getContext(), viewModelTermsAcceptedAtGet);
                    }
            }
        }
        // The writes below use the same masks as the reads above, so each view is updated only
        // when the value it shows may have changed.
        if ((dirtyFlags & 0x8200001L) != 0) {

            // Shows or hides secondaryButton with the terms visibility value read at registration
            // 0.
            this.secondaryButton.setVisibility(sendVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8200002L) != 0) {

            WatchedString.bind(this.amountInput, messageText);
        }
        if ((dirtyFlags & 0x8200040L) != 0) {

            // The view in the superclass field named divider takes the Google Pay visibility from
            // registration 6, and below it also takes the enabled state and the buy listener
            // together with primaryButton.
            this.divider.setVisibility(googlePayVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8200008L) != 0) {

            this.primaryButton.setEnabled(sendEnabled);
            this.divider.setEnabled(sendEnabled);
        }
        if ((dirtyFlags & 0x8600000L) != 0) {

            // errorText receives the formatted terms-accepted-at text; its visibility is set
            // separately from the delivery-time header visibility under bit 11.
            TextViewBindingAdapter.setText(this.errorText, termsAcceptedAtNullGetRootContextViewModelFormatTermsAcceptedAtGetRootContextViewModelTermsAcceptedAtNull);
        }
        if ((dirtyFlags & 0x8a00020L) != 0) {

            // priceText shows the terms text built from the two URLs.
            TextViewBindingAdapter.setText(this.priceText, privacyPolicyUrlGetRootContextViewModelTermsUrlViewModelPrivacyPolicyUrlViewModelNullAndroidGRegistrationViewModelBuildTermsTextGetRootContextTermsUrlPrivacyPolicyUrl);
        }
        if ((dirtyFlags & 0x8200100L) != 0) {

            WatchedString.bind(this.recipientInput, receiverText);
        }
        if ((dirtyFlags & 0x9200000L) != 0) {

            this.descriptionText.setVisibility(emptyStateVisibilityGetRoot);
        }
        // Listeners, header items and the phone number view model change only with the view model,
        // so they are written only on a full rebind or a view model swap.
        if ((dirtyFlags & 0x8200000L) != 0) {

            // primaryButton and divider both start a purchase, secondaryButton dismisses, and the
            // Google Pay button field gets the cancel listener.
            this.primaryButton.setOnClickListener(buyClickListener);
            this.divider.setOnClickListener(buyClickListener);
            this.secondaryButton.setOnClickListener(dismissClickListener);
            this.mGooglePayButton.setOnClickListener(cancelClickListener);
            // Each heading include receives its header item from the view model; the item is
            // applied when its own bindings run in executeBindingsOn below.
            this.recipientBlock.setItem(buyGiftCardDeliveryTimeHeader);
            this.senderBlock.setItem(buyGiftCardLayoutsHeader);
            this.messageBlock.setItem(buyGiftCardPaymentMethodHeader);
            this.amountBlock.setItem(buyGiftCardReceiverHeader);
            // The phone number include gets its own view model instead of a single item.
            this.vBuyGiftCardReceiver.setViewModel(phoneNumberForm);
        }
        if ((dirtyFlags & 0x8280000L) != 0) {

            // Binds the checkbox to the terms-accepted WatchedBoolean.
            WatchedBoolean.bindChecked(this.termsCheckBox, checkedState);
        }
        if ((dirtyFlags & 0x8240000L) != 0) {

            // The view held in mGooglePayButton takes its visibility from the SCA cancel button
            // field at registration 18.
            this.mGooglePayButton.setVisibility(scaCancelButtonVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xa200000L) != 0) {

            // The group's visibility is applied by ConstraintLayout to every view the group
            // references.
            this.mVisibilityGroup.setVisibility(optionsListVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8200200L) != 0) {

            // mContainerLayout is shown or hidden by the SCA overlay visibility field at
            // registration 9.
            this.mContainerLayout.setVisibility(scaOverlayVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8200800L) != 0) {

            this.errorText.setVisibility(deliveryTimeHeaderVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8201000L) != 0) {

            this.primaryButton.setVisibility(otherPaymentVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8210000L) != 0) {

            // The two delivery option includes get their option objects here; each is rebound when
            // its registration (16 or 13) fires or on a full rebind.
            this.vBuyGiftCardDelivery.setGiftCard(customDeliveryOption);
        }
        if ((dirtyFlags & 0x8202000L) != 0) {

            this.secondCardItem.setGiftCard(immediateDeliveryOption);
        }
        // Runs any pending bindings in the includes after this binding's own writes, so the items
        // and options set above are shown in the same pass.
        executeBindingsOn(messageBlock);
        executeBindingsOn(recipientBlock);
        executeBindingsOn(secondCardItem);
        executeBindingsOn(vBuyGiftCardDelivery);
        executeBindingsOn(senderBlock);
        executeBindingsOn(amountBlock);
        executeBindingsOn(vBuyGiftCardReceiver);
    }

    /**
     * Forwards a click to the view model's dismiss handler; value is reassigned on every full
     * rebind, so the listener follows the current view model.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public fi.valrano.app.feature.gift_cards.BuyGiftCardViewModel value;
        public OnClickListenerImpl setValue(fi.valrano.app.feature.gift_cards.BuyGiftCardViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller pass the result straight to
            // setOnClickListener and clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDismissClicked(arg0);
        }
    }
    /**
     * Same pattern as the dismiss listener, forwarding to the view model's cancel handler.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public fi.valrano.app.feature.gift_cards.BuyGiftCardViewModel value;
        public OnClickListenerImpl2 setValue(fi.valrano.app.feature.gift_cards.BuyGiftCardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClicked(arg0);
        }
    }
    /**
     * Same pattern, forwarding to the view model's buy handler; the same instance is set on
     * primaryButton and divider.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public fi.valrano.app.feature.gift_cards.BuyGiftCardViewModel value;
        public OnClickListenerImpl1 setValue(fi.valrano.app.feature.gift_cards.BuyGiftCardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBuyClicked(arg0);
        }
    }

    /**
     * Swaps the view model, moves registration 21 to the new one so its property changes reach
     * onChangeViewModel, and marks bit 21, which is in every mask and so forces a full re-read on
     * the next pass.
     */
    @Override
    public void setViewModel(fi.valrano.app.feature.gift_cards.BuyGiftCardViewModel ViewModel) {
        // Registering before the field is assigned means the previous view model's listener is
        // dropped even if the new value is null.
        updateRegistration(21, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 21 under the lock, the same lock that executeBindings takes when it copies
            // and clears the flags.
            mDirtyFlags |= 0x200000L;
        }
        // 65 is the binding id of the viewModel variable
        notifyPropertyChanged(65);
        // Only schedules the rebind; the views change when executeBindings runs.
        super.requestRebind();
    }

    /**
     * Accepts only variable id 65; any other id leaves the binding untouched and returns false so
     * the caller knows the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (65 == variableId) {
            setViewModel((fi.valrano.app.feature.gift_cards.BuyGiftCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
