/*
 * Binds one gift card option row to an AmountSliderModel. The model fills the checkbox state, the
 * formatted value text, the amount label, the slider maximum and progress, a view group's
 * visibility and three click listeners. The model itself is the only observable: setGiftCard
 * registers it in slot 0, and onGiftCardFieldChange maps each of its property ids to the dirty
 * bits of the views that property feeds. executeBindings takes and clears those bits and calls
 * only the model getters the set bits need. The click listeners are reusable objects that forward
 * clicks to the current model.
 */
package fi.valrano.app.databinding;

import android.view.View;

public class GiftCardOptionBinding2 extends GiftCardBinding2  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids without a binding take indexes 8 to 11; the bound views use 0 to 7.
        sViewsWithIds.put(fi.valrano.app.R.id.v_separator, 8);
        sViewsWithIds.put(fi.valrano.app.R.id.iv_gift_card_option_icon, 9);
        sViewsWithIds.put(fi.valrano.app.R.id.barrier_1, 10);
        sViewsWithIds.put(fi.valrano.app.R.id.barrier_2, 11);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final androidx.constraintlayout.widget.Group optionGroup;

    public OnClickListenerImpl mGiftCardOnPlusClickCallb;
    public OnClickListenerImpl1 mGiftCardOnMinusClickCallb;
    public OnClickListenerImpl2 mGiftCardOnClickCallb;

    public GiftCardOptionBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 slots cover indexes 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public GiftCardOptionBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, used for the model.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[8]
            );
        this.checkBox.setTag(null);
        this.removeButton.setTag(null);
        this.addButton.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.optionGroup = (androidx.constraintlayout.widget.Group) bindings[7];
        this.optionGroup.setTag(null);
        this.amountSlider.setTag(null);
        this.amountLabel.setTag(null);
        this.valueLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit layout: 0x1 model replaced or changed as a whole, 0x2 to 0x20 single model properties,
     * 0x40 full invalidation. 0x7f covers all of them.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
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
                // Every mask in executeBindings contains 0x40, so after invalidation every view is
                // refreshed.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onGiftCardFieldChange((fi.valrano.app.feature.gift_cards.AmountSliderModel) object, fieldId);
        }
        return false;
    }
    public final boolean onGiftCardFieldChange(fi.valrano.app.feature.gift_cards.AmountSliderModel Model, int fieldId) {
        // fieldId 0 is a whole-model change and sets 0x1, which every mask in executeBindings
        // contains.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x22L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0xcL;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x1cL;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock, so changes made during this pass set
        // fresh bits and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model every local keeps its default. Listeners are removed, slider max and
        // progress become 0, texts are cleared, the checkbox is unchecked, and the group
        // visibility is 0, which is View.VISIBLE.
        java.math.BigDecimal giftCardModelValue = null;
        int giftCardModelProgress = 0;
        java.lang.String giftCardModelLabel = null;
        java.lang.String giftCardModelFormattedValue = null;
        int giftCardModelMax = 0;
        boolean giftCardModelIsSelected = false;
        fi.valrano.app.feature.gift_cards.AmountSliderModel giftCardModel = this.mGiftCardModel;
        int giftCardModelOptionGroupVisibility = 0;
        OnClickListenerImpl1 giftCardModelOnMinusClick = null;
        OnClickListenerImpl2 giftCardModelOnClick = null;
        OnClickListenerImpl giftCardModelOnPlusClick = null;

        if ((dirtyFlags & 0x7fL) != 0) {

                // Listeners and the slider maximum change only with the model itself (0x1) or with
                // invalidation. Each listener object is created on first need, then reused and
                // pointed at the new model.
                if ((dirtyFlags & 0x41L) != 0 && giftCardModel != null) {
                    giftCardModelOnClick = (((mGiftCardOnClickCallb == null) ? (mGiftCardOnClickCallb = new OnClickListenerImpl2()) : mGiftCardOnClickCallb).setGiftCard(giftCardModel));
                    giftCardModelOnMinusClick = (((mGiftCardOnMinusClickCallb == null) ? (mGiftCardOnMinusClickCallb = new OnClickListenerImpl1()) : mGiftCardOnMinusClickCallb).setGiftCard(giftCardModel));
                    giftCardModelMax = giftCardModel.getMax();
                    giftCardModelOnPlusClick = (((mGiftCardOnPlusClickCallb == null) ? (mGiftCardOnPlusClickCallb = new OnClickListenerImpl()) : mGiftCardOnPlusClickCallb).setGiftCard(giftCardModel));
                }
                // The value text depends on both the selected state and the value, so it is
                // rebuilt when either property bit (0x2 or 0x4) is set. formatValue also receives
                // the root view's Context.
                if ((dirtyFlags & 0x47L) != 0) {
                    if (giftCardModel != null) {
                        giftCardModelIsSelected = giftCardModel.isSelected();
                        giftCardModelValue = giftCardModel.getValue();
                    }
                    if (giftCardModel != null) {
                        giftCardModelFormattedValue = giftCardModel.formatValue(getRoot().getContext(), giftCardModelIsSelected, giftCardModelValue);
                    }
                }
                if ((dirtyFlags & 0x51L) != 0 && giftCardModel != null) {
                    giftCardModelProgress = giftCardModel.getSelectedValueSlot();
                }
                if ((dirtyFlags & 0x49L) != 0 && giftCardModel != null) {
                    giftCardModelLabel = giftCardModel.getLabel();
                }
                if ((dirtyFlags & 0x61L) != 0 && giftCardModel != null) {
                    // The int from getSliderVisibility is passed unchanged to setVisibility.
                    giftCardModelOptionGroupVisibility = giftCardModel.getSliderVisibility();
                }
        }
        if ((dirtyFlags & 0x43L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, giftCardModelIsSelected);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.removeButton.setOnClickListener(giftCardModelOnMinusClick);
            this.addButton.setOnClickListener(giftCardModelOnPlusClick);
            this.root.setOnClickListener(giftCardModelOnClick);
            // The maximum is set before the progress further down, so a new progress above the old
            // maximum is not clamped to it when both change together.
            this.amountSlider.setMax(giftCardModelMax);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.optionGroup.setVisibility(giftCardModelOptionGroupVisibility);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // The adapter calls setProgress only when the slot differs from the slider's current
            // progress.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.amountSlider, giftCardModelProgress);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountLabel, giftCardModelLabel);
        }
        if ((dirtyFlags & 0x47L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueLabel, giftCardModelFormattedValue);
        }
    }
    /**
     * Forwards a click on the add button to the model's onPlusClick.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public fi.valrano.app.feature.gift_cards.AmountSliderModel value;
        /**
         * Returns null for a null model, so the view gets no listener; otherwise it returns
         * itself, ready to pass to setOnClickListener.
         */
        public OnClickListenerImpl setGiftCard(fi.valrano.app.feature.gift_cards.AmountSliderModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPlusClick(arg0);
        }
    }
    /**
     * Same pattern as above, forwarding the remove button's clicks to onMinusClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public fi.valrano.app.feature.gift_cards.AmountSliderModel value;
        public OnClickListenerImpl1 setGiftCard(fi.valrano.app.feature.gift_cards.AmountSliderModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMinusClick(arg0);
        }
    }
    /**
     * Same pattern again, forwarding clicks on the row root to the model's onClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public fi.valrano.app.feature.gift_cards.AmountSliderModel value;
        public OnClickListenerImpl2 setGiftCard(fi.valrano.app.feature.gift_cards.AmountSliderModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 65 is the id setGiftCard announces; any other id is refused.
        if (65 == variableId) {
            setGiftCard((fi.valrano.app.feature.gift_cards.AmountSliderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGiftCard(fi.valrano.app.feature.gift_cards.AmountSliderModel Model) {
        // Registering first moves slot 0 from the old model to the new one, so only the current
        // model's property changes reach onGiftCardFieldChange.
        updateRegistration(0, Model);
        this.mGiftCardModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
}
