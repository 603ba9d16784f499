/*
 * Abstract binding base holding a payment total text view and a payment method text view, plus an
 * OrderPaymentDetailsViewModel field whose setter is left to a concrete subclass.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;

public abstract class OrderPaymentDetailsBinding extends ViewDataBinding {

    public final TextView totalView;

    public final TextView methodView;

    public OrderPaymentDetailsViewModel viewModel;

    public OrderPaymentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView totalView, TextView methodView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.totalView = totalView;
        this.methodView = methodView;
    }

    /**
     * Abstract here; the concrete binding decides how the model reaches the two views.
     */
    public abstract void setViewModel(OrderPaymentDetailsViewModel viewModel);

}
