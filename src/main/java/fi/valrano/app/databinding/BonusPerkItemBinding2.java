/*
 * Holds final references to a switch and two text views for a removable bonus-perk item, plus a
 * view model field. No setter is declared here.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.bonusperk.BonusPerkRemovableItemViewModel;

public abstract class BonusPerkItemBinding2 extends ViewDataBinding {

    public final SwitchCompat toggleSwitch;
    public final TextView titleText;
    public final TextView descriptionText;

    /**
     * Stays null until something outside this class assigns it, because the class never writes it.
     */
    public BonusPerkRemovableItemViewModel mViewModel;

    public BonusPerkItemBinding2(Object bindingComponent, View rootView,
                                 int localFieldCount, SwitchCompat toggleSwitch,
                                 TextView titleText, TextView descriptionText) {
        super(bindingComponent, rootView, localFieldCount);

        this.toggleSwitch = toggleSwitch;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

}
