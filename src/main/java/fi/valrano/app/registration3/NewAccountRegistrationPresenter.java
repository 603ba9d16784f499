/*
 * Collects personal details and a phone number for a new account and sends them through the
 * new-account registration call of AuthApi. The club list is all clubs, sorted with the current
 * club as the comparator's first case, and the allowed regions follow whichever club is selected.
 * A successful response must carry a registration id; it is then passed with the sent details and
 * the opt-in choices to the screen that finishes the registration. Error handling mirrors the club
 * account flow, with its own already-registered message.
 */
package fi.valrano.app.registration3;

import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.authentication.FinishNewAccountRegistrationDestination;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.catalog.BonusClub;
import fi.valrano.app.catalog.RegionOfUse;
import fi.valrano.app.domain.dto.DateDTO;
import fi.valrano.app.items2.ValueGate;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.network2.ValidationErrors;
import fi.valrano.app.registration.PersonalDetailsWithPhone;
import fi.valrano.app.registration.RegistrationIdData;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.ui.navigation.authentication.FinishNewAccountRegistrationArguments;
import fi.valrano.app.ui.viewmodel.registration.AccountDetailsViewModel;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class NewAccountRegistrationPresenter extends RegistrationBase
{
    public final AuthApi registrationApi;

    @Inject
    public NewAccountRegistrationPresenter(final Navigator navigator, final AuthApi registrationApi,
            final LoginView loginView)
    {
        super(navigator, loginView);
        this.registrationApi = registrationApi;
    }

    @Override
    public Transition createTransition(final BundleReader bundle)
    {
        // The transition is a plain Transition for the REGISTER_NEW_ACCOUNT screen, built from the
        // bundle.
        return new Transition(AuthenticationScreen.REGISTER_NEW_ACCOUNT, bundle);
    }

    @Override
    public List<RegionOfUse> getAllowedCountries()
    {
        // With no club selected, no region can be offered and the list is empty.
        final BonusClub selected = getSelectedClubCountry();
        if (selected == null) {
            return Collections.emptyList();
        }
        // Only the one region that belongs to the selected club is offered.
        return Collections.singletonList(getCountries().findRegionForBonusClub(selected));
    }

    @Override
    public List<BonusClub> getBonusClubCountries()
    {
        // Move user's club to first, making it default choice.
        final ArrayList<BonusClub> countries = new ArrayList<>(clubs.getAll());
        final BonusClub current = clubs.getCurrent2();
        // The comparator returns -1 only when its first argument equals the current club and 0
        // otherwise; Collections.sort is stable, so the other clubs keep their order from
        // clubs.getAll().
        Collections.sort(countries, (o1, o2) -> o1.equals(current) ? -1 : 0);

        return countries;
    }

    @Override
    public void onRegistrationConfirmed()
    {
        LOG.debug("Use confirmed phone number, continuin registration");
        // Precondition: confirmation is allowed only after the form has validated and enabled
        // submit.
        Assert.checkMessage(getViewModel().getSubmitEnabled().isChecked(),
                "Input was not validated to be correct.");

        final AccountDetailsViewModel viewModel = getViewModel();

        final PersonalDetailsWithPhone body = new PersonalDetailsWithPhone();
        // Each name goes through ValueGate.valueIfEnabled with the names-required field, is cast
        // to String and is then trimmed or set to null.
        body.firstName =
                NullSafe.trimOrNull((String) ValueGate.valueIfEnabled(viewModel.getFirstName(), viewModel.getNamesRequired()));
        body.lastName =
                NullSafe.trimOrNull((String) ValueGate.valueIfEnabled(viewModel.getLastName(), viewModel.getNamesRequired()));
        // The body carries no opt-in flags; they are read from the view model when the response
        // arrives.
        body.phoneNumber = getPhoneNumber(false);
        body.birthDate = DateDTO.of(viewModel.getBirthDate().getValue());
        body.email = NullSafe.trimOrNull(viewModel.getEmail().getValue());

        // The controller is registered before the request is queued.
        registerController();

        lifecycleHelper.enqueue(registrationApi.registerNew(body),
                new RetrofitCallback<RegistrationIdData>(null)
                {
                    @Override
                    public void onResult(final RegistrationIdData result)
                    {
                        final String phoneNumber = body.phoneNumber;
                        // Navigation needs both a non-empty registration id and the phone number
                        // that was sent; without them the error is only logged and the screen
                        // stays.
                        if (!TextUtils.isEmpty(result.registrationId) && !TextUtils.isEmpty(phoneNumber)) {
                            // The birth date is unwrapped from its DTO, and both opt-in flags are
                            // read from the view model at this point.
                            final FinishNewAccountRegistrationArguments args = new FinishNewAccountRegistrationArguments(
                                    result.registrationId,
                                    phoneNumber,
                                    getViewModel().getNewsletterOptIn().isChecked(),
                                    getViewModel().getMarketingOptIn().isChecked(),
                                    body.firstName,
                                    body.lastName,
                                    body.birthDate != null ? body.birthDate.getDate() : null,
                                    body.email);
                            getNavigator4().navigate(new FinishNewAccountRegistrationDestination(args));
                        }
                        else {
                            LOG.error("No registration id or phone number, display error!");
                        }
                    }

                    @Override
                    public boolean handleBadRequest(final NetworkException exception)
                    {
                        final Map<String, String> errors = new ValidationErrors().getValidationErrors(exception);
                        // Non-short-circuit so that every field error gets shown
                        final boolean fieldErrorShown =
                                getViewModel().getPhonePrefix().setText(errors.get("phoneNumber"))
                                        | showBirthDateError(errors.get("birthDate"));
                        // The generic dialog is shown only when neither the deviceId dialog nor
                        // any field error was shown, and the response counts as handled in every
                        // case.
                        if (!(showValidationDialog(errors.get("deviceId")) | fieldErrorShown)) {
                            showErrorDialog(
                                    R.string.registration_form_error_continueWithClubAccount_ValranoIntraCommunicationError);
                        }
                        return true;
                    }

                    @Override
                    public boolean handleUnprocessable(final NetworkException exception)
                    {
                        // This response goes to the shared validation error handling.
                        return handleValidationError(exception);
                    }

                    @Override
                    public boolean handleOtherHttp(
                            final int statusCode, final NetworkException exception)
                    {
                        // A 409 shows the new-account already-registered message; other statuses
                        // go to the default handling.
                        if (statusCode == 409) {
                            // Account already registered
                            return showErrorDialog(
                                    R.string.registration_form_error_UserAlreadyRegisteredError);
                        }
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
                        // This only logs; any dialog has already been shown.
                        LOG.debug("Account registration continuation failed.");
                    }
                }.attach(getNavigator(), this));
    }
}
