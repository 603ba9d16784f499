/*
 * Holds a switch, a title text and a description text for one setting row. A SelectableItem model
 * and an OrderableItemViewHolder value are kept in public fields. Both setters are abstract, and
 * getSettingModel returns the model field as it stands, which is null until assigned.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.items.OrderableItemViewHolder;
import fi.valrano.app.items.SelectableItem;

public abstract class SettingSwitchBinding extends ViewDataBinding {
    public final SwitchCompat toggle;
    public final TextView titleText;
    public final TextView descriptionText;
    public SelectableItem mSettingModel;
    /**
     * Only the model has a getter here, so this field is read directly.
     */
    public OrderableItemViewHolder mSettingValue;

    public SettingSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SwitchCompat toggle, TextView titleText, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggle = toggle;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    public abstract void setSettingModel(SelectableItem settingModel);

    public abstract void setSettingValue(OrderableItemViewHolder settingValue);

    public SelectableItem getSettingModel() {
        return mSettingModel;
    }
}
