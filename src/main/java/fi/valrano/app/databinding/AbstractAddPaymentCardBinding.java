/*
 * Base binding for the add-payment-card layout. It holds the card form, progress bar and title
 * views that a subclass constructor passes in. It also holds the actions and viewModel variables,
 * which AddPaymentCardBinding reads in executeBindings to drive the submit button, content layout
 * and progress bar.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.braintreepayments.cardform.view.CardForm;

import fi.valrano.app.purchase.payment.AddPaymentCardViewModel;
import fi.valrano.app.cards.AddPaymentCardFragment2;

public abstract class AbstractAddPaymentCardBinding extends ViewDataBinding {

    // fields
    public final CardForm cardForm;
    public final ProgressBar progressBar;
    public final TextView titleText;

    // variables
    public AddPaymentCardFragment2 actions;
    public AddPaymentCardViewModel viewModel;

    public AbstractAddPaymentCardBinding(Object bindingComponent, View root,
                                            int localFieldCount,
                                            CardForm cardForm,
                                            ProgressBar progressBar,
                                            TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.cardForm = cardForm;
        this.progressBar = progressBar;
        this.titleText = titleText;
    }

    /**
     * AddPaymentCardBinding implements these setters so that each also sets a dirty bit and
     * requests a rebind. Writing the public fields directly does neither, so the views refresh
     * only when some other change triggers a pass.
     */
    public abstract void setActions(AddPaymentCardFragment2 actions);
    public abstract void setViewModel(AddPaymentCardViewModel viewModel);

}
