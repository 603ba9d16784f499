/*
 * Completes creation of a new account: the consent details carried in the screen arguments become
 * a ConsentRegistration, the typed SMS code is added and the request is sent. Shared screen setup
 * and resending come from FinishRegistrationWithSmsPresenter. A successful response passes the
 * persistent token to the login view's onAuthenticated, and error responses map to specific
 * dialogs.
 */
package fi.valrano.app.smsauth;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.authentication.FinishNewAccountRegistrationDestination;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.registration.ConsentRegistration;
import fi.valrano.app.registration.PersistentTokenHolder;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.authentication.FinishNewAccountRegistrationArguments;
import fi.valrano.app.util2.NullSafe;

public class FinishNewAccountRegistrationPresenter extends FinishRegistrationWithSmsPresenter {
    public FinishNewAccountRegistrationPresenter(Navigator navigator, AuthApi authApi, LoginView loginView) {
        super(navigator, authApi, loginView);
    }

    @Override
    public FinishNewAccountRegistrationDestination createTransition(final BundleReader initialData) {
        return new FinishNewAccountRegistrationDestination(initialData);
    }

    @Override
    public void completeRegistration() {
        // The casts rely on the transition having been built by createTransition here.
        FinishNewAccountRegistrationDestination t = (FinishNewAccountRegistrationDestination) getTransition();
        FinishNewAccountRegistrationArguments consentArguments = (FinishNewAccountRegistrationArguments) t.getArguments();
        // The request body is built from the consent data stored in the arguments, then the SMS
        // code is added to it.
        ConsentRegistration registration = consentArguments.toRegistrationRequest();

        registration.smsToken = NullSafe.trimOrNull(getViewModel().getCode().getValue());

        registerController();

        lifecycleHelper.enqueue(getClient().registerNewWithSmsToken(registration), new RetrofitCallback<PersistentTokenHolder>(null) {
            @Override
            public void onResult(PersistentTokenHolder result) {
                getErrorLogger().onAuthenticated(result.persistentToken);
            }

            @Override
            public void logWarning(int code, NetworkException reason) {
                // Any logged warning shows the generic network error to the user.
                showErrorDialog(R.string.generic_error_network);
            }

            @Override
            public void afterError(NetworkException reason) {
                BaseController.LOG.debug("Account registration finishing failed.");
            }

            @Override
            public boolean handleNotFound(NetworkException reason) {
                // A not-found response means the registration id or the SMS code did not match.
                return showErrorDialog(R.string.registration_confirmation_error_InvalidRegistrationIdOrSmsToken);
            }

            @Override
            public boolean handleBadRequest(NetworkException reason) {
                return showErrorDialog(R.string.registration_form_error_continueWithClubAccount_ValranoIntraCommunicationError);
            }

            @Override
            public boolean handleOtherHttp(int code, NetworkException reason) {
                // Only 409 gets its own message, for a user who is already registered; every other
                // code falls back to the default handling.
                switch (code) {
                    // 409 — User is already registered
                    case 409:
                        return showErrorDialog(R.string.registration_form_error_UserAlreadyRegisteredError);
                    default:
                        return super.handleOtherHttp(code, reason);
                }
            }
        }.attach(getNavigator(), this));
    }
}
