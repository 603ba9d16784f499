/*
 * Presents login inputs for either a phone number or a club account. onAttach injects the
 * StartLoginPresenter, and onCreateView binds the presenter's StartLoginViewModel and this
 * fragment into the layout. One shared focus listener then tells the presenter which login type
 * the user is filling in, and the click handlers forward actions to the presenter. Every call goes
 * through getController2(), so injection in onAttach must happen before getTitle or view creation.
 */
package fi.valrano.app.authview;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.authentication2.StartLoginPresenter;
import fi.valrano.app.databinding.LoginBinding;
import fi.valrano.app.di.FragmentInjector;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.util2.KeyboardHider;
import fi.valrano.app.ui.viewmodel.registration.StartLoginViewModel;

/**
 * Fragment for asking credentials in login flow. Fragment handles the layout and routes its event
 * handling to injected presenter.
 */
public class StartLoginFragment extends BaseScreenFragment<StartLoginPresenter> implements TextView.OnEditorActionListener {
    /**
     * Set by StartLoginFragmentInjector during onAttach; it stays null until then.
     */
    public StartLoginPresenter viewModel;

    @Override
    public String getTitle() {
        // Calling this before injection throws NullPointerException, because getController2
        // returns the still-null field.
        if (getController2().isPhoneNumberMode()) {
            return "Registration with club credentials view";
        } else {
            return "BeginLoginView";
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host context must implement FragmentInjector.EntryPointProvider, otherwise the cast
        // on the next line throws ClassCastException.
        super.onAttach(context);
        ((FragmentInjector.EntryPointProvider) context).entryPoint().injectStartLoginFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LoginBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_start_login, container, false);

        // The presenter's getViewModel must return a StartLoginViewModel, or this cast throws
        // ClassCastException.
        binding.setViewModel((StartLoginViewModel) getController2().getViewModel());
        // The layout's presenter variable is this fragment, not the injected StartLoginPresenter.
        binding.setPresenter(this);

        // A single listener serves all three inputs; the lambda captures binding so onFocusChanged
        // can tell the views apart.
        View.OnFocusChangeListener focusListener = (view, hasFocus) -> onFocusChanged(binding, view, hasFocus);
        binding.phoneNumberInput.setOnFocusChangeListener(focusListener);
        binding.clubNumberInput.setOnFocusChangeListener(focusListener);
        binding.clubPasswordInput.setOnFocusChangeListener(focusListener);

        KeyboardHider.installHideKeyboardOnTouchForFragment(this, binding.getRoot());

        return binding.getRoot();
    }

    // Selects the login method that matches the focused input
    public final void onFocusChanged(LoginBinding binding, View v, boolean hasFocus) {
        // Focus loss is ignored, so moving from the phone input to the club password triggers only
        // the password's gain and selects CLUB_ACCOUNT.
        if (!hasFocus) return;

        // Views are compared by identity; a view other than these three selects nothing.
        if (v == binding.phoneNumberInput) {
            getController2().selectMethod(StartLoginViewModel.LoginType.PHONE_NUMBER);
        } else if (v == binding.clubNumberInput || v == binding.clubPasswordInput) {
            getController2().selectMethod(StartLoginViewModel.LoginType.CLUB_ACCOUNT);
        }
    }

    @Nullable
    @Override
    public StartLoginPresenter getController2() {
        return viewModel;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Returning false leaves every editor action unconsumed, so the default handling for that
        // action still runs.
        return false;
    }

    public void onRegisterClicked(View view) {
        // Delegates straight to the presenter's openRecoverPassword without touching any input.
        getController2().openRecoverPassword();
    }

    public void onLoginClicked(View v) {
        // The fragment performs no input check here; validation, if any, is up to submitLogin.
        getController2().submitLogin();
    }
}
