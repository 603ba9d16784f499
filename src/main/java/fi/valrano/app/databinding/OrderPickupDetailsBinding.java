/*
 * Binding contract for order pickup details with no named views; its only variable, an
 * OrderPickupDetailsViewModel, is set through an abstract setter that concrete subclasses
 * implement.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.common.order.details.OrderPickupDetailsViewModel;

public abstract class OrderPickupDetailsBinding extends ViewDataBinding {

    // variables
    public OrderPickupDetailsViewModel mViewModel;

    public OrderPickupDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(OrderPickupDetailsViewModel ViewModel);

}
