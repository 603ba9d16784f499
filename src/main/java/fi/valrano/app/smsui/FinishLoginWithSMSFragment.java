/*
 * Shows the screen that completes an SMS login. onAttach injects the presenter, and onCreateView
 * binds the presenter's view model and this fragment to the layout and makes touches hide the
 * keyboard. The two click handlers forward to loginWithSms and resendSmsToken.
 */
package fi.valrano.app.smsui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.databinding.FinishLoginWithSMSBinding;
import fi.valrano.app.di.FragmentInjector;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.smsauth.FinishLoginWithSmsPresenter;
import fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel;
import fi.valrano.app.util2.KeyboardHider;

public class FinishLoginWithSMSFragment extends BaseScreenFragment<FinishLoginWithSmsPresenter> {
    @Override
    public String getTitle() {
        return AuthenticationScreen.FINISH_LOGIN_WITH_SMS.getDescription();
    }

    /**
     * Filled by FinishLoginWithSMSInjector during onAttach and returned by getController2.
     */
    public FinishLoginWithSmsPresenter viewModel;

    /**
     * The context must implement FragmentInjector.EntryPointProvider or the cast throws
     * ClassCastException; injection fills viewModel before onCreateView reads it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((FragmentInjector.EntryPointProvider) context).entryPoint().injectHistoryFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FinishLoginWithSMSBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_finish_login_with_sms, container,
                false);
        // The presenter's view model must be a FinishLoginWithSMSViewModel or this cast throws
        // ClassCastException; binding this fragment lets the layout call the click handlers.
        binding.setFinishLoginViewModel((FinishLoginWithSMSViewModel) getController2().getViewModel());
        binding.setSmsCodeModel(this);
        // Hides the soft keyboard when the user touches the root view.
        KeyboardHider.installHideKeyboardOnTouchForFragment(this, binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public FinishLoginWithSmsPresenter getController2() {
        return viewModel;
    }

    /**
     * Submits the entered SMS code through the presenter.
     */
    public void onPrimaryClick(View v) {
        getController2().loginWithSms();
    }

    /**
     * Asks the presenter to send a new SMS token.
     */
    public void onSecondaryClick(View v) {
        getController2().resendSmsToken();
    }


}
