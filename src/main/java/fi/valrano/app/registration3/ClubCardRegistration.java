/*
 * Continues registration for a user who already has a club card: it builds a RegistrationContact
 * from the form view model and the registration id carried in the navigation arguments, sends it
 * through AuthApi, and maps error responses to field errors or dialogs. On success it navigates to
 * the finishing step with the registration id and phone number. The current transition must be the
 * ContinueRegisterWithCardDestination that createTransition produces, because both the submit and
 * the club-country lookup cast to it. Offered club countries are narrowed to the one matching the
 * arguments' country code.
 */
package fi.valrano.app.registration3;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.authentication.ContinueRegisterWithCardDestination;
import fi.valrano.app.authentication.FinishExistingClubMemberRegistrationDestination;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.domain.dto.DateDTO;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.network2.ValidationErrors;
import fi.valrano.app.registration.RegistrationContact;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.authentication.ContinueRegisterWithCardArguments;
import fi.valrano.app.ui.navigation.authentication.FinishExistingClubMemberRegistrationArguments;
import fi.valrano.app.catalog.BonusClub;
import fi.valrano.app.util2.NullSafe;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ClubCardRegistration extends RegistrationBase {

    public final AuthApi registrationService;

    public ClubCardRegistration(Navigator navigator, AuthApi registrationService, LoginView loginView) {
        super(navigator, loginView);
        this.registrationService = registrationService;
    }

    @Override
    public void onRegistrationConfirmed() {
        // Reached from the base class's dialog handler once the phone-number confirmation dialog
        // returns.
        ContinueRegisterWithCardArguments args = (ContinueRegisterWithCardArguments) ((ContinueRegisterWithCardDestination) getTransition()).getArguments();

        RegistrationContact contact = new RegistrationContact();
        contact.registrationId  = args.getRegistrationId();
        contact.birthDate = DateDTO.of( getViewModel().getBirthDate().getValue());
        // The email passes through NullSafe.trimOrNull; the phone number is sent without its
        // country code.
        contact.email = NullSafe.trimOrNull(getViewModel().getEmail().getValue());
        contact.emailAdvertisement = getViewModel().getNewsletterOptIn().isChecked();
        contact.phoneAdvertisement = getViewModel().getMarketingOptIn().isChecked();
        contact.phoneNumber = getPhoneNumber(false/*withCountryCode*/);
        registerController();
        // The request runs through lifecycleHelper with a callback attached to the navigator and
        // this controller, so responses reach the overrides below.
        lifecycleHelper.enqueue(
                registrationService.registerCardContinue(contact),
            new RetrofitCallback(getErrorLogger(), R.string.registration_clubcard_error_generic ) {
                @Override
                public boolean handleBadRequest(NetworkException error) {
                    Map<String, String> values = new ValidationErrors().getValidationErrors(error);
                    // Uses |= so every field handler runs and each can show its own error, instead
                    // of stopping at the first match.
                    boolean handled = false;
                    handled |= getViewModel().getPhonePrefix().setText(values.get("phoneNumber"));
                    handled |= showBirthDateError(values.get("birthDate"));
                    handled |= showValidationDialog(values.get("deviceId"));
                    // When no known field matched, a generic card-registration error dialog is
                    // shown; the method still returns true, marking the error as handled.
                    if(!handled) {
                        handled |= showErrorDialog(R.string.registration_clubcard_error_valranoIntra);
                    }
                    return true;
                }
                @Override
                public boolean handleUnprocessable(NetworkException error) {
                    return handleValidationError(error);
                }
                @Override
                public boolean handleNotFound(NetworkException error)  {
                    return showErrorDialog(R.string.registration_form_error_continueWithClubAccount_InvalidRegistrationId);
                }
                @Override
                public boolean handleOtherHttp(int code, NetworkException error) {
                    // HTTP 409 shows the already-registered dialog; other codes fall back to the
                    // base callback.
                    if (code == 409) {
                        return showErrorDialog(R.string.registration_clubcard_error_continueWithCard_UserAlreadyRegisteredError);
                    }
                    return super.handleOtherHttp(code, error);
                }
                @Override
                public void afterError(NetworkException error) {
                    BaseController.LOG.debug("Card registration continuation failed.");
                }
                @Override
                public void onResult(Object value) {
                    // The success value is cast to Void; navigation uses the registration id and
                    // phone number captured in the contact.
                    navigateToFinishRegistration((Void) value);
                }
                public void navigateToFinishRegistration( Void value) {
                    getNavigator4().navigate(new FinishExistingClubMemberRegistrationDestination(new FinishExistingClubMemberRegistrationArguments(contact.registrationId, contact.phoneNumber)));
                }
                @Override
                public void logWarning(int code, NetworkException error) {
                    // Warnings are surfaced as a generic network error dialog.
                    showErrorDialog(R.string.generic_error_network);
                }
            }.attach(getNavigator(), this));
    }

    @Override
    public ContinueRegisterWithCardDestination createTransition(BundleReader args) {
        return new ContinueRegisterWithCardDestination(args);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Phone entry is enabled, while consent and name fields are switched off for this flow.
        getViewModel().setPhoneEnabled(true);
        getViewModel().getConsentState().setValueAndNotify(false);
        getViewModel().getNamesRequired().setValueAndNotify(false);
    }
    @Override
    public List<?> getAllowedCountries() {
        // Phone country codes are offered for every region the RegionProvider returns, not only
        // the club's region.
        return getCountries().getRegions();
    }

    @Override
    public List<?> getBonusClubCountries() {
        ContinueRegisterWithCardArguments args = (ContinueRegisterWithCardArguments) ((ContinueRegisterWithCardDestination) getTransition()).getArguments();

        String countryCode = args.getCountryCode();
        // Yields a one-element list for the matching club or an empty list, which leaves the base
        // class with no default club country.
        BonusClub found = clubs.find(countryCode);
        if (found != null) {
            return Collections.singletonList(found);
        }
        return Collections.emptyList();
    }
}
