/*
 * Serves as the shared base for screens that finish an SMS registration. onAttach asks the
 * subclass to register with the entry point so its presenter gets injected, and onCreateView binds
 * the presenter's view model and this handler to the layout. The two buttons either complete
 * registration or resend the SMS token.
 */
package fi.valrano.app.smsui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.FinishRegistrationBinding;
import fi.valrano.app.di.FragmentInjector;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.smsauth.FinishRegistrationWithSmsPresenter;
import fi.valrano.app.ui.viewmodel.registration.FinishRegistrationWithSMSViewModel;
import fi.valrano.app.util2.KeyboardHider;

public abstract class FinishRegistrationWithSMSFragment extends BaseScreenFragment<FinishRegistrationWithSmsPresenter> {

    /**
     * Subclasses must inject the field that their getController2 returns; this runs during
     * onAttach, before onCreateView uses the controller.
     */
    public abstract void registerWith(FragmentInjector fragmentInjector);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement FragmentInjector.EntryPointProvider or the cast throws
        // ClassCastException.
        registerWith(((FragmentInjector.EntryPointProvider) context).entryPoint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FinishRegistrationBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_finish_registration_with_sms, container, false);
        // The presenter's view model must be a FinishRegistrationWithSMSViewModel or this cast
        // throws ClassCastException.
        binding.setViewModel((FinishRegistrationWithSMSViewModel) getController2().getViewModel());
        binding.setHandler(this);
        KeyboardHider.installHideKeyboardOnTouchForFragment(this, binding.getRoot());
        return binding.getRoot();
    }

    /**
     * Completes registration through the presenter.
     */
    public void onPrimaryClick(View v) {
        getController2().completeRegistration();
    }

    public void onSecondaryClick(View v) {
        getController2().resendSmsToken();
    }

}
