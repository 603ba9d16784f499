/*
 * Binds one gift card row from either of two item types: a GiftCardListItem2 fills the texts from
 * its title, code, balance and status, and a GiftCardListItemMvvm2 fills them from its sum, code,
 * status and info text. setVariable sorts the value into one of two fields by type, marks it dirty
 * and requests a rebind. executeBindings clears the dirty flags and binds the received card first
 * when one is present. onClick sends taps back to whichever item is set.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;

import fi.valrano.app.feature.gift_cards.GiftCardListItem2;
import fi.valrano.app.feature.gift_cards.GiftCardListItemMvvm2;

/**
 * Binds one sent or received gift card of the list: to whom, its status, its code and balance, and a tap on it.
 */
public class ViewGiftCardBinding extends GiftCardBinding implements View.OnClickListener {

    public ViewGiftCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private ViewGiftCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Barrier) bindings[7], (ImageView) bindings[6], (TextView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        this.balanceText.setTag(null);
        this.statusText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is set when the variable changes, and invalidateAll sets the flags to 0x2.
     * executeBindings resets them to 0, and hasPendingBindings reports any nonzero value.
     */
    private long mDirtyFlags = -1L;

    /** A received card, bound to the same row. */
    private GiftCardListItemMvvm2 receivedCard;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites any earlier bits instead of adding to them; either way the value is
            // nonzero, so hasPendingBindings stays true until the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == fi.valrano.app.BR.viewModel) {
            // A value that is neither type, or null, leaves both fields null, which clears every
            // text and the click listener on the next pass.
            this.giftCard = variable instanceof GiftCardListItem2 ? (GiftCardListItem2) variable : null;
            this.receivedCard = variable instanceof GiftCardListItemMvvm2 ? (GiftCardListItemMvvm2) variable : null;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(fi.valrano.app.BR.viewModel);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (giftCard != null) {
            giftCard.onClick(view);
        } else if (receivedCard != null && receivedCard.getListener() != null) {
            receivedCard.getListener().onItemClicked(receivedCard);
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        GiftCardListItem2 card = giftCard;
        GiftCardListItemMvvm2 received = receivedCard;
        // The received card's texts go into the same four views in a different order: sum into the
        // name view, code into the value view, status into the balance view and info into the
        // status view.
        if (received != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, received.getSum());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, received.getCode());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, received.getStatusText());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, received.getInfoText());
            getRoot().setOnClickListener(this);
            return;
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, card != null ? card.getTitle() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, card != null ? card.getCode() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, card != null ? card.getBalanceText() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, card != null ? card.getStatusText() : null);
        // Without a card the row drops its click listener, so an empty row does not react to taps.
        getRoot().setOnClickListener(card != null ? this : null);
    }
}
