/*
 * Finishes registration of an existing club member by sending the registration id from the screen
 * arguments together with the SMS code the user typed. Screen setup and token resending come from
 * FinishRegistrationWithSmsPresenter; this class supplies the destination type and the completing
 * request. On success the returned persistent token goes to the login view's onAuthenticated, and
 * failures map to specific error dialogs.
 */
package fi.valrano.app.smsauth;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.authentication.FinishExistingClubMemberRegistrationDestination;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.registration.PersistentTokenHolder;
import fi.valrano.app.registration.SmsTokenRegistration;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.authentication.FinishExistingClubMemberRegistrationArguments;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;

public class FinishClubMemberRegistrationPresenter extends FinishRegistrationWithSmsPresenter {
    public FinishClubMemberRegistrationPresenter(Navigator navigator, AuthApi authApi, LoginView loginView) {
        super(navigator, authApi, loginView);
    }

    @Override
    public FinishExistingClubMemberRegistrationDestination createTransition(final BundleReader initialData) {
        return new FinishExistingClubMemberRegistrationDestination(initialData);
    }

    @Override
    public void completeRegistration() {
        BaseController.LOG.debug("TODO: completing the authentication..");
        // The code must be non-empty before this is called, so the view is expected to validate
        // its input first.
        Assert.checkMessage(!getViewModel().getCode().isEmpty(), "View contents not checked.");

        SmsTokenRegistration request = new SmsTokenRegistration();
        // The casts rely on the transition having been built by createTransition here; the
        // registration id travels in the arguments' title.
        FinishExistingClubMemberRegistrationArguments regArgs =
                (FinishExistingClubMemberRegistrationArguments) ((FinishExistingClubMemberRegistrationDestination) getTransition()).getArguments();
        request.registrationId = regArgs.getTitle();

        request.smsToken = NullSafe.trimOrNull(getViewModel().getCode().getValue());

        registerController();

        lifecycleHelper.enqueue(getClient().registerWithSmsToken(request), new RetrofitCallback<PersistentTokenHolder>(getErrorLogger()) {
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
