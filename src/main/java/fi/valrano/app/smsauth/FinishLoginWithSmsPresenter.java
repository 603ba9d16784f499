/*
 * Drives the SMS login confirmation screen: it shows where the code was sent, submits the typed
 * code to log in and can request a new code. All three read the phone number from the
 * FinishLoginWithSMSArguments of the current transition, so getTransition must return a
 * destination built by createTransition. onViewModelCreated fills the view model from those
 * arguments, loginWithSms builds an SmsVerificationRequest and passes the resulting persistent
 * token to the login view, and resendSmsToken asks the server to send the SMS again. Each network
 * call runs through lifecycleHelper with a callback attached to the navigator and this presenter.
 */
package fi.valrano.app.smsauth;

import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.authentication.FinishLoginWithSmsDestination;
import fi.valrano.app.bonusoffer.ValidationAwareViewModel;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.registration.DeviceSession;
import fi.valrano.app.registration.PhoneNumberRequest;
import fi.valrano.app.registration.SmsVerificationRequest;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.authentication.FinishLoginWithSMSArguments;
import fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.PhoneNumbers;

import net.danlew.android.joda.DateUtils;

public class FinishLoginWithSmsPresenter extends ValidationAwareViewModel<FinishLoginWithSMSViewModel, FinishLoginWithSmsDestination> {
    public FinishLoginWithSmsPresenter(Navigator navigator, AuthApi client, LoginView store) {
        super(FinishLoginWithSMSViewModel.class, navigator, store);
        this.client = client;
    }

    /**
     * Auth API used for both the login request and the resend request.
     */
    public final AuthApi client;

    @Override
    public FinishLoginWithSMSViewModel createViewModel() {
        return new FinishLoginWithSMSViewModel();
    }

    @Override
    public void onViewModelCreated(FinishLoginWithSMSViewModel model) {
        super.onViewModelCreated(model);

        FinishLoginWithSMSArguments transitionArguments = (FinishLoginWithSMSArguments) getTransition().getArguments();
        final String phoneNumber = transitionArguments.getPhoneNumber();

        // A missing number shows the generic network error and leaves the message text unset,
        // while the names flag below is still applied.
        if(!TextUtils.isEmpty(phoneNumber)) {
            // A null result means the number could not be formatted, so the raw value is shown
            // instead.
            final String internationalNumber = PhoneNumbers.formatInternational(phoneNumber);
            if(internationalNumber != null) {
                model.getSecondText().setValue(
                        getFormattedText(R.string.login_finish_message_sent,
                                internationalNumber
                        ));
            } else {
                BaseController.LOG.error("Invalid phone number received from backend: {}", phoneNumber);
                // Show original format if the results are not good!
                model.getSecondText().setValue(
                        getFormattedText(R.string.login_finish_message_sent,
                                phoneNumber
                        ));
            }
        } else {
            showErrorDialog(R.string.generic_error_network);
        }
        // Records whether first and last names are needed; loginWithSms reads this flag back to
        // decide what to send.
        model.getRequiresExtra().setValueAndNotify(transitionArguments.getNamesRequired());

        // The notice about the device being removed is shown only when the arguments carry a
        // registration date.
        if (transitionArguments.getDeviceRegistrationDate() != null) {
            String date = DateUtils.formatDateTime(getContext(), transitionArguments.getDeviceRegistrationDate(), 16);
            getViewModel().getFourthText().setValue(getFormattedText(R.string.login_finish_info_device_will_be_removed, date));
        }
    }

    @Override
    public FinishLoginWithSmsDestination createTransition(BundleReader data) {
        return new FinishLoginWithSmsDestination(data);
    }

    public void loginWithSms() {
        FinishLoginWithSMSViewModel viewModel = getViewModel();
        FinishLoginWithSMSArguments transitionArguments = (FinishLoginWithSMSArguments) getTransition().getArguments();
        final String phoneNumber = transitionArguments.getPhoneNumber();

        BaseController.LOG.debug("Attempting login with phone number {}",
                phoneNumber);

        SmsVerificationRequest request = new SmsVerificationRequest();
        request.phoneNumber = phoneNumber;
        request.smsToken = NullSafe.trimOrNull(viewModel.getMainText().getValue());
        request.deviceInfo = getDeviceName();

        // Names are sent only when the screen asked for them; otherwise firstName and lastName
        // stay unset.
        boolean requiresExtra = viewModel.getRequiresExtra().isChecked();
        if(requiresExtra) {
            request.firstName = NullSafe.trimOrNull(viewModel.getExtraOne().getValue());
            request.lastName = NullSafe.trimOrNull(viewModel.getExtraTwo().getValue());
        }
        registerController();

        lifecycleHelper.enqueue(client.loginWithSmsToken(request),
                // Code to handle success and the different errors
              new RetrofitCallback<DeviceSession>(getErrorLogger(), R.string.login_finish_error_network) {
                  @Override
                  public void logWarning(int code, NetworkException reason) {
                    showErrorDialog(R.string.generic_error_network);
                  }

                  @Override
                  public boolean handleForbidden(NetworkException reason) {
                      // A forbidden response is reported as too many login attempts.
                      return showErrorDialog(R.string.login_finish_error_TooManyLoginAttemptsError);
                  }

                  @Override
                  public boolean handleNotFound(NetworkException reason) {
                    // The message depends on whether names were part of the request, so a failed
                    // lookup also points at the names when they were sent.
                    if(requiresExtra) {
                        return showErrorDialog(R.string.login_finish_error_reason_invalidPhoneNumberSmsTokenOrNamesError);
                    } else {
                        return showErrorDialog(R.string.login_finish_error_invalidPhoneNumberOrSmsTokenError);
                    }
                  }

                  @Override
                  public void onResult(DeviceSession result) {
                    // The persistent token from the new device session completes the login.
                    getErrorLogger().onAuthenticated(result.persistentToken);
                  }
              }.attach(getNavigator(), this));
    }

    public void resendSmsToken() {
        PhoneNumberRequest request = new PhoneNumberRequest();

        FinishLoginWithSMSArguments transitionArguments = (FinishLoginWithSMSArguments) getTransition().getArguments();
        final String phoneNumber = transitionArguments.getPhoneNumber();
        request.phoneNumber = phoneNumber;

        // Without a phone number no request is sent, and the user sees the resend failure dialog.
        if(TextUtils.isEmpty(request.phoneNumber)) {
            BaseController.LOG.error("Cannot resend SMS token: phone number doesn't exist");
            showErrorDialog(R.string.login_finish_resendToken_failed);
            return; // Nothing to do..
        }

        registerController();

        lifecycleHelper.enqueue(client.sendLoginSms(request), new RetrofitCallback<Void>() {
            @Override
            public void logWarning(int code, NetworkException reason) {
                // The default warning handling runs first, then the user sees that the resend
                // failed.
                super.logWarning(code, reason);
                showErrorDialog(R.string.login_finish_resendToken_failed);
            }

            // A successful resend needs no screen change; the user waits for the new SMS.
            @Override
            public void onResult(Void result) {
                // Successful fetch!
            }
        }.attach(getNavigator(), this));
    }
}
