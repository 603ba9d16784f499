/*
 * Shared controller logic for registration forms backed by AccountDetailsViewModel. When the view
 * model is created it fills bonus-club country options from the subclass's club list, selects the
 * first as default, seeds the phone country code and builds the phone code list from the
 * subclass's allowed regions. Selecting a club or code keeps the phone text in sync, and
 * submitting shows a confirmation dialog whose result calls the subclass's
 * onRegistrationConfirmed. The public clubs and countries fields are set from outside and must be
 * present before the view model is created, since population reads both.
 */
package fi.valrano.app.registration3;

import android.net.Uri;
import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.WebViewRoute;
import fi.valrano.app.bonusoffer.ValidationAwareViewModel;
import fi.valrano.app.busy2.CatalogRepository;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.catalog.BonusClub;
import fi.valrano.app.catalog.RegionOfUse;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel;
import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel.CountryCode;
import fi.valrano.app.ui.viewmodel.registration.AccountDetailsViewModel;
import fi.valrano.app.ui.viewmodel.registration.AccountDetailsViewModel.ClubCountry;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.PhoneNumbers;

import java.util.ArrayList;
import java.util.List;

public abstract class RegistrationBase extends ValidationAwareViewModel<AccountDetailsViewModel, Transition>
    implements DialogInfo.DialogResultListener
{
    /**
     * Assigned through RegistrationInjector rather than the constructor, so both stay null until
     * injected.
     */
    public CatalogRepository clubs;
    public RegionProvider countries;

    public RegistrationBase(Navigator navigator, LoginView loginView) {
        super(AccountDetailsViewModel.class, navigator, loginView);
    }

    /**
     * Declared as List<?> but read as RegionOfUse and BonusClub lists respectively; other element
     * types fail with ClassCastException during iteration.
     */
    public abstract List<?> getAllowedCountries();
    public abstract List<?> getBonusClubCountries();
    public abstract void onRegistrationConfirmed() ;


    public void showMessage(String labelLink, int titleRes) {
        getNavigator4().navigate(new WebViewRoute(labelLink, titleRes));
    }

    public final void updateCountryCodes() {
        List<PhoneNumberViewModel.CountryCode> countryCodes = new ArrayList<>();
        for (RegionOfUse region : (List<RegionOfUse>) getAllowedCountries()) {
            // Each region becomes a country code paired with its phone code carrying a plus
            // prefix, forming the list handed to the phone country picker.
            countryCodes.add(new PhoneNumberViewModel.CountryCode(
                    region.getCountryCode(),
                    PhoneNumbers.withPlusPrefix(region.getCountryPhoneCode())
            ));
        }
        BaseController.LOG.trace("Initialize allowed phone number country codes to to view model: {}", countryCodes);
        getViewModel().setPhoneCountries(countryCodes);
    }

    public void populateClubCountries(AccountDetailsViewModel viewModel) {
        // Calls the superclass hook directly because onViewModelCreated is overridden to delegate
        // here; calling the overridden method would recurse.
        super.onViewModelCreated(viewModel);

        BaseController.LOG.trace("Initialize available bonus club countries to view model.");
        List<BonusClub> allClubs = (List<BonusClub>) getBonusClubCountries();
        List<AccountDetailsViewModel.ClubCountry> clubCountries = new ArrayList<>();
        for( BonusClub club  : allClubs) {
            // Every club must map to a region, since its native name and EULA URL are read without
            // a null check.
            RegionOfUse region = countries.findRegionForBonusClub(club);
            clubCountries.add(new AccountDetailsViewModel.ClubCountry(
                    club.getCountryCode(),
                    region.getNativeName(),
                    region.getApplicationEulaUrl(),
                    getText(R.string.privacy_policy),
                    getText(R.string.bonusclub_terms_and_conditions),
                    club.getUnderAgedRegistrationUrl()
            ));
        }
        viewModel.getCountryOptions().set(clubCountries);
        // The first club is the default; with no clubs the selection is null, a warning is logged
        // and the phone text is seeded with an empty string.
        AccountDetailsViewModel.ClubCountry selectedCountry = NullSafe.getOrNull(clubCountries, 0);
        BaseController.LOG.trace("Initialize initial bonus club country to to view model: {}", selectedCountry);
        if(selectedCountry==null) {
            BaseController.LOG.warn("No default bonus club found.");
        }
        viewModel.getSelectedCountry().set(selectedCountry);
        viewModel.getPhoneNumberText().setValue(getSelectedCountryCode());

        viewModel.getSelectedIndex().set(countries.getSelectedRegion().getMinRegistrationAgeYears());

        updateCountryCodes();
    }

    public boolean showBirthDateError( String error ) {
        // A null or empty error means nothing to show and returns false, which lets callers
        // combine handled flags.
        if (!TextUtils.isEmpty(error)) {
            getErrorLogger().onAuthenticationError(error);
            ClubCountry ctry = getViewModel().getSelectedCountry().get();
            BonusClub club;
            String fldName = "No club country selected on submit result?";
            // When no club can be resolved from the selection, an assertion fires and
            // clubs.getCurrent2() supplies the club so the dialog can still be built.
            if(ctry==null) {
                Assert.fail(fldName);
                club =  clubs.getCurrent2();
            } else {
                club = clubs.find(ctry.getId());
                if(club==null) {
                    fldName = "Club not found after submit?";
                    Assert.fail(fldName);
                    club = clubs.getCurrent2();
                }
            }
            // The positive button is labeled with the authority (host part) of the club's
            // under-age registration URL.
            String cmdName = getFormattedText(R.string.user_form_open_valrano_webpage_button_title, Uri.parse(club.getUnderAgedRegistrationUrl()).getAuthority());
            getNavigator4().showDialog(DialogInfo.builderWithMessage("BIRTH_DATE_VALIDATION_ERROR", error)
                    .setTitleResId(R.string.generic_alertDlg_title)
                    .addButtonRes(DialogInfo.ButtonType.NEGATIVE, R.string.generic_ok, false)
                    .addButtonText(DialogInfo.ButtonType.POSITIVE, cmdName, true)
                    .build());
            return true;
        }
        return false;
    }

    public void selectClubCountry(ClubCountry country) {
        BaseController.LOG.trace("Setting selected club country {}, allowed phone number country codes, and selected phone number country code to view model.", country);
        // The selection is stored first because getSelectedCountryCode reads it to seed the phone
        // text.
        getViewModel().getSelectedCountry().set(country);
        updateCountryCodes();
        getViewModel().getPhoneNumberText().setValue(getSelectedCountryCode());
    }

    public void selectCountryCode(CountryCode selected) {
        BaseController.LOG.trace("Setting selected phone number country code to view model: {}", selected);
        // Overwrites the phone text with the chosen code plus a plus prefix, then re-validates.
        getViewModel().getPhoneNumberText().setValue(PhoneNumbers.withPlusPrefix(selected.getPhoneNumberCountryCode()));
        validatePhoneNumber();

    }
    public void validateEmail() {
        if( !getViewModel().isEmailValid() ) {
            // An error is written only when the email is invalid; a valid email leaves the field
            // as it is.
            getViewModel().getEmail().setText(getText(R.string.validation_error_invalidEmail));
        }
    };

    public void validatePhoneNumber() {
        // Null clears any previous error when the phone is valid.
        getViewModel().setPhonePrefix(getViewModel().isPhoneValid() ? null: getText(R.string.validation_error_invalidPhoneNumber));
    }

    @Override
    public boolean onDialogResult(String tag, DialogInfo.ButtonType buttonType, Object data) {
        // Only the phone-confirmation dialog's tag is consumed; returning false leaves other tags
        // to other listeners.
        if ("DIALOG_ID_CONFIRM_PHONE_NUMBER".equals(tag)) {
            BaseController.LOG.debug("Use phone number is fine, continuing registration");
            onRegistrationConfirmed();
            return true;
        }
        return false;
    }
    @Override
    public void onViewModelCreated(AccountDetailsViewModel viewModel) {
        populateClubCountries(viewModel);
    }

    public void submitRegistration() {
        // While the submit-enabled flag is off, submission stops with only a debug log.
        if (!getViewModel().getSubmitEnabled().isChecked()) {

            BaseController.LOG.debug("Entered input not ok, cannot register");
            return;
        }
        showConfirmationDialog();
    }
    @Override
    public AccountDetailsViewModel createViewModel() {
        return new AccountDetailsViewModel();
    }

    public void showConfirmationDialog() {
        // The tag must match the one checked in onDialogResult; the message shows the number with
        // its country code.
        getNavigator4().showDialog(DialogInfo.builderWithResId("DIALOG_ID_CONFIRM_PHONE_NUMBER", R.string.registration_form_alert_title)
            .setMessageArgs(getPhoneNumber(true/*withCountryCode*/))
                .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.registration_form_alert_button_send, true)
                .addButtonRes(DialogInfo.ButtonType.NEGATIVE, R.string.registration_form_alert_button_cancel, false)
                .setTitleResId(R.string.generic_confirmationDlg_title)
                .build());
    }

    /**
     * Returns an empty string when nothing is selected or the club id is unknown; otherwise the
     * club region's phone code with a plus prefix.
     */
    public final String getSelectedCountryCode() {
        ClubCountry ctry = getViewModel().getSelectedCountry().get();
        if (ctry == null) {
            return "";
        }
        BonusClub club = clubs.find(ctry.getId());
        if (club == null) {
            return "";
        }
        RegionOfUse country = countries.findRegionForBonusClub(club);
        return PhoneNumbers.withPlusPrefix(country.getCountryPhoneCode());
    }

    public String getPhoneNumber(boolean includeCountryCode) {
        // A null phone prefix value becomes an empty string and is trimmed before formatting.
        return PhoneNumbers.formatPhoneNumberWithCountryCode(
                includeCountryCode,
                getViewModel().getPhoneNumberText().getValue(),
                NullSafe.nullToEmptyString(getViewModel().getPhonePrefix().getValue()).trim()
        );
    }


    public RegionProvider getCountries() {
        return countries;
    }

    /**
     * Null when nothing is selected, and also when the selected id matches no club.
     */
    public BonusClub getSelectedClubCountry() {
        ClubCountry selectedCountry = getViewModel().getSelectedCountry().get();
        if(selectedCountry ==null) {
            return null;
        }
        String id = selectedCountry.getId();
        return clubs.find(id);
    }
}
