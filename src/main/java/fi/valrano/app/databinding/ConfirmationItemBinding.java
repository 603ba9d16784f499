/*
 * Base binding for one order line on a confirmation screen: an included image binding, a text
 * view, and a view model whose setter is left abstract.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.confirmation.ConfirmationViewOrderItemViewModel;

public abstract class ConfirmationItemBinding extends ViewDataBinding {

    public final ImageBinding itemInclude;
    public final TextView itemText;

    public ConfirmationViewOrderItemViewModel mViewModel;

    public abstract void setViewModel(ConfirmationViewOrderItemViewModel ViewModel);

    public ConfirmationItemBinding(Object bindingComponent, View root_view, int localFieldCount, ImageBinding itemInclude, TextView itemText) {
        super(bindingComponent, root_view, localFieldCount);
        this.itemInclude = itemInclude;
        this.itemText = itemText;
    }

}
