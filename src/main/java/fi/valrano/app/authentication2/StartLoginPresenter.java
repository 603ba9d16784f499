/*
 * Starts login either by phone number with an SMS code or by club number and password. The view
 * model is seeded from the StartLoginScreen arguments and from the selected region's phone prefix.
 * submitLogin checks the view model's submit flag and chosen login type, then calls
 * requestSmsToken or loginWithCredentials. Each of those clears earlier field errors, builds a
 * request and enqueues it through lifecycleHelper with a RetrofitCallback that maps HTTP errors to
 * field texts or dialogs. On success the phone path opens the SMS finish screen, while the
 * credentials path either reports authentication with a persistent token or opens a club account
 * details check.
 */
package fi.valrano.app.authentication2;

import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.authentication.FinishLoginWithSmsDestination;
import fi.valrano.app.authentication.LoginCheckClubAccountDetailsDestination;
import fi.valrano.app.authentication.StartLoginScreen;
import fi.valrano.app.bonusoffer.ValidationAwareViewModel;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.network2.ValidationErrors;
import fi.valrano.app.registration.DeviceRegistrationInfo;
import fi.valrano.app.registration.DeviceRegistrationRequest;
import fi.valrano.app.registration.LoginCredentials;
import fi.valrano.app.registration.PhoneNumberData;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.ui.navigation.authentication.FinishLoginWithSMSArguments;
import fi.valrano.app.ui.navigation.authentication.LoginCheckClubAccountDetailsArguments;
import fi.valrano.app.ui.viewmodel.registration.StartLoginViewModel;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.PhoneNumbers;

import java.net.HttpURLConnection;
import java.util.Map;

public class StartLoginPresenter extends ValidationAwareViewModel<StartLoginViewModel, StartLoginScreen> {

    public final AuthApi registrationService;
    /**
     * Holds the RegionProvider, which is used only through getSelectedRegion to prefill the phone
     * number.
     */
    public final RegionProvider accountService;

    public StartLoginPresenter(final Navigator navigator,
                               final AuthApi registrationService,
                               final LoginView loginView,
                               final RegionProvider regionProvider) {
        super(StartLoginViewModel.class, navigator, loginView);
        this.registrationService = registrationService;
        this.accountService = regionProvider;
    }

    @Override
    public StartLoginViewModel createViewModel() {
        return new StartLoginViewModel();
    }

    /**
     * The state flag comes from the screen arguments, and the phone field starts as the selected
     * region's country phone code with a plus prefix. The cast relies on createTransition
     * producing a StartLoginScreen.
     */
    @Override
    public void onViewModelCreated(StartLoginViewModel viewModel) {
        super.onViewModelCreated(viewModel);
        viewModel.getState().setValue(((StartLoginScreen) getTransition()).getClubMember());
        viewModel.getPhoneNumber().setValue(PhoneNumbers.withPlusPrefix(accountService.getSelectedRegion().getCountryPhoneCode()));
    }

    /**
     * Reads the flag from the screen arguments on every call rather than from the view model state
     * set in onViewModelCreated.
     */
    public boolean isPhoneNumberMode() {
        return ((StartLoginScreen) getTransition()).getClubMember();
    }

    public void selectMethod(final StartLoginViewModel.LoginType loginType) {
        getViewModel().getLoginType().setValue(loginType);
    }

    /**
     * Does nothing when the submit flag is unchecked or no login type is chosen. PHONE_NUMBER goes
     * to the SMS request, and every other login type goes to loginWithCredentials.
     */
    public void submitLogin() {

        final StartLoginViewModel vm = getViewModel();
        if (!vm.getCanSubmit().isChecked()) {
            return;
        }

        final StartLoginViewModel.LoginType loginType = (StartLoginViewModel.LoginType) vm.getLoginType().getValue();
        if (loginType == null) {
            return;
        }

        if (loginType == StartLoginViewModel.LoginType.PHONE_NUMBER) {
            requestSmsToken();
        } else {
            loginWithCredentials();
        }
    }

    public final void requestSmsToken() {

        // Clears any earlier phone error text first, so an error from a previous attempt does not
        // stay on the field.
        getViewModel().getPhoneNumber().setText(null);

        // The trimmed field is formatted by PhoneNumbers.formatPhoneNumber. A null result counts
        // as invalid: the local invalid-number message is shown on the field and no request is
        // sent.
        final String phoneNumber = PhoneNumbers.formatPhoneNumber(false, NullSafe.trimOrNull(getViewModel().getPhoneNumber().getValue()));
        if (phoneNumber == null) {
            getViewModel().getPhoneNumber().setText(getText(R.string.validation_error_invalidPhoneNumber));
            return;
        }

        // data is captured by the callback, which later reads data.phoneNumber for the log line
        // and the next screen's arguments.
        final PhoneNumberData data = new PhoneNumberData();
        data.phoneNumber = phoneNumber;

        registerController();

        lifecycleHelper.enqueue(registrationService.login(data), new RetrofitCallback<DeviceRegistrationInfo>(getErrorLogger(),
                                                                                                      R.string.login_begin_error_network) {

            @Override
            public boolean handleBadRequest(NetworkException e) {
                // Server errors are keyed by field. "phoneNumber" gets the local message and
                // "deviceId" goes to showValidationDialog. A missing key gives null, which clears the
                // phone error. This handler always reports the error as handled.
                final ValidationErrors errorCodes = new ValidationErrors.Builder()
                        .addMessage("phoneNumber", getText(R.string.login_begin_error_invalidPhoneNumber))
                        .getErrors();
                Map<String, String> validationErrors = errorCodes.getValidationErrors(e);

                getViewModel().getPhoneNumber().setText(validationErrors.get("phoneNumber"));
                showValidationDialog(validationErrors.get("deviceId"));
                return true;
            }

            @Override
            public boolean handleForbidden(NetworkException e) {
                // A 403 is shown as too many login attempts, and a 404 as user not found. Both
                // return whatever showErrorDialog reports.
                return showErrorDialog(R.string.login_finish_error_TooManyLoginAttemptsError);
            }

            @Override
            public boolean handleNotFound(NetworkException e) {
                return showErrorDialog(R.string.login_begin_error_userNotFound);
            }

            @Override
            public void onResult(DeviceRegistrationInfo result) {
                onTokenRequested(result);
            }

            // Network-level failures show the generic network error dialog, and the return value
            // is ignored.
            @Override
            public void logWarning(int httpStatusCode, NetworkException e) {
                showErrorDialog(R.string.generic_error_network);
            }

            // Passes the formatted number, the registration date (or null when the response has
            // none) and namesRequired to the SMS finish screen.
            public void onTokenRequested(DeviceRegistrationInfo result) {
                LOG.debug("Requested token for phone num = {}", data.phoneNumber);
                getNavigator4().navigate(new FinishLoginWithSmsDestination(new FinishLoginWithSMSArguments(data.phoneNumber,
                                                                                                          result.deviceRegistrationDate != null
                                                                                                                  ? result.deviceRegistrationDate.getDate()
                                                                                                                  : null,
                                                                                                          result.namesRequired))
                );
            }
        }.attach(getNavigator(), this));//End of subscription for registrationService

    }

    /**
     * Unlike the phone path, no local validation runs before the request. The fields are sent as
     * NullSafe.trimOrNull returns them, along with the device name as deviceInfo.
     */
    public final void loginWithCredentials() {

        // Both field errors are cleared before the new attempt.
        getViewModel().getClubNumber().setText(null);
        getViewModel().getClubPassword().setText(null);

        final LoginCredentials loginCredentials = new LoginCredentials();
        loginCredentials.username = NullSafe.trimOrNull(getViewModel().getClubNumber().getValue());
        loginCredentials.password = NullSafe.trimOrNull(getViewModel().getClubPassword().getValue());
        loginCredentials.deviceInfo = ValidationAwareViewModel.getDeviceName();

        registerController();

        // This callback is built without a generic error message resource, unlike the one in
        // requestSmsToken.
        lifecycleHelper.enqueue(registrationService.loginClub(loginCredentials), new RetrofitCallback<DeviceRegistrationRequest>(getErrorLogger()) {
            @Override
            public boolean handleBadRequest(NetworkException e) {
                // Only the deviceId entry is used. The result of showValidationDialog decides whether
                // the 400 counts as handled.
                final ValidationErrors errorCodes = new ValidationErrors();
                final Map<String, String> validationErrors = errorCodes.getValidationErrors(e);
                return showValidationDialog(validationErrors.get("deviceId"));
            }

            @Override
            public boolean handleForbidden(NetworkException e) {
                return showErrorDialog(R.string.registration_login_error_incorrectClubCredentials);
            }

            @Override
            public boolean handleOtherHttp(int httpStatusCode, NetworkException exception) {
                // A 409 means the account is already registered. Other statuses fall back to the
                // base handling.
                if (httpStatusCode == HttpURLConnection.HTTP_CONFLICT) {
                    return showErrorDialog(R.string.registration_login_error_alreadyRegistered);
                }
                return super.handleOtherHttp(httpStatusCode, exception);
            }

            @Override
            public void afterError(NetworkException exception) {
                LOG.debug("Account registration failed.");
            }

            @Override
            public void onResult(DeviceRegistrationRequest result) {
                onLoginResponse(result);
            }

            @Override
            public void logWarning(int httpStatus, NetworkException exception) {
                showErrorDialog(R.string.generic_error_network);
            }

            // A non-empty persistentToken completes login through
            // getErrorLogger().onAuthenticated. A null or empty token, since TextUtils.isEmpty
            // covers both, leads instead to the club account details check built from the whole
            // response.
            public void onLoginResponse(DeviceRegistrationRequest result) {
                if (!TextUtils.isEmpty(result.persistentToken)) {
                    getErrorLogger().onAuthenticated(result.persistentToken);
                } else {
                    getNavigator4().navigate(new LoginCheckClubAccountDetailsDestination(
                            LoginCheckClubAccountDetailsArguments.create(result)));
                }
            }
        }.attach(getNavigator(), this));//End of subscription for registrationService
    }

    /**
     * Rebuilds StartLoginScreen from the bundle. The casts in onViewModelCreated and
     * isPhoneNumberMode depend on this return type.
     */
    @Override
    public StartLoginScreen createTransition(BundleReader transition) {
        return new StartLoginScreen(transition);
    }

    /**
     * Opens password recovery with a plain transition and sends no request.
     */
    public void openRecoverPassword() {
        getNavigator4().navigate(new Transition(AuthenticationScreen.RECOVER_PASSWORD));
    }
}
