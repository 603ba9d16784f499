/*
 * Abstract base for a gift-card delivery form binding. It keeps the view references a concrete
 * subclass passes in and declares setGiftCard, through which that subclass receives a
 * GiftCardFormModel. Only the model field can be changed after construction; every view reference
 * is final.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fi.valrano.app.feature.gift_cards.GiftCardFormModel;

public abstract class GiftCardFormBinding extends ViewDataBinding {

    public final Barrier barrier;

    public final CheckBox checkBox;

    public final TextInputEditText etGiftCardDeliveryOptionDate;

    public final TextInputEditText etGiftCardDeliveryOptionTime;

    public final TextView descriptionView;

    public final TextView titleView;

    public final TextInputLayout dateLayout;

    public final TextInputLayout timeLayout;

    /**
     * A public, non-final model slot; nothing in this base class assigns it.
     */
    public GiftCardFormModel mGiftCard;

    /**
     * The date and time views arrive as matching input and layout pairs, each stored unchanged in
     * its final field.
     */
    public GiftCardFormBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrier,
            CheckBox checkBox, TextInputEditText etGiftCardDeliveryOptionDate, TextInputEditText etGiftCardDeliveryOptionTime, TextView descriptionView,
            TextView titleView, TextInputLayout dateLayout, TextInputLayout timeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.checkBox = checkBox;
        this.etGiftCardDeliveryOptionDate = etGiftCardDeliveryOptionDate;
        this.etGiftCardDeliveryOptionTime = etGiftCardDeliveryOptionTime;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
        this.dateLayout = dateLayout;
        this.timeLayout = timeLayout;
    }

    /**
     * Left to the concrete binding; this base class does not use the model.
     */
    public abstract void setGiftCard(GiftCardFormModel giftCard);

}
