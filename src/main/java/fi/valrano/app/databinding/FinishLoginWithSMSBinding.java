/*
 * Declares the data-binding base for a layout that exposes one TextView and two variables, a
 * fragment and a FinishLoginWithSMSViewModel. The constructor hands its first three arguments to
 * ViewDataBinding and keeps the text view, and subclasses implement both setters.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel;

public abstract class FinishLoginWithSMSBinding extends ViewDataBinding {
  public final TextView messageText;
  public fi.valrano.app.smsui.FinishLoginWithSMSFragment mSmsCodeModel;
  public FinishLoginWithSMSViewModel mFinishLoginViewModel;

  public FinishLoginWithSMSBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
  }

  public abstract void setSmsCodeModel(fi.valrano.app.smsui.FinishLoginWithSMSFragment smsCodeModel);

  public abstract void setFinishLoginViewModel(
      FinishLoginWithSMSViewModel finishLoginViewModel);
}
