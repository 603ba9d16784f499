/*
 * Holds the views of a form for starting to join a club: a submit button and Material name and
 * email input fields. It declares setters for a StartJoinClubViewModel and a StartJoinClubFragment
 * handler, which subclasses implement. The constructor stores only the three views, so both
 * variable fields start null.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import fi.valrano.app.authview.StartJoinClubFragment;
import fi.valrano.app.ui.viewmodel.registration.StartJoinClubViewModel;

public abstract class StartJoinClubBinding extends ViewDataBinding {
  public final Button submitButton;

  public final TextInputEditText nameInput;

  public final TextInputEditText emailInput;

  public StartJoinClubViewModel mViewModel;

  public StartJoinClubFragment mHandler;

  public StartJoinClubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, TextInputEditText nameInput, TextInputEditText emailInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
  }

  public abstract void setViewModel(StartJoinClubViewModel viewModel);

  public abstract void setHandler(StartJoinClubFragment handler);
}
