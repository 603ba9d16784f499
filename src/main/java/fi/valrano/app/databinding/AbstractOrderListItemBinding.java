/*
 * Base binding for an order list item row. It keeps the container layout given at construction and
 * the actions and viewModel variables. Only setActions is abstract; viewModel has no setter here
 * and is assigned through its public field.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.ui.viewmodel.OrderListItemViewModel;
import fi.valrano.app.screens.OrderListListener;

public abstract class AbstractOrderListItemBinding extends ViewDataBinding {

    // fields
    public final LinearLayout container;

    // variables
    public OrderListListener actions;
    public OrderListItemViewModel viewModel;

    public AbstractOrderListItemBinding(Object bindingComponent, View root,
                                           int localFieldCount,
                                           LinearLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public abstract void setActions(OrderListListener actions);

}
