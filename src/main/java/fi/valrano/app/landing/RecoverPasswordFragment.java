/*
 * Shows the password recovery form. onAttach fills the presenter field through the host's entry
 * point, and onCreateView then binds the presenter's view model and this fragment to the inflated
 * layout. The submit handler forwards to the presenter's recoverPassword. Injection in onAttach
 * has to happen first, because every later method reaches the presenter through getController2.
 */
package fi.valrano.app.landing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.bonusoffer.RecoverPasswordPresenter;
import fi.valrano.app.databinding.AbstractRecoverPasswordBinding;
import fi.valrano.app.di.FragmentInjector;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.ui.viewmodel.registration.RecoverPasswordViewModel;
import fi.valrano.app.util2.KeyboardHider;
import fi.valrano.app.util2.PrefixedTextWatcher;

/**
 * Screen for recovering a forgotten password.
 */

public class RecoverPasswordFragment extends BaseScreenFragment<RecoverPasswordPresenter> {
    public RecoverPasswordPresenter viewModel;

    @Override
    public String getTitle() {
        return AuthenticationScreen.RECOVER_PASSWORD.getDescription();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((FragmentInjector.EntryPointProvider) context).entryPoint().inject(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final AbstractRecoverPasswordBinding binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_recover_password, container, false);

        // The cast assumes the presenter's view model is a RecoverPasswordViewModel. Its
        // identifier field gets a watcher built from the initial card number and the email input.
        final RecoverPasswordViewModel viewModel = (RecoverPasswordViewModel) getController2().getViewModel();
        viewModel.getIdentifier().setTextWatcher(new PrefixedTextWatcher(
                getController2().getInitialCardNumber(), binding.emailInput, viewModel.getIdentifier()));

        binding.setViewModel(viewModel);
        // The layout receives this fragment as its presenter, so its bindings can reach
        // onSubmitClicked.
        binding.setPresenter(this);

        KeyboardHider.installHideKeyboardOnTouchForFragment(this, binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public RecoverPasswordPresenter getController2() {
        return viewModel;
    }

    public void onSubmitClicked(View view) {
        getController2().recoverPassword();
    }
}
