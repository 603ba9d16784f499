/*
 * Shows one GiftCardFormModel as a form with a checkbox, title, description, date and time fields
 * with error layouts, and click handlers. setGiftCard registers the model as observed field 0, so
 * the model's property notifications arrive through onFieldChange and onGiftCardChanged, which
 * turn each property id into dirty bits. executeBindings reads only the getters whose bits are set
 * and updates only the matching views. Bit 0x1 means the whole model changed and bit 0x1000 means
 * a full refresh; both appear in every mask. Three listener objects are created once and
 * re-pointed at the current model on each pass.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;

public class GiftCardBinding3 extends GiftCardFormBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 9 is the barrier view, which is found by its id rather than by a binding
        // expression.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier_1, 9);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    public FirstClickListener cardListener;
    public SecondClickListener secondListener;
    public ThirdClickListener thirdListener;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x1000.
     */
    public long dirtyFlags = -1L;
    public final androidx.constraintlayout.widget.Group groupView;
    public GiftCardBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots, 0 to 9, with slot 0 as the root ConstraintLayout and slot 8 as the group.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public GiftCardBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed-field slots, matching local field id 0 used by
        // setGiftCard.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.Barrier) bindings[9]
                , (android.widget.CheckBox) bindings[3]
                , (com.google.android.material.textfield.TextInputEditText) bindings[5]
                , (com.google.android.material.textfield.TextInputEditText) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[6]
                );
        this.checkBox.setTag(null);
        this.etGiftCardDeliveryOptionDate.setTag(null);
        this.etGiftCardDeliveryOptionTime.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.groupView = (androidx.constraintlayout.widget.Group) bindings[8];
        this.groupView.setTag(null);
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        this.dateLayout.setTag(null);
        this.timeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is the only bit that enables the step that clears the key listeners, so
                // that step runs on the first pass and after each later invalidateAll.
                dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 65 is the only one accepted here.
        if (65 == variableId) {
            setGiftCard((fi.valrano.app.feature.gift_cards.GiftCardFormModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGiftCard(fi.valrano.app.feature.gift_cards.GiftCardFormModel giftCard) {
        // Registering before storing drops the observer on the previous model and attaches one to
        // the new model on slot 0. A null model simply stops observing.
        updateRegistration(0, giftCard);
        this.mGiftCard = giftCard;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onGiftCardChanged((fi.valrano.app.feature.gift_cards.GiftCardFormModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means every property changed and sets 0x1, which every getter block checks. Other
     * ids set only the bits of the views they feed. For example, 18 sets 0xc, refreshing both
     * description text (0x4) and description visibility (0x8). Pairs of ids can share a bit: 13
     * and 15 both set 0x40, and 56 and 58 both set 0x100. Unknown ids return false.
     */
    public final boolean onGiftCardChanged(fi.valrano.app.feature.gift_cards.GiftCardFormModel giftCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 59) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 18) {
            synchronized(this) {
                    dirtyFlags |= 0xcL;
            }
            return true;
        }
        if (fieldId == 20) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 42) {
            synchronized(this) {
                    // For id 42, 0x210 matches the masks 0x1011 and 0x1201 below, so only the
                    // checkbox and the group update, and the text views are left untouched.
                    dirtyFlags |= 0x210L;
            }
            return true;
        }
        if (fieldId == 14) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 15) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 13) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 57) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 58) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == 56) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == 17) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so property changes that arrive during this pass
            // are kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String giftCardTitle = null;
        fi.valrano.app.feature.gift_cards.GiftCardFormModel giftCard = this.mGiftCard;
        java.lang.String giftCardFormattedDate = null;
        boolean giftCardSelected = false;
        java.lang.String giftCardDescription = null;
        java.lang.String giftCardFormattedTime = null;
        int giftCardLayoutId = 0;
        java.lang.String giftCardDateText = null;
        int giftCardDescriptionVisibility = 0;
        java.lang.String giftCardTimeText = null;
        fi.valrano.app.databinding.GiftCardBinding3.FirstClickListener giftCardOnDescriptionClickAndroidViewViewOnClickListener = null;
        fi.valrano.app.databinding.GiftCardBinding3.SecondClickListener giftCardOnDateClickAndroidViewViewOnClickListener = null;
        fi.valrano.app.databinding.GiftCardBinding3.ThirdClickListener giftCardOnTimeClickAndroidViewViewOnClickListener = null;

        // 0x1FFF covers the thirteen bits in use, from 0x1 to 0x1000; each inner block then tests
        // its own bit together with 0x1 and 0x1000.
        if ((dirtyFlags & 0x1FFFL) != 0) {

            if ((dirtyFlags & 0x1011L) != 0) {
                    // With a null model every local keeps its default: false, null strings and 0.
                    // The checkbox is then unchecked, texts and errors are cleared, and the
                    // description visibility becomes 0, which is View.VISIBLE.
                    if (giftCard != null) {
                        // read giftCard.selected
                        giftCardSelected = giftCard.isSelected();
                    }
            }
            if ((dirtyFlags & 0x1801L) != 0) {
                    if (giftCard != null) {
                        // read giftCard.time
                        giftCard.getTime();
                    }
            }
            if ((dirtyFlags & 0x1201L) != 0) {
                    if (giftCard != null) {
                        // read giftCard.layoutId
                        giftCardLayoutId = giftCard.getLayoutId();
                    }
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                    if (giftCard != null) {
                        // read giftCard.formattedTime
                        giftCardFormattedTime = giftCard.getFormattedTime();
                    }
            }
            // The listeners depend only on which model is bound, so only 0x1 or 0x1000 rebinds
            // them, and single property changes leave them in place.
            if ((dirtyFlags & 0x1001L) != 0) {
                    if (giftCard != null) {
                        // read (giftCard::onTimeClick)
                        giftCardOnTimeClickAndroidViewViewOnClickListener = (((thirdListener == null) ? (thirdListener = new ThirdClickListener()) : thirdListener).bind(giftCard));
                        // read (giftCard::onDescriptionClick)
                        giftCardOnDescriptionClickAndroidViewViewOnClickListener = (((cardListener == null) ? (cardListener = new FirstClickListener()) : cardListener).bind(giftCard));
                        // read (giftCard::onDateClick)
                        giftCardOnDateClickAndroidViewViewOnClickListener = (((secondListener == null) ? (secondListener = new SecondClickListener()) : secondListener).bind(giftCard));
                    }
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                    if (giftCard != null) {
                        // read giftCard.formattedDate
                        giftCardFormattedDate = giftCard.getFormattedDate();
                    }
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                    if (giftCard != null) {
                        // read giftCard.date
                        giftCard.getDate();
                    }
            }
            if ((dirtyFlags & 0x1003L) != 0) {
                    if (giftCard != null) {
                        // read giftCard.title
                        giftCardTitle = giftCard.getTitle();
                    }
            }
            if ((dirtyFlags & 0x1005L) != 0) {
                    if (giftCard != null) {
                        // read giftCard.description
                        giftCardDescription = giftCard.getDescription();
                    }
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                    if (giftCard != null) {
                        // read giftCard.dateText
                        giftCardDateText = giftCard.getDateText();
                    }
            }
            if ((dirtyFlags & 0x1009L) != 0) {
                    if (giftCard != null) {
                        // read giftCard.descriptionVisibility
                        giftCardDescriptionVisibility = giftCard.getDescriptionVisibility();
                    }
            }
            if ((dirtyFlags & 0x1081L) != 0) {
                    if (giftCard != null) {
                        // read giftCard.timeText
                        giftCardTimeText = giftCard.getTimeText();
                    }
            }
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, giftCardSelected);
        }
        // With a null model all three listeners are null, so the date field, the time field and
        // the root lose their click handlers.
        if ((dirtyFlags & 0x1001L) != 0) {

            this.etGiftCardDeliveryOptionDate.setOnClickListener(giftCardOnDateClickAndroidViewViewOnClickListener);
            this.etGiftCardDeliveryOptionTime.setOnClickListener(giftCardOnTimeClickAndroidViewViewOnClickListener);
            this.rootLayout.setOnClickListener(giftCardOnDescriptionClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etGiftCardDeliveryOptionDate, giftCardFormattedDate);
        }
        // Clearing the key listener stops the date and time fields from taking typed input. Their
        // text then comes only from formattedDate and formattedTime, and taps go to the click
        // handlers.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.etGiftCardDeliveryOptionDate.setKeyListener(null);
            this.etGiftCardDeliveryOptionTime.setKeyListener(null);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etGiftCardDeliveryOptionTime, giftCardFormattedTime);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            this.groupView.setVisibility(giftCardLayoutId);
        }
        if ((dirtyFlags & 0x1005L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, giftCardDescription);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            this.descriptionView.setVisibility(giftCardDescriptionVisibility);
        }
        if ((dirtyFlags & 0x1003L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, giftCardTitle);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            // dateText is shown as the layout's error message, and a null value removes the error.
            this.dateLayout.setError(giftCardDateText);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            // Same for the time layout: a null timeText removes the shown error.
            this.timeLayout.setError(giftCardTimeText);
        }
    }
    // Listener Stub Implementations
    public static class FirstClickListener implements View.OnClickListener{
        public fi.valrano.app.feature.gift_cards.GiftCardFormModel value;
        /**
         * The instance is reused across passes. Returning null for a null model makes the caller
         * clear the handler.
         */
        public FirstClickListener bind(fi.valrano.app.feature.gift_cards.GiftCardFormModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // A tap anywhere on the root layout goes to the model's description handler.
            this.value.onDescriptionClick(arg0); 
        }
    }
    public static class SecondClickListener implements View.OnClickListener{
        public fi.valrano.app.feature.gift_cards.GiftCardFormModel value;
        public SecondClickListener bind(fi.valrano.app.feature.gift_cards.GiftCardFormModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Taps on the date field go to onDateClick with the tapped view.
            this.value.onDateClick(arg0); 
        }
    }
    public static class ThirdClickListener implements View.OnClickListener{
        public fi.valrano.app.feature.gift_cards.GiftCardFormModel value;
        public ThirdClickListener bind(fi.valrano.app.feature.gift_cards.GiftCardFormModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Taps on the time field go to onTimeClick with the tapped view.
            this.value.onTimeClick(arg0); 
        }
    }
}
