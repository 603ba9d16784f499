/*
 * Handles the form where a user registers with a club card number and a second field. isInputValid
 * gates submission. submitCard builds CardDetails from the view model, enqueues the registerCard
 * request through lifecycleHelper and reacts to the outcome. A 404 and a 409 get their own error
 * dialogs, other failures go to the base callback, and success navigates on to continue
 * registration with the ids from the response.
 */
package fi.valrano.app.authentication2;

import fi.valrano.app.R;
import fi.valrano.app.authentication.ContinueRegisterWithCardDestination;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.bonusoffer.ValidationAwareViewModel;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.model.ValidationResponse;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.registration.CardDetails;
import fi.valrano.app.registration.PhoneRegistrationData;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.ui.navigation.authentication.ContinueRegisterWithCardArguments;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.registration.StartJoinClubViewModel;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.validation2.CardNumbers;
import fi.valrano.app.util2.Assert;

import java.net.HttpURLConnection;

public class ClubCardPresenter extends ValidationAwareViewModel<StartJoinClubViewModel, Transition> {

    public final AuthApi clubCardService;

    public ClubCardPresenter(
            Navigator navigator,
            LoginView loginView,
            AuthApi clubCardService) {
        super(StartJoinClubViewModel.class, navigator, loginView);
        this.clubCardService = clubCardService;
    }

    @Override
    public Transition createTransition(BundleReader transitionArguments) {
        return new Transition(AuthenticationScreen.START_JOIN_CLUB, transitionArguments);
    }

    /**
     * True only when the card number passes CardNumbers.isValidCardNumber (16 digits once spaces
     * are removed) and the second field is not empty. For example, '1234 5678 9012 3456' with an
     * empty second field returns false and logs at debug level.
     */
    public boolean isInputValid() {
        final WatchedString cardNumber = getViewModel().getCardNumber();
        if (!CardNumbers.isValidCardNumber(cardNumber, LOG)) {
            return false;
        }

        // The field read here is the pin code field, and submitCard copies that same field into
        // CardDetails.name.
        final WatchedString clubCardName = getViewModel().getPinCode();
        if (clubCardName.isEmpty()) {
            LOG.debug("Card name is empty.");
            return false;
        }

        return true;
    }

    @Override
    public StartJoinClubViewModel createViewModel() {
        return new StartJoinClubViewModel();
    }

    public String getInitialCardNumber() {
        return getText(R.string.registration_clubcard_number_initial);
    }

    /**
     * Expects isInputValid to hold, and passes its result to Assert.checkMessage. Spaces are
     * stripped from the number and the second field goes through NullSafe.trimOrNull before
     * sending.
     */
    public void submitCard() {
        Assert.checkMessage(isInputValid(), "Input was not validated to be correct.");

        LOG.debug("Sending request");

        CardDetails clubCardDetails = new CardDetails();
        clubCardDetails.cardNumber = CardNumbers.removeSpaces(getViewModel().getCardNumber());
        clubCardDetails.name = NullSafe.trimOrNull(getViewModel().getPinCode().getValue());

        registerController();

        // The anonymous callback is attached to the navigator and this presenter, and the result
        // of attach is what lifecycleHelper enqueues along with the registerCard call.
        lifecycleHelper.enqueue(clubCardService.registerCard(clubCardDetails), new RetrofitCallback<PhoneRegistrationData>(getErrorLogger(),
                                                                                                                    R.string.registration_clubcard_error_generic) {
            @Override
            public boolean handleNotFound(NetworkException exception) {
                return showErrorDialog(R.string.registration_clubcard_error_CardNotFoundError);
            }

            @Override
            public boolean handleOtherHttp(int httpStatusCode, NetworkException exception) {
                // A 409 conflict is split on the error body. An errorCode of 'hasClubAccount'
                // gives the already-has-club-account message. Any other code, or a null body,
                // gives the already-registered message.
                if (httpStatusCode == HttpURLConnection.HTTP_CONFLICT) {
                    final ValidationResponse validationResponse = exception.getErrorBody(ValidationResponse.class);
                    final int msg;
                    if (validationResponse != null && "hasClubAccount".equals(validationResponse.errorCode)) {
                        msg = R.string.registration_clubcard_error_userHasAlreadyClubAccountError;
                    } else {
                        msg = R.string.registration_clubcard_error_userAlreadyRegisteredError;
                    }
                    return showErrorDialog(msg);
                } else {
                    // Statuses other than 409 are left to the base RetrofitCallback handling.
                    return super.handleOtherHttp(httpStatusCode, exception);
                }
            }

            @Override
            public void afterError(NetworkException exception) {
                LOG.debug("Card registration failed.");
            }

            @Override
            public void onResult(final PhoneRegistrationData result) {
                onCardRegistered(result);
            }

            // Network-level failures show the generic network error dialog, and the boolean from
            // showErrorDialog is discarded.
            @Override
            public void logWarning(int httpStatus, NetworkException exception) {
                showErrorDialog(R.string.generic_error_network);
            }

            // Passes registrationId, phoneCountryCode and countryCode from the response, in that
            // order, as the arguments of the next screen.
            public void onCardRegistered(final PhoneRegistrationData result) {
                getNavigator4().navigate(new ContinueRegisterWithCardDestination(new ContinueRegisterWithCardArguments(result.registrationId,
                                                                                                                       result.phoneCountryCode,
                                                                                                                       result.countryCode)));
            }
        }.attach(getNavigator(), this));//End of subscription for clubCardService
    }
}
