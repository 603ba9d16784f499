/*
 * Declares the binding type for a row with a switch control and a title, plus two bindable
 * variables, an upgrade item and its holder, whose setters a subclass implements.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.ProductUpgradeHolder;
import fi.valrano.app.purchase.products.ProductUpgradeItem;

public abstract class SwitchItemBinding extends ViewDataBinding {
    @NonNull
    public final SwitchCompat switchControl;
    @NonNull
    public final TextView titleText;
    @Bindable
    public ProductUpgradeItem mSwitchProduct;
    @Bindable
    public ProductUpgradeHolder mSwitchItem;

    public SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwitchCompat switchControl
        , TextView titleText
    ) {
        // Stores the switch and title views exactly as passed. Both setters are abstract, so
        // assigning mSwitchProduct and mSwitchItem happens in a subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.switchControl = switchControl;
        this.titleText = titleText;
    }
    public abstract void setSwitchProduct(@Nullable ProductUpgradeItem switchProduct);

    public abstract void setSwitchItem(@Nullable ProductUpgradeHolder switchItem);
}
