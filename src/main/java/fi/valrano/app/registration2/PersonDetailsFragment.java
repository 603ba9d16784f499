/*
 * Base screen for registration forms that collect person details; each subclass supplies
 * injection, a title and the presenter returned by getController2. onAttach injects first,
 * onCreate takes the AccountDetailsViewModel from that presenter, and onCreateView inflates the
 * binding, wires focus listeners and binds the spinners and terms text to the view model's
 * observable fields. Spinner choices flow to the presenter's selectClubCountry and
 * selectCountryCode, while view model changes flow back into spinner positions and the terms text.
 * onDestroyView removes the four property callbacks and clears the binding. Terms links and
 * birth-date help open URLs taken from the selected club country or, without one, from the region
 * settings.
 */
package fi.valrano.app.registration2;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import fi.valrano.app.R;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.catalog.BonusClub;
import fi.valrano.app.catalog.RegionOfUse;
import fi.valrano.app.compat.ResourcesContextWrapper;
import fi.valrano.app.databinding.AccountDetailsBinding;
import fi.valrano.app.di.FragmentInjector;
import fi.valrano.app.registration3.RegistrationBase;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.spans.FormattedText;
import fi.valrano.app.spans.KeyedValueSource;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel.CountryCode;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.registration.AccountDetailsViewModel;
import fi.valrano.app.ui.viewmodel.registration.AccountDetailsViewModel.ClubCountry;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.KeyboardHider;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.OnFocusLostListener;
import fi.valrano.app.util2.UrlLauncher;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public abstract class PersonDetailsFragment extends BaseScreenFragment<RegistrationBase> implements TextView.OnEditorActionListener {

    // URL opened from the birth date help link and the birth date validation error dialog
    @Nullable public String birthDateHelpUrl;

    /**
     * Taken from the presenter in onCreate and handed to the binding; it is null before onCreate.
     */
    public AccountDetailsViewModel viewModel;

    // Only valid between onCreateView and onDestroyView
    @Nullable public AccountDetailsBinding binding;

    /**
     * Supplies the fallback region for terms URLs and the default spinner country when the view
     * model holds no club country.
     */
    @Inject public RegionProvider settings;

    /**
     * Each subclass passes itself to its own method on the entry point so its fields get injected.
     * This is called from onAttach, before anything reads getController2.
     */
    public abstract void inject(final FragmentInjector entryPoint);

    /**
     * The club country list observable, captured in bindClubCountrySpinner. It is read by the list
     * callback, the item listener and selectClubCountryInSpinner.
     */
    public androidx.databinding.ObservableField clubCountries;
    /**
     * The callback is kept in a field so onDestroyView can remove it; the field is null whenever
     * it is not registered.
     */
    @Nullable public androidx.databinding.Observable.OnPropertyChangedCallback clubCountryListCallback;
    /**
     * Watches the view model's selected club country and refreshes the terms text and spinner
     * position.
     */
    @Nullable public androidx.databinding.Observable.OnPropertyChangedCallback clubCountryCallback;

    /**
     * The phone country code list observable, read when the phone spinner is rebuilt, when an item
     * is chosen and by selectPhoneCountryCode.
     */
    public androidx.databinding.ObservableField phoneCountryCodes;
    @Nullable public androidx.databinding.Observable.OnPropertyChangedCallback phoneCountryCodesCallback;

    /**
     * The view model's getPhoneNumberText value, which this class compares against each entry's
     * phone country code.
     */
    public WatchedString phoneCountryCode;
    @Nullable public androidx.databinding.Observable.OnPropertyChangedCallback phoneCountryCodeCallback;

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);
        // The host context must implement EntryPointProvider, or this cast throws. Injecting here
        // comes before onCreate, which needs the presenter.
        inject(((FragmentInjector.EntryPointProvider) context).entryPoint());
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This works only after onAttach has injected the presenter, since getController2 returns
        // that injected field.
        viewModel = ((AccountDetailsViewModel)getController2().getViewModel());
        viewModel.getBirthDate().updateFormatter();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment returns the root and the container attaches
        // it.
        binding = (AccountDetailsBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_register_person_details, container, false);
        binding.setViewModel(viewModel);
        // Exposes this fragment to the layout as its listener variable.
        binding.setListener(this);

        // Puts a drop-down arrow at the end of firstNameInput, which this class treats as the
        // birth-date field.
        binding.firstNameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_primary_18dp, 0);

        // When lastNameInput loses focus, the presenter validates the email.
        new OnFocusLostListener()
        {
            @Override public void onFocusLost()
            {
                getController2().validateEmail();
            }
        }.attachTo(binding.lastNameInput);

        // The phone number is validated by the presenter as soon as the phone input loses focus.
        new OnFocusLostListener()
        {
            @Override public void onFocusLost()
            {
                getController2().validatePhoneNumber();
            }
        }.attachTo(binding.passwordSection.phoneInput);

        // Gaining focus on firstNameInput performs a click on it, and any listener already on it
        // is kept.
        installDateFocusListener(binding.firstNameInput);

        KeyboardHider.installHideKeyboardOnTouchForFragment(this, binding.getRoot());

        // These calls need binding set above. Each fires its callback once right away, so the
        // spinners are filled before the view is returned. bindPhoneCountryCode must follow
        // bindPhoneCountryCodeSpinner because its first notification reads phoneCountryCodes,
        // which the spinner binder assigns.
        bindClubCountrySpinner();
        bindPhoneCountryCodeSpinner();
        bindPhoneCountryCode();

        return binding.getRoot();
    }

    @Override public void onDestroyView()
    {
        // Each callback is removed from the observable it was added to, so later view model
        // changes do not reach a destroyed view.
        if (clubCountryListCallback != null) {
            clubCountries.removeOnPropertyChangedCallback(clubCountryListCallback);
            clubCountryListCallback = null;
        }

        if (phoneCountryCodesCallback != null) {
            phoneCountryCodes.removeOnPropertyChangedCallback(phoneCountryCodesCallback);
            phoneCountryCodesCallback = null;
        }

        if (phoneCountryCodeCallback != null) {
            phoneCountryCode.removeOnPropertyChangedCallback(phoneCountryCodeCallback);
            phoneCountryCodeCallback = null;
        }

        if (binding != null) {
            binding.countrySpinner.setOnItemSelectedListener(null);
        }
        // This is the same getSelectedCountry observable that clubCountryCallback was added to in
        // bindClubCountrySpinner.
        if (clubCountryCallback != null) {
            ((AccountDetailsViewModel)getController2().getViewModel()).getSelectedCountry().removeOnPropertyChangedCallback(clubCountryCallback);
            clubCountryCallback = null;
        }

        // From here until the next onCreateView, methods that depend on binding either return
        // early or fail their assertions.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Moves focus one step down from the focused view. With a non-null expectedOrigin it acts only
     * if that view still has focus, so a delayed call does nothing once the user has focused
     * something else. Each failed lookup just logs and returns.
     */
    public final void focusNextField(@Nullable final View expectedOrigin)
    {
        final View view = getView();
        if (view == null) {
            logger.debug("Cannot find layout for next field.");
            return;
        }
        final View currentlyFocusedView = view.findFocus();
        if (currentlyFocusedView == null) {
            logger.debug("Cannot find currently focused field.");
            return;
        }
        if (expectedOrigin != null && (currentlyFocusedView != expectedOrigin)) {
            logger.debug("Currently focused view is not the expected one: {} != {}", currentlyFocusedView, expectedOrigin);
            return;
        }
        // FOCUS_DOWN follows the layout's focus order, including any explicit next-focus settings
        // in the layout.
        final View nextFocusableView = currentlyFocusedView.focusSearch(View.FOCUS_DOWN);
        if (nextFocusableView == null) {
            logger.debug("No next focusable view found for {}", currentlyFocusedView);
            return;
        }
        nextFocusableView.requestFocus();
    }

    /**
     * Moves focus past the date field only while the date field still holds focus.
     */
    public final void focusDateField()
    {
        focusNextField(binding.firstNameInput);
    }

    /**
     * getValueAt turns a key index into a TermsLinkSpan that reports the same index back to
     * onLinkClicked; resolve returns each link id unchanged.
     */
    public static class TermsLinkHandler implements KeyedValueSource {
        private final String termsUrl;
        private final String privacyUrl;
        private final String eulaUrl;

        private final PersonDetailsFragment fragment;

        public TermsLinkHandler(final PersonDetailsFragment fragment, final String termsUrl, final String privacyUrl, final String eulaUrl) {
            this.fragment = fragment;
            this.termsUrl = termsUrl;
            this.privacyUrl = privacyUrl;
            this.eulaUrl = eulaUrl;
        }

        @Override
        public String resolve(final String linkId)
        {
            return linkId;
        }

        @Override
        public Object getValueAt(final int keyIndex)
        {
            return new TermsLinkSpan(this, keyIndex);
        }

        /**
         * Maps index 1 to terms, 2 to the privacy policy and 3 to the EULA, each with its title
         * string, and passes the URL and title to the presenter's showMessage. For any other index
         * the assertion fires; should it return, url stays null and the title 0, so nothing is
         * shown. A known index whose URL is null hits the Incomplete arguments assertion instead.
         */
        public final void onLinkClicked(final int linkId)
        {
            String url = null;
            int urlTitleResource = 0;

            switch (linkId) {
                case 1: {
                    url = termsUrl;
                    urlTitleResource = R.string.registration_form_rules_title;
                    break;
                }
                case 2: {
                    url = privacyUrl;
                    urlTitleResource = R.string.registration_form_privacyPolicy_title;
                    break;
                }
                case 3: {
                    url = eulaUrl;
                    urlTitleResource = R.string.registration_form_applicationEula_title;
                    break;
                }
                default:
                    Assert.failFormatted("Should not be here, unhandled link index %d", linkId);
            }

            if (url != null && urlTitleResource != 0) {
                fragment.getController2().showMessage(url, urlTitleResource);
            } else if (url != null || urlTitleResource != 0) {
                Assert.fail("Incomplete arguments");
            }
        }
    }

    /**
     * The span only forwards its index, so all link handling stays in TermsLinkHandler.
     */
    public static class TermsLinkSpan extends ClickableSpan {

        private final TermsLinkHandler handler;
        private final int linkIndex;

        public TermsLinkSpan(final TermsLinkHandler handler, final int linkIndex)
        {
            this.handler = handler;
            this.linkIndex = linkIndex;
        }

        @Override
        public void onClick(View v)
        {
            handler.onLinkClicked(linkIndex);
        }
    }

    /**
     * Rebuilds the terms hint text and birthDateHelpUrl from the current club country.
     * clubCountryCallback calls it, so each country change in the view model refreshes both.
     */
    public final void bindTermsText()
    {
        String eulaUrl = null;
        String privacyUrl = null;
        String termsUrl = null;

        String birthDateUrl = null;

        Assert.check(binding != null);

        final RegistrationBase presenter = getController2();
        final AccountDetailsViewModel viewModel = (AccountDetailsViewModel)presenter.getViewModel();
        final ClubCountry selectedClubCountry = (ClubCountry) viewModel.getSelectedCountry().get();
        // With a club country set, all four URLs come from its getters. Without one, the EULA and
        // under-age URLs come from the region settings, and the privacy and terms values come from
        // string resources.
        if (selectedClubCountry != null) {
            eulaUrl = selectedClubCountry.getIso();
            privacyUrl = selectedClubCountry.getDialCode();
            termsUrl = selectedClubCountry.getFlagUrl();
            birthDateUrl = selectedClubCountry.getCurrency();
        } else {
            // This dereferences the region and its bonus club directly, so the settings must have
            // a selected region whenever the view model has no club country.
            final RegionOfUse region = settings.getSelectedRegion();
            eulaUrl = region.getApplicationEulaUrl();

            final BonusClub bonusClub = region.getBonusClub();
            privacyUrl = getString(R.string.privacy_policy);
            termsUrl = getString(R.string.bonusclub_terms_and_conditions);
            birthDateUrl = bonusClub.getUnderAgedRegistrationUrl();
        }

        // Stored for onHelpClick and the birth-date error dialog, so both use the latest country.
        birthDateHelpUrl = birthDateUrl;

        // FormattedText parses this resource string, and each key becomes a span supplied by
        // TermsLinkHandler.
        final String formattedText = getString(R.string.registration_form_accept_terms);
        final Spanned registrationTermsText = FormattedText.parse(formattedText)
                .toSpanned(new TermsLinkHandler(this, termsUrl, privacyUrl, eulaUrl));

        binding.hintText.setText(registrationTermsText);
        // Without LinkMovementMethod, a TextView does not deliver clicks to its ClickableSpans.
        binding.hintText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only the date field, firstNameInput, is handled: its action is consumed by returning true.
     * Every other view gets false, so default editor handling goes on.
     */
    @Override public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event)
    {
        if (binding != null &&  (v == binding.firstNameInput)) {
            // With no date stored, the field is clicked. With a date already set, the focus move
            // is posted to the main looper so it runs after this editor action returns.
            if (viewModel.getBirthDate().getValue() == null) {
                logger.debug("Performing editor action click for date-edit.");
                v.performClick();
            } else {
                // Date is already set, move to the next field.
                new Handler(Looper.getMainLooper()).post(this::focusDateField);
            }
            return true;
        }
        return false;
    }

    /**
     * Selects the first spinner entry whose phone country code equals the given number and returns
     * true. It returns false without a binding or when nothing matches, leaving the selection
     * unchanged. Selecting a new position triggers the spinner's onItemSelected, which then
     * informs the presenter.
     */
    public final boolean selectPhoneCountryCode(final String phoneCountryCodeNumber)
    {
        if (binding == null) {
            return false;
        }
        final List<CountryCode> availableCountryCodes = (List<CountryCode>) phoneCountryCodes.get();

        final Spinner countryCodeSpinner = binding.passwordSection.countrySpinner;
        for (int i = 0; i < availableCountryCodes.size(); ++i) {
            final CountryCode code = availableCountryCodes.get(i);
            if (code.getPhoneNumberCountryCode().equals(phoneCountryCodeNumber)) {
                countryCodeSpinner.setSelection(i);
                logger.trace("Selected phone number country code {} in Spinner at index {}", phoneCountryCodeNumber, i);
                return true;
            }
        }
        logger.error("Failed to select phone number country code {} in Spinner", phoneCountryCodeNumber);
        return false;
    }

    /**
     * Each list change rebuilds the phone spinner's adapter and hides the spinner. The next
     * onItemSelected restores visibility and picks the entry matching the view model's phone
     * number text. Later selections go to the presenter's selectCountryCode.
     */
    public final void bindPhoneCountryCodeSpinner()
    {
        Assert.check(binding != null);

        final RegistrationBase presenter = getController2();
        final AccountDetailsViewModel viewModel = (AccountDetailsViewModel)presenter.getViewModel();
        phoneCountryCodes = viewModel.getPhoneCountries();
        final Spinner spinner = binding.passwordSection.countrySpinner;

        phoneCountryCodesCallback = new androidx.databinding.Observable.OnPropertyChangedCallback()
        {
            @Override public void onPropertyChanged(final androidx.databinding.Observable dbObservable, final int index)
            {
                logger.trace("On allowed phone number country code list changed");
                final List<CountryCode> countries = (List<CountryCode>) phoneCountryCodes.get();

                logger.trace("Initializing phone number country code spinner with {} items", countries.size());

                final ArrayAdapter<CountryCode> countryAdapter =
                    new ArrayAdapter<>(requireContext(), R.layout.view_phone_number_country_code_selection_item, countries);

                // Hidden until the initial onItemSelected call triggered by setAdapter
                spinner.setVisibility(View.INVISIBLE);
                // With zero or one code there is nothing to choose, so the spinner is disabled;
                // with two or more it is enabled.
                spinner.setEnabled(countries.size() > 1);

                spinner.setAdapter(countryAdapter);
            }
        };
        // Registered here and removed in onDestroyView.
        phoneCountryCodes.addOnPropertyChangedCallback(phoneCountryCodesCallback);
        // Firing the callback once fills the spinner now, instead of waiting for the first list
        // change.
        phoneCountryCodes.notifyPropertyChanged(0);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override public void onItemSelected(final AdapterView<?> parent, final View view,
                                                 final int position, final long l)
            {
                final List<CountryCode> allowedCountryCodes = (List<CountryCode>) phoneCountryCodes.get();

                // INVISIBLE serves as the flag that tells the first callback after a rebuild apart
                // from a user's choice.
                if (spinner.getVisibility() != View.VISIBLE) {
                    // Initial call triggered by setAdapter
                    spinner.setVisibility(View.VISIBLE);

                    // Initial selection of country code index based on the view model state
                    final String initialCodeNumber = viewModel.getPhoneNumberText().getValue();

                    logger.trace(
                        "Initial onItemSelected call triggered by setAdapter call for phone number country code spinner." +
                            " Setting position based on the current view model phone number country code value {}",
                        initialCodeNumber);

                    // If no entry matches, the spinner keeps its current position and only a
                    // warning is logged; the presenter is not told.
                    for (int i = 0; i < allowedCountryCodes.size(); ++i) {
                        if (NullSafe.equalsNullSafe(initialCodeNumber, allowedCountryCodes.get(i)
                                .getPhoneNumberCountryCode())) {
                            spinner.setSelection(i);
                            return;
                        }
                    }
                    logger.warn("Invalid phone number country code found in view model {}", initialCodeNumber);
                } else {
                    logger.trace("On phone number country code spinner selection changed to position {}", position);

                    // getOrNull gives null for an out-of-range position, which the assertion
                    // reports; only a non-null code reaches the presenter.
                    final CountryCode selectedCountryCode = (CountryCode) NullSafe.getOrNull(allowedCountryCodes, position);

                    Assert.check(selectedCountryCode != null);

                    if (selectedCountryCode != null) {
                        getController2().selectCountryCode(selectedCountryCode);
                    }
                }
            }

            @Override public void onNothingSelected(final AdapterView<?> parent)
            {
                // ignore
            }
        });
    }

    /**
     * Runs selectPhoneCountryCode whenever the view model's phone number text changes, and once
     * right away so the spinner matches the current value. Without a binding that call just
     * returns false.
     */
    public final void bindPhoneCountryCode()
    {
        // Observe ViewModel phone number country code --> setup Spinner
        phoneCountryCodeCallback = new androidx.databinding.Observable.OnPropertyChangedCallback()
        {
            @Override public void onPropertyChanged(final androidx.databinding.Observable dbObservable, final int index)
            {
                final String countryCode = ((WatchedString)dbObservable).getValue();
                logger.trace("On phone number country code changed in view model to {}", countryCode);
                selectPhoneCountryCode(countryCode);
            }
        };
        phoneCountryCode = ((AccountDetailsViewModel)getController2().getViewModel()).getPhoneNumberText();
        phoneCountryCode.addOnPropertyChangedCallback(phoneCountryCodeCallback);
        phoneCountryCode.notifyPropertyChanged(0);
    }

    /**
     * Binds the club country spinner in both directions. List changes rebuild its adapter, user
     * choices go to the presenter's selectClubCountry, and changes to the selected country in the
     * view model refresh the terms text and spinner position.
     */
    public final void bindClubCountrySpinner()
    {
        Assert.check(binding != null);

        final RegistrationBase presenter = getController2();
        final AccountDetailsViewModel viewModel = (AccountDetailsViewModel)presenter.getViewModel();
        clubCountries = viewModel.getCountryOptions();
        final Spinner spinner = binding.countrySpinner;

        clubCountryListCallback = new androidx.databinding.Observable.OnPropertyChangedCallback()
        {
            @Override public void onPropertyChanged(final androidx.databinding.Observable dbObservable, final int index)
            {
                logger.trace("On available club country list changed");
                final List<ClubCountry> countries = (List<ClubCountry>) clubCountries.get();

                logger.trace("Initializing club country spinner with {} items", countries.size());

                final ArrayAdapter<ClubCountry> countryAdapter =
                    new ArrayAdapter<>(requireContext(), R.layout.view_club_country_selection_item, countries);

                spinner.setAdapter(countryAdapter);
                // Hidden until the initial onItemSelected call triggered by setAdapter
                spinner.setVisibility(View.INVISIBLE);
                spinner.setEnabled(countries.size() > 1);
            }
        };
        clubCountries.addOnPropertyChangedCallback(clubCountryListCallback); // Remember to de-register
        // The immediate notify fills the spinner while the view is being created.
        clubCountries.notifyPropertyChanged(0);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override public void onItemSelected(final AdapterView<?> parent, final View view,
                                                 final int position, final long l)
            {
                final RegistrationBase presenter = getController2();
                final AccountDetailsViewModel viewModel = (AccountDetailsViewModel)presenter.getViewModel();

                final List<ClubCountry> countries = (List<ClubCountry>) viewModel.getCountryOptions().get();

                if (spinner.getVisibility() != View.VISIBLE) {
                    // Initial call triggered by setAdapter
                    spinner.setVisibility(View.VISIBLE);

                    // Initial selection of club country index based on the view model
                    final ClubCountry clubCountry = (ClubCountry) viewModel.getSelectedCountry().get();

                    if (clubCountry == null) {
                        // Nothing to select while the view model has no club country.
                        return;
                    }
                    logger.trace("Initial onItemSelected call triggered by setAdapter call for club country spinner." +
                                        " Setting position based on the current view model club country value {}",
                                        clubCountry);
                    for (int i = 0; i < countries.size(); ++i) {
                        // Entries are matched by id rather than object identity, so an equal
                        // country in a rebuilt list still matches.
                        if (NullSafe.equalsNullSafe(clubCountry.getId(), countries.get(i).getId())) {
                            spinner.setSelection(i);
                            return;
                        }
                    }
                    logger.warn("Invalid club country found in view model {}", clubCountry);
                } else {
                    // Else: An explicit selection of club country by the user
                    logger.trace("On club country spinner selection changed to position {}", position);
                    ClubCountry selectedCountry = (ClubCountry) NullSafe.getOrNull((List<ClubCountry>) clubCountries.get(), position);

                    Assert.check(selectedCountry != null);

                    if (selectedCountry != null) {
                        getController2().selectClubCountry(selectedCountry);
                    }
                }
            }

            @Override public void onNothingSelected(final AdapterView<?> parent)
            {
                // ignore
            }
        });

        // Observe ViewModel club country changes --> update terms
        clubCountryCallback = new androidx.databinding.Observable.OnPropertyChangedCallback()
        {
            @Override public void onPropertyChanged(final androidx.databinding.Observable dbObservable, final int index)
            {
                logger.trace("On club country view model selection changed");
                // The terms text is rebuilt before the spinner is synced; both read the same
                // selected country from the view model.
                bindTermsText();
                selectClubCountryInSpinner();
            }
        };
        final androidx.databinding.BaseObservable clubCountry = ((AccountDetailsViewModel)getController2().getViewModel()).getSelectedCountry();
        clubCountry.addOnPropertyChangedCallback(clubCountryCallback);
        // The immediate notify sets the terms text and spinner position for the current view model
        // state as soon as the view is created.
        clubCountry.notifyPropertyChanged(0);
    }

    /**
     * The positive button of the BIRTH_DATE_VALIDATION_ERROR dialog opens the birth-date help URL,
     * and that result counts as handled even when there is no URL. Any other tag or button goes to
     * the base class.
     */
    @Override
    public boolean onDialogResult(final String tag, final DialogInfo.ButtonType buttonType, @Nullable final Object data)
    {
        if ("BIRTH_DATE_VALIDATION_ERROR".equals(tag) && buttonType == DialogInfo.ButtonType.POSITIVE) {
            if (birthDateHelpUrl != null) {
                UrlLauncher.openFirstResolvableUrl(getContext(), Collections.singletonList(birthDateHelpUrl));
            }
            return true;
        } else {
            return super.onDialogResult(tag, buttonType, data);
        }
    }

    /**
     * Does nothing while no help URL has been derived or the fragment has no context.
     */
    public void onHelpClick(final View view)
    {
        final Context context = getContext();
        if ((birthDateHelpUrl != null) && (context != null)) {
            UrlLauncher.openFirstResolvableUrl(context, Collections.singletonList(birthDateHelpUrl));
        }
    }

    /**
     * Opens a date picker at the stored birth date, or at 1 January 2000 when none is set.
     * DatePicker months are zero-based, so a stored 15 March 1990 opens with month 2. The chosen
     * date comes back through onDateSet.
     */
    public void showDatePicker(final View view)
    {
        int initialYear = 2000;
        int initialMonth = 0;
        int initialDay = 1;
        final LocalDate initialDate = viewModel.getBirthDate().getValue();
        if (initialDate != null) {
            initialYear = initialDate.getYear();
            initialMonth = initialDate.getMonthOfYear() - 1;
            initialDay = initialDate.getDayOfMonth();
        }

        final Context dialogContext = ResourcesContextWrapper.wrap(getActivity());

        final DatePickerDialog dialog = new DatePickerDialog(dialogContext, R.style.datePickerDialogStyle,
            (datePicker, year, month, day) -> onDateSet(datePicker, year, month, day),
                initialYear, initialMonth, initialDay);

        // Birth date cannot be in the future
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        dialog.show();
    }

    /**
     * Submission is handled entirely by the presenter.
     */
    public void onContinueClick(final View view)
    {
        getController2().submitRegistration();
    }

    /**
     * Converts the picker's zero-based month back, so month 2 becomes March, stores the date in
     * the view model, then moves focus past the date field. The date is ignored after
     * onDestroyView, because binding is then null.
     */
    public final void onDateSet(final DatePicker datePicker, final int year, final int month, final int day)
    {
        if (binding != null) {
            LocalDate lDate = new LocalDate(year, month + 1, day);
            viewModel.getBirthDate().setDate(lDate);
            focusNextField(binding.firstNameInput);
        }
    }

    /**
     * Calls the listener that was on the field before, if any, so installing this one keeps the
     * earlier behaviour.
     */
    public final void onDateFocusChanged(final View.OnFocusChangeListener current, final View v, final boolean hasFocus)
    {
        if (current != null) {
            current.onFocusChange(v, hasFocus);
        }

        if (hasFocus) {
            // Any focus gain opens the date picker
            logger.debug("Performing extra click for date-edit.");
            v.performClick();
        }
    }

    /**
     * Wraps the field's existing focus listener instead of replacing it. Installing twice would
     * chain two wrappers, and one focus gain would then click twice.
     */
    public final void installDateFocusListener(final View dateTextEdit)
    {
        final View.OnFocusChangeListener current = dateTextEdit.getOnFocusChangeListener();
        dateTextEdit.setOnFocusChangeListener((v, hasFocus) -> onDateFocusChanged(current, v, hasFocus));
    }

    /**
     * Reacts to the chosen country in the viewModel by selecting the corresponding item in the Spinner
     */
    public final void selectClubCountryInSpinner()
    {
        // Runs from clubCountryCallback, which only fires while a binding exists.
        Assert.check(binding != null);

        // Uses the list captured in bindClubCountrySpinner, so this must not run before that
        // method.
        final List<ClubCountry> countries = (List<ClubCountry>) clubCountries.get();

        final RegistrationBase presenter = getController2();
        final AccountDetailsViewModel viewModel = (AccountDetailsViewModel)presenter.getViewModel();
        final ClubCountry selectedCountry = (ClubCountry) viewModel.getSelectedCountry().get();
        final String selectedCountryName = (selectedCountry != null ? selectedCountry.getName() : "<none>");
        logger.trace("Selecting currently selected club country {} in the club country spinner.", selectedCountryName);

        // Defaulting to the region country when no club country is selected.
        final String countryCode = (selectedCountry != null ? selectedCountry.getId() : settings.getCountryCode());

        // Only the first entry whose id matches is used. If nothing matches, the spinner is left
        // as it is.
        for (int i = 0; i < countries.size(); ++i) {
            final ClubCountry option = countries.get(i);
            if (option.getId().equals(countryCode)) {
                String updateMessage = "Club country {} at index {} already selected in spinner";
                // Selecting in the spinner triggers onItemSelected, so only select when the position differs.
                if (binding.countrySpinner.getSelectedItemPosition() != i) {
                    updateMessage =  "Initialized club country spinner to {} at index {}";
                    // Skipping an unchanged position avoids an onItemSelected that would pass the
                    // same country back to the presenter's selectClubCountry.
                    binding.countrySpinner.setSelection(i);
                }

                logger.trace(updateMessage, option, i);

                break;
            }
        }
    }
}
