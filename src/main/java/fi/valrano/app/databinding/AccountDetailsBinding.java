/*
 * Holds typed references to the views of an account-details form and two bound variables, a view
 * model and a fragment listener, while the setters that bind them are left abstract. The
 * constructor passes the root view and the observable-field count up to ViewDataBinding and stores
 * each view reference it receives in its final field.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import fi.valrano.app.registration2.PersonDetailsFragment;
import fi.valrano.app.ui.viewmodel.registration.AccountDetailsViewModel;

public abstract class AccountDetailsBinding extends ViewDataBinding {

    public final Button submitButton;

    public final TextInputEditText firstNameInput;

    public final TextInputEditText lastNameInput;

    public final TextInputEditText emailInput;

    public final TextInputEditText phoneInput;

    public final PhoneNumberBinding passwordSection;
    public final Spinner countrySpinner;

    public final SwitchCompat marketingSwitch;
    public final TextView hintText;

    /**
     * Nothing in this class assigns mViewModel or mListener, so they stay null until a subclass
     * setter or other code writes them.
     */
    public AccountDetailsViewModel mViewModel;

    public abstract void setViewModel(AccountDetailsViewModel ViewModel);

    public PersonDetailsFragment mListener;

    public abstract void setListener(PersonDetailsFragment Listener);

    /**
     * Each view argument is stored unchanged. localFieldCount goes straight to ViewDataBinding,
     * which sizes its table of observed fields from it.
     */
    public AccountDetailsBinding(Object bindingComponent, View root_view, int localFieldCount, Button submitButton, TextInputEditText firstNameInput, TextInputEditText lastNameInput, TextInputEditText emailInput, TextInputEditText phoneInput, PhoneNumberBinding passwordSection, Spinner countrySpinner, SwitchCompat marketingSwitch, TextView hintText) {
        super(bindingComponent, root_view, localFieldCount);
        this.submitButton = submitButton;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.passwordSection = passwordSection;
        this.countrySpinner = countrySpinner;
        this.marketingSwitch = marketingSwitch;
        this.hintText = hintText;
    }

}
