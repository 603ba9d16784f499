/*
 * Base binding for a bonus perk list item. It keeps the checkbox and perk icon views handed over
 * at construction, plus a public viewModel variable. It declares no setter and no binding logic of
 * its own.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.bonusperk.BonusPerkItemViewModel;

public abstract class AbstractBonusPerkItemBinding extends ViewDataBinding {

    // fields
    public final CheckBox checkBox;
    public final ImageView perkIcon;

    // variables
    public BonusPerkItemViewModel viewModel;

    public AbstractBonusPerkItemBinding(Object bindingComponent, View root,
                                           int localFieldCount,
                                           CheckBox checkBox,
                                           ImageView perkIcon) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.perkIcon = perkIcon;
    }

}
