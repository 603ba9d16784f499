/*
 * Holds fixed references to the views of a gift-card amount row. The views are two constraint
 * barriers, a check box, remove and add image buttons, an icon, a SeekBar for the amount, amount
 * and value labels, and a divider. Only the binding component, root view and observable count go
 * up to ViewDataBinding.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.feature.gift_cards.AmountSliderModel;

public abstract class GiftCardBinding2 extends ViewDataBinding {
    public final Barrier topBarrier;
    public final Barrier bottomBarrier;
    public final CheckBox checkBox;
    public final ImageButton removeButton;
    public final ImageButton addButton;
    public final ImageView icon;
    public final SeekBar amountSlider;
    public final TextView amountLabel;
    public final TextView valueLabel;
    public final View divider;
    /**
     * No setter is declared in this class, so this field stays null until it is assigned directly.
     */
    public AmountSliderModel mGiftCardModel;

    public GiftCardBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        Barrier topBarrier, Barrier bottomBarrier, CheckBox checkBox, ImageButton removeButton,
        ImageButton addButton, ImageView icon, SeekBar amountSlider, TextView amountLabel,
        TextView valueLabel, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBarrier = topBarrier;
        this.bottomBarrier = bottomBarrier;
        this.checkBox = checkBox;
        this.removeButton = removeButton;
        this.addButton = addButton;
        this.icon = icon;
        this.amountSlider = amountSlider;
        this.amountLabel = amountLabel;
        this.valueLabel = valueLabel;
        this.divider = divider;
    }
}
