/*
 * Holds the views of an order confirmation screen: its root view, an included purchase info bar
 * binding, the item list and the total price text. The view model and the confirmation fragment,
 * which serves as state, are kept in public fields whose setters are abstract, so a subclass
 * defines how each one refreshes the views.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.purchase.confirmation.ConfirmationFragment;
import fi.valrano.app.purchase.confirmation.OrderConfirmationViewModel;

public abstract class OrderConfirmationBinding extends ViewDataBinding {
    public final View rootView;
    public final AbstractPurchaseInfoBarBinding header;
    public final RecyclerView itemList;
    public final TextView totalPrice;
    public OrderConfirmationViewModel mViewModel;
    public ConfirmationFragment mState;

    public OrderConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View rootView, AbstractPurchaseInfoBarBinding header, RecyclerView itemList,
        TextView totalPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.header = header;
        this.itemList = itemList;
        this.totalPrice = totalPrice;
    }

    public abstract void setViewModel(OrderConfirmationViewModel viewModel);

    public abstract void setState(ConfirmationFragment state);
}
