/*
 * Fills the account details form from the arguments of a club account check and sends the
 * confirmed details to the club registration call of AuthApi. Each step reads its arguments by
 * casting getTransition() to LoginCheckClubAccountDetailsDestination, which createTransition
 * builds from the bundle. The club list holds only the club that matches the argument country
 * code, while the region list is unrestricted. On success it navigates on with the registration id
 * and phone number; error responses become field errors or dialogs.
 */
package fi.valrano.app.registration3;

import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.authentication.FinishExistingClubMemberRegistrationDestination;
import fi.valrano.app.authentication.LoginCheckClubAccountDetailsDestination;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.catalog.BonusClub;
import fi.valrano.app.catalog.RegionOfUse;
import fi.valrano.app.domain.dto.DateDTO;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.network2.ValidationErrors;
import fi.valrano.app.registration.RegistrationContactBoxed;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.authentication.FinishExistingClubMemberRegistrationArguments;
import fi.valrano.app.ui.navigation.authentication.LoginCheckClubAccountDetailsArguments;
import fi.valrano.app.ui.viewmodel.registration.AccountDetailsViewModel;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.PhoneNumbers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ClubAccountRegistrationPresenter extends RegistrationBase
{
    public final AuthApi registrationApi;

    @Inject
    public ClubAccountRegistrationPresenter(
            final Navigator navigator, final AuthApi registrationApi, final LoginView view)
    {
        super(navigator, view);
        this.registrationApi = registrationApi;
    }

    @Override
    public void onViewModelCreated(final AccountDetailsViewModel viewModel)
    {
        // Form setup happens only here, once the view model exists.
        populateClubCountries(viewModel);
    }

    @Override
    public void populateClubCountries(final AccountDetailsViewModel viewModel)
    {
        // Base setup runs first, and the fields set below then replace what it filled in.
        super.populateClubCountries(viewModel);

        // Works only when the current transition is a LoginCheckClubAccountDetailsDestination; any
        // other type fails this cast.
        final LoginCheckClubAccountDetailsArguments args = (LoginCheckClubAccountDetailsArguments)
                ((LoginCheckClubAccountDetailsDestination) getTransition()).getArguments();

        viewModel.getFirstName().setValue(args.getFirstName());
        viewModel.getLastName().setValue(args.getLastName());

        // Terms acceptance and consent always start unchecked, whatever the arguments hold.
        viewModel.getTermsAccepted().setValueAndNotify(false);

        // A missing birth date leaves the field as the base setup left it.
        if (args.getBirthDate() != null) {
            viewModel.getBirthDate().setDate(args.getBirthDate());
        }

        viewModel.getEmail().setValue(args.getEmail());

        final String phoneNumber = args.getPhoneNumber();

        // Phone fields are filled only for a non-empty number, so null and "" leave them
        // unchanged.
        if (!TextUtils.isEmpty(phoneNumber)) {
            viewModel.getPhoneNumberText().setValue(PhoneNumbers.getCountryCode(phoneNumber));
            viewModel.getPhonePrefix().setValue(PhoneNumbers.getNationalNumber(phoneNumber));
        }

        // A null advertisement flag in the arguments counts as not opted in.
        viewModel.getNewsletterOptIn().setValueAndNotify(args.getEmailAdvertisement() != null
                ? args.getEmailAdvertisement()
                : false);

        viewModel.getMarketingOptIn().setValueAndNotify(args.getPhoneAdvertisement() != null
                ? args.getPhoneAdvertisement()
                : false);

        getViewModel().getConsentState().setValueAndNotify(false);

        getViewModel().setPhoneEnabled(true);
    }

    @Override
    public LoginCheckClubAccountDetailsDestination createTransition(
            final BundleReader bundle)
    {
        return new LoginCheckClubAccountDetailsDestination(bundle);
    }

    @Override
    public List<BonusClub> getBonusClubCountries()
    {
        final LoginCheckClubAccountDetailsArguments args = (LoginCheckClubAccountDetailsArguments)
                ((LoginCheckClubAccountDetailsDestination) getTransition()).getArguments();
        final BonusClub club = clubs.find(args.getCountryCode());
        // The result has one club, or is empty when the country code matches none.
        return club != null ? Collections.singletonList(club) : Collections.emptyList();
    }

    @Override
    public List<RegionOfUse> getAllowedCountries()
    {
        return getCountries().getRegions();
    }

    @Override
    public void onRegistrationConfirmed()
    {
        // Precondition: the submit control must be enabled, meaning the form has passed validation
        // before confirmation.
        Assert.checkMessage(getViewModel().getSubmitEnabled().isChecked(),
                "Input was not validated to be correct.");

        final AccountDetailsViewModel viewModel = getViewModel();

        final RegistrationContactBoxed body = new RegistrationContactBoxed();
        body.phoneNumber = getPhoneNumber(false);
        // The registration id is not shown in the form; it comes from the transition arguments.
        body.registrationId = ((LoginCheckClubAccountDetailsArguments)
                ((LoginCheckClubAccountDetailsDestination) getTransition()).getArguments()).getRegistrationId();
        body.birthDate = DateDTO.of(viewModel.getBirthDate().getValue());
        // The email is trimmed, or sent as null.
        body.email = NullSafe.trimOrNull(viewModel.getEmail().getValue());

        // The two opt-in checkboxes go into the request body here.
        body.emailAdvertisement = viewModel.getNewsletterOptIn().isChecked();
        body.phoneAdvertisement = viewModel.getMarketingOptIn().isChecked();

        // The controller is registered before the call is queued on lifecycleHelper.
        registerController();

        lifecycleHelper.enqueue(registrationApi.registerClub(body),
                new RetrofitCallback<Void>(getErrorLogger())
                {
                    @Override
                    public void onResult(final Void result)
                    {
                        // The next screen gets the same registration id and phone number that were
                        // sent in the body.
                        getNavigator4().navigate(
                                new FinishExistingClubMemberRegistrationDestination(
                                        new FinishExistingClubMemberRegistrationArguments(
                                                body.registrationId, body.phoneNumber)));
                    }

                    @Override
                    public boolean handleBadRequest(final NetworkException exception)
                    {
                        final Map<String, String> errors =
                                new ValidationErrors().getValidationErrors(exception);
                        // Non-short-circuit so that every field error gets shown
                        final boolean fieldErrorShown =
                                getViewModel().getPhonePrefix().setText(errors.get("phoneNumber"))
                                        | showBirthDateError(errors.get("birthDate"));
                        // The generic communication dialog is shown only when neither the deviceId
                        // validation dialog nor any field error was shown; returning true in every
                        // case marks the response as handled.
                        if (!(showValidationDialog(errors.get("deviceId")) | fieldErrorShown)) {
                            showErrorDialog(
                                    R.string.registration_form_error_continueWithClubAccount_ValranoIntraCommunicationError);
                        }
                        return true;
                    }

                    @Override
                    public boolean handleNotFound(final NetworkException exception)
                    {
                        // Reports the registration id as invalid.
                        return showErrorDialog(
                                R.string.registration_form_error_continueWithClubAccount_InvalidRegistrationId);
                    }

                    @Override
                    public boolean handleUnprocessable(final NetworkException exception)
                    {
                        // This response goes to the shared validation error handling of the base
                        // class.
                        return handleValidationError(exception);
                    }

                    @Override
                    public boolean handleOtherHttp(
                            final int statusCode, final NetworkException exception)
                    {
                        if (statusCode == 409) {
                            // Account already registered
                            return showErrorDialog(
                                    R.string.registration_clubcard_error_continueWithCard_UserAlreadyRegisteredError);
                        }
                        // Any status other than 409 goes to the default handling.
                        return super.handleOtherHttp(statusCode, exception);
                    }

                    @Override
                    public void logWarning(
                            final int statusCode, final NetworkException exception)
                    {
                        // Every warning shows the generic network error dialog.
                        showErrorDialog(R.string.generic_error_network);
                    }

                    @Override
                    public void afterError(final NetworkException exception)
                    {
                        // This only logs; the handlers above have already shown any dialogs.
                        LOG.debug("Account registration continuation failed.");
                    }
                }.attach(getNavigator(), this));
    }
}
