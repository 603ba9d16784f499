/*
 * A data-binding base for the first step of a phone-number change. It holds the nested
 * PhoneNumberBinding of an included phone-entry layout and a TextView, plus two variables, a
 * StartChangePhoneNumberView and a StartChangePhoneNumberViewModel, which are set through abstract
 * setters. The constructor forwards the binding arguments to ViewDataBinding and keeps both
 * references.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.feature.user.changePhoneNumber.StartChangePhoneNumberViewModel;

public abstract class StartChangePhoneNumberBinding extends ViewDataBinding {
  public final PhoneNumberBinding phoneNumberInput;
  public final TextView changeNumberText;
  public fi.valrano.app.phonechange.StartChangePhoneNumberView mChangePhoneNumberDetails;
  public StartChangePhoneNumberViewModel mStartChangePhoneNumberViewModel;

  public StartChangePhoneNumberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PhoneNumberBinding phoneNumberInput, TextView changeNumberText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneNumberInput = phoneNumberInput;
    this.changeNumberText = changeNumberText;
  }

  public abstract void setChangePhoneNumberDetails(
      fi.valrano.app.phonechange.StartChangePhoneNumberView changePhoneNumberDetails);

  public abstract void setStartChangePhoneNumberViewModel(
      StartChangePhoneNumberViewModel startChangePhoneNumberViewModel);
}
