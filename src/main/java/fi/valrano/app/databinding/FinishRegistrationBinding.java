/*
 * Binds a screen that finishes registration by SMS. It keeps the code input field and the message
 * view, and declares setters for a FinishRegistrationWithSMSViewModel and a
 * FinishRegistrationWithSMSFragment handler, which subclasses implement.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.smsui.FinishRegistrationWithSMSFragment;
import fi.valrano.app.ui.viewmodel.registration.FinishRegistrationWithSMSViewModel;

public abstract class FinishRegistrationBinding extends ViewDataBinding {
  public final EditText codeInput;

  public final TextView messageView;

  /**
   * The constructor only stores the two views, so this field and mHandler start null.
   */
  public FinishRegistrationWithSMSViewModel mViewModel;

  public FinishRegistrationWithSMSFragment mHandler;

  public FinishRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText codeInput, TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeInput = codeInput;
    this.messageView = messageView;
  }

  public abstract void setViewModel(FinishRegistrationWithSMSViewModel viewModel);

  public abstract void setHandler(FinishRegistrationWithSMSFragment handler);
}
