/*
 * Abstract base for the payment card naming dialog's binding: it declares the model and presenter
 * variables and the abstract setters that PaymentCardNameBinding implements to flag the matching
 * dirty bit and rebind.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.screens.PaymentCardNameDialog;
import fi.valrano.app.ui.viewmodel.PaymentCardNameViewModel;

public abstract class AbstractPaymentCardNameBinding extends ViewDataBinding {
  public PaymentCardNameViewModel model;
  public PaymentCardNameDialog presenter;
  public AbstractPaymentCardNameBinding(Object _bindingComponent, View _root, int localFieldCount
  ) {
    super(_bindingComponent, _root, localFieldCount);
  }
  public abstract void setModel( PaymentCardNameViewModel model);
  public abstract void setPresenter( PaymentCardNameDialog presenter);
}
