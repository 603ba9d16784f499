/*
 * Abstract binding for a login layout with login and register buttons and three text inputs for
 * phone number, club password and club number. It pairs these with a StartLoginViewModel and a
 * StartLoginFragment presenter, both set through setters that subclasses implement.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import fi.valrano.app.authview.StartLoginFragment;
import fi.valrano.app.ui.viewmodel.registration.StartLoginViewModel;

public abstract class LoginBinding extends ViewDataBinding {

    public final Button loginButton;

    public final Button registerButton;

    public final TextInputEditText phoneNumberInput;

    public final TextInputEditText clubPasswordInput;

    public final TextInputEditText clubNumberInput;

    /**
     * Null until the matching setter runs; no getters are declared here, so callers read the
     * public fields directly.
     */
    public StartLoginViewModel mViewModel;
    public StartLoginFragment mPresenter;

    /**
     * Stores each view as passed in, after the base constructor has received the root and the
     * local field count.
     */
    public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button loginButton, Button registerButton, TextInputEditText phoneNumberInput,
            TextInputEditText clubPasswordInput, TextInputEditText clubNumberInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.phoneNumberInput = phoneNumberInput;
        this.clubPasswordInput = clubPasswordInput;
        this.clubNumberInput = clubNumberInput;
    }

    public abstract void setViewModel(StartLoginViewModel viewModel);

    public abstract void setPresenter(StartLoginFragment presenter);
}
