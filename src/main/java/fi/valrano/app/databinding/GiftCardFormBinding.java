package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fi.valrano.app.feature.gift_cards.GiftCardFormModel;

/**
 * Exposes the gift card form's date and time inputs with their labels and layouts, the barrier and
 * the check box, all driven by one model variable.
 */
public abstract class GiftCardFormBinding extends ViewDataBinding {

    public final Barrier barrier;

    public final CheckBox checkBox;

    public final TextInputEditText dateInput;

    public final TextInputEditText timeInput;

    public final TextView dateText;

    public final TextView timeText;

    public final TextInputLayout dateLayout;

    public final TextInputLayout timeLayout;

    public GiftCardFormModel model;

    /**
     * The date and time views arrive as matching input, text and layout pairs, each stored
     * unchanged in its final field.
     */
    public GiftCardFormBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrier,
            CheckBox checkBox, TextInputEditText dateInput, TextInputEditText timeInput, TextView dateText,
            TextView timeText, TextInputLayout dateLayout, TextInputLayout timeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.checkBox = checkBox;
        this.dateInput = dateInput;
        this.timeInput = timeInput;
        this.dateText = dateText;
        this.timeText = timeText;
        this.dateLayout = dateLayout;
        this.timeLayout = timeLayout;
    }

    public abstract void setModel(GiftCardFormModel model);

}
