/*
 * Abstract binding base holding a phone number input and a country spinner, with a
 * PhoneNumberViewModel field whose setter a concrete subclass implements.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel;

public abstract class PhoneNumberBinding extends ViewDataBinding {

    public final TextInputEditText phoneInput;

    public final Spinner countrySpinner;

    public PhoneNumberViewModel phoneViewModel;

    public PhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextInputEditText phoneInput, Spinner countrySpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneInput = phoneInput;
        this.countrySpinner = countrySpinner;
    }

    /**
     * The setter is named setViewModel, but the field it pairs with is phoneViewModel.
     */
    public abstract void setViewModel(PhoneNumberViewModel phoneViewModel);

}
