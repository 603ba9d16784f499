/*
 * Base binding with no view references of its own, only an order status view model with an
 * abstract setter. The constructor forwards the root view and observable-field count to
 * ViewDataBinding.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.common.order.details.OrderStatusViewModel;

public abstract class OrderStatusBinding extends ViewDataBinding {

    public OrderStatusViewModel mViewModel;

    public abstract void setViewModel(OrderStatusViewModel ViewModel);

    public OrderStatusBinding(Object bindingComponent, View root_view, int localFieldCount) {
        super(bindingComponent, root_view, localFieldCount);
    }

}
