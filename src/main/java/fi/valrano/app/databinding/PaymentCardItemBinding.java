/*
 * Binding for a payment card row that holds one PaymentCardItemModel variable; no setter is
 * declared here, so mCardItem is assigned directly or by a subclass.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.payment.PaymentCardItemModel;

public abstract class PaymentCardItemBinding extends ViewDataBinding {

    // variables
    public PaymentCardItemModel mCardItem;

    public PaymentCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
