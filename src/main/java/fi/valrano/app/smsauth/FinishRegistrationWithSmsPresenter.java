/*
 * Shared base for the SMS confirmation step of registration, extended by the new-account and
 * club-member flows through completeRegistration. It reads a ScreenDescriptor from the transition
 * arguments, whose subtitle holds the phone number and whose title holds the registration id.
 * onViewModelCreated shows the number the SMS went to, and resendSmsToken asks the server for a
 * new SMS for the same registration. Subclasses supply createTransition and completeRegistration,
 * and they reach the server through getClient.
 */
package fi.valrano.app.smsauth;

import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.authentication.RegistrationDestination;
import fi.valrano.app.authentication.ScreenDescriptor;
import fi.valrano.app.bonusoffer.ValidationAwareViewModel;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.registration.PhoneNumberRegistration;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.viewmodel.registration.FinishRegistrationWithSMSViewModel;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.PhoneNumbers;

public abstract class FinishRegistrationWithSmsPresenter extends ValidationAwareViewModel<FinishRegistrationWithSMSViewModel, RegistrationDestination> {
    public FinishRegistrationWithSmsPresenter(Navigator parent, AuthApi client, LoginView errorLogger) {
        super(FinishRegistrationWithSMSViewModel.class, parent, errorLogger);
        this.client = client;
    }

    /**
     * Auth API shared with subclasses through getClient for the resend and completion calls.
     */
    public final AuthApi client;

    @Override
    public FinishRegistrationWithSMSViewModel createViewModel() {
        return new FinishRegistrationWithSMSViewModel();
    }

    public AuthApi getClient() {
        return client;
    }

    @Override
    public void onViewModelCreated(FinishRegistrationWithSMSViewModel model) {
        super.onViewModelCreated(model);

        // The arguments must be a ScreenDescriptor, or this cast fails while the view model is
        // being set up.
        ScreenDescriptor transitionArguments = (ScreenDescriptor) getTransition().getArguments();
        final String phoneNumber = transitionArguments.getSubtitle();

        // A missing number shows the generic network error and leaves the phone text unset.
        if(!TextUtils.isEmpty(phoneNumber)) {
            // A null result means the number could not be formatted, so the raw value is shown
            // instead.
            final String internationalNumber = PhoneNumbers.formatInternational(phoneNumber);
            if(internationalNumber != null) {
                model.getPhone().setValue(
                        getFormattedText(R.string.registration_finish_messageNotification,
                                internationalNumber
                        ));
            } else {
                BaseController.LOG.error("Invalid phone number received from backend: {}", phoneNumber);
                // Show original format if the results are not good!
                model.getPhone().setValue(getFormattedText(R.string.registration_finish_messageNotification, phoneNumber));
            }
        } else {
            showErrorDialog(R.string.generic_error_network);
        }
    }

    public void resendSmsToken() {
        PhoneNumberRegistration registration = new PhoneNumberRegistration();
        registration.phoneNumber = NullSafe.trimOrNull(((ScreenDescriptor) getTransition().getArguments()).getSubtitle());
        registration.registrationId = ((ScreenDescriptor) getTransition().getArguments()).getTitle();

        // Both the number and the registration id are required; if either is empty, the user sees
        // the resend failure dialog and no request is sent.
        if(TextUtils.isEmpty(registration.phoneNumber) || TextUtils.isEmpty(registration.registrationId)) {
            BaseController.LOG.error("Cannot resend SMS token: phone number or registration id don't exist");
            showErrorDialog(R.string.registration_finish_resendToken_failed);
            return; // Nothing to do..
        }

        registerController();

        lifecycleHelper.enqueue(getClient().sendRegisterSms(registration), new RetrofitCallback<Void>() {
            @Override
            public void logWarning(int code, NetworkException reason) {
                super.logWarning(code, reason);
                // The default warning handling runs first, then the user sees that the resend
                // failed.
                showErrorDialog(R.string.registration_finish_resendToken_failed);
            }

            @Override
            public boolean handleNotFound(NetworkException reason) {
                // A not-found response gets its own message, and returning true reports the case
                // as handled.
                showErrorDialog(R.string.registration_finish_resendToken_notFound);
                return true;
            }

            @Override
            public void onResult(Void result) {
                // Successful fetch!
            }
        }.attach(getNavigator(), this));
    }

    /**
     * Subclasses send the final registration request with the code the user typed.
     */
    public abstract void completeRegistration();
}
