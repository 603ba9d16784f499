/*
 * Abstract binding for the password recovery screen, exposing the submit button, the email input
 * and two radio buttons. The recovery view model and the fragment acting as presenter are
 * variables that a concrete subclass stores through the abstract setters and binds to these views.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.landing.RecoverPasswordFragment;
import fi.valrano.app.ui.viewmodel.registration.RecoverPasswordViewModel;

public abstract class AbstractRecoverPasswordBinding extends ViewDataBinding {
  public final  android.widget.Button submitButton;
  public final  com.google.android.material.textfield.TextInputEditText emailInput;
  /**
   * The two radio buttons are separate fields; this class neither groups them nor tracks which one
   * is checked.
   */
  public final  android.widget.RadioButton optionOneButton;
  public final  android.widget.RadioButton optionTwoButton;
  public RecoverPasswordViewModel viewModel;
  public RecoverPasswordFragment presenter;
  public AbstractRecoverPasswordBinding(Object _bindingComponent, View _root, int localFieldCount
    ,  android.widget.Button submitButton
    ,  com.google.android.material.textfield.TextInputEditText emailInput
    ,  android.widget.RadioButton optionOneButton
    ,  android.widget.RadioButton optionTwoButton
  ) {
    super(_bindingComponent, _root, localFieldCount);
    this.submitButton = submitButton;
    this.emailInput = emailInput;
    this.optionOneButton = optionOneButton;
    this.optionTwoButton = optionTwoButton;
  }
  public abstract void setViewModel( RecoverPasswordViewModel viewModel);
  public abstract void setPresenter( RecoverPasswordFragment presenter);
}
