/*
 * Holds the registration form as observable fields that the layout binds through the getters, and
 * keeps submitEnabled in step with them. The constructor attaches one listener to the six text and
 * date inputs. Each change reruns updateSubmitEnabled, which reads names, birth date, email and
 * phone. namesRequired, the check boxes, the country fields and minimumAge have no listener, so
 * changing them leaves submitEnabled as it was until the next input change or an explicit
 * updateSubmitEnabled call.
 */
package fi.valrano.app.ui.viewmodel.registration;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import fi.valrano.app.ui.viewmodel.BindableValue;
import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedDate;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.util2.PhoneNumbers;

/**
 * Form of the club registration screens (new account, club member, continue with card). The
 * phone number is kept as a country code (phoneNumberText) and a national number (phonePrefix);
 * the phone form of the layout shows both. Submit is enabled while every required field is valid.
 */
public class AccountDetailsViewModel
{
    private static final Pattern EMAIL_PATTERN = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    public final WatchedString firstName = new WatchedString("");
    public final WatchedString lastName = new WatchedString("");
    public final WatchedDate birthDate = new WatchedDate();
    public final WatchedString email = new WatchedString("");
    public final WatchedString phoneNumberText = new WatchedString("");
    public final WatchedString phonePrefix = new WatchedString("");
    /**
     * Starts as an empty list rather than null, so bindings and phoneNumber see an empty list
     * until setPhoneCountries replaces it.
     */
    public final ObservableField<List<PhoneNumberViewModel.CountryCode>> phoneCountries = new ObservableField<>(new ArrayList<>());
    /**
     * Java runs field initializers in declaration order, so phoneNumberText, phoneCountries and
     * phonePrefix must stay declared above this line; moved below it, they would reach
     * PhoneNumberViewModel as null.
     */
    public final PhoneNumberViewModel phoneNumber = new PhoneNumberViewModel(phoneNumberText, true, phoneCountries, phonePrefix);
    public final WatchedBoolean namesRequired = new WatchedBoolean(true);
    public final WatchedBoolean contactFieldsEnabled = new WatchedBoolean(true);
    public final WatchedBoolean termsAccepted = new WatchedBoolean();
    public final WatchedBoolean consent = new WatchedBoolean();
    public final WatchedBoolean newsletter = new WatchedBoolean();
    public final WatchedBoolean marketing = new WatchedBoolean();
    /**
     * Within this class it is written only by updateSubmitEnabled, so it reflects the last
     * recomputation rather than the live field values.
     */
    public final WatchedBoolean submitEnabled = new WatchedBoolean();
    public final ObservableBoolean spinnerEnabled = new ObservableBoolean(true);
    /**
     * Holds null until something sets it; nothing in this class does.
     */
    public final ObservableField<Integer> minimumAge = new ObservableField<>();
    /**
     * Also starts empty, and this class never fills it, so the screen's owner has to set it.
     */
    public final ObservableField<List<ClubCountry>> countryOptions = new ObservableField<>(new ArrayList<>());
    public final ObservableField<ClubCountry> selectedCountry = new ObservableField<>();

    public AccountDetailsViewModel()
    {
        // One listener is shared by all six inputs, so any edit recomputes the whole submit state
        // rather than only the edited field's part.
        BindableValue.ChangeListener listener = this::updateSubmitEnabled;
        firstName.setListener(listener);
        lastName.setListener(listener);
        birthDate.setListener(listener);
        email.setListener(listener);
        phoneNumberText.setListener(listener);
        phonePrefix.setListener(listener);
    }

    /**
     * Names count only while they are required.
     */
    public final void updateSubmitEnabled()
    {
        boolean namesOk = !namesRequired.isChecked() || (!firstName.isEmpty() && !lastName.isEmpty());
        // All four conditions must hold. For example, with names fine, a birth date set and a
        // valid phone, the email "a@b" still gives false, because the pattern needs a dot after
        // the @.
        submitEnabled.setValueAndNotify(namesOk && birthDate.getValue() != null && isEmailValid() && isPhoneValid());
    }

    public boolean isEmailValid()
    {
        return !email.isEmpty() && EMAIL_PATTERN.matcher(email.getValue().trim()).matches();
    }

    public boolean isPhoneValid()
    {
        // Validity is left to PhoneNumbers, which gets phoneNumberText as its first argument and
        // phonePrefix as its second.
        return PhoneNumbers.INSTANCE.isValidNumber(phoneNumberText.getValue(), phonePrefix.getValue());
    }

    /**
     * Shows the error of the phone number field; null clears it.
     */
    public void setPhonePrefix(String error)
    {
        phonePrefix.setText(error);
    }

    public void setPhoneEnabled(boolean enabled)
    {
        contactFieldsEnabled.setValueAndNotify(enabled);
    }

    public void setPhoneCountries(List<PhoneNumberViewModel.CountryCode> countryCodes)
    {
        // ObservableField.set notifies observers only when the new list is a different object, so
        // a list changed in place and passed again goes unannounced.
        phoneCountries.set(countryCodes);
    }

    public ObservableField<List<PhoneNumberViewModel.CountryCode>> getPhoneCountries()
    {
        return phoneCountries;
    }

    public WatchedString getFirstName()
    {
        return firstName;
    }

    public WatchedString getLastName()
    {
        return lastName;
    }

    public WatchedDate getBirthDate()
    {
        return birthDate;
    }

    public WatchedString getEmail()
    {
        return email;
    }

    /**
     * The country code of the phone number.
     */
    public WatchedString getPhoneNumberText()
    {
        return phoneNumberText;
    }

    /**
     * The national part of the phone number.
     */
    public WatchedString getPhonePrefix()
    {
        return phonePrefix;
    }

    public PhoneNumberViewModel getPhoneNumber()
    {
        return phoneNumber;
    }

    public WatchedBoolean getNamesRequired()
    {
        return namesRequired;
    }

    public WatchedBoolean getFieldsVisible()
    {
        return namesRequired;
    }

    public WatchedBoolean getContactFieldsEnabled()
    {
        return contactFieldsEnabled;
    }

    public WatchedBoolean getTermsAccepted()
    {
        return termsAccepted;
    }

    public WatchedBoolean getConsent()
    {
        return consent;
    }

    public WatchedBoolean getConsentState()
    {
        return consent;
    }

    public WatchedBoolean getNewsletter()
    {
        return newsletter;
    }

    public WatchedBoolean getNewsletterOptIn()
    {
        return newsletter;
    }

    public WatchedBoolean getMarketing()
    {
        return marketing;
    }

    public WatchedBoolean getMarketingOptIn()
    {
        return marketing;
    }

    public WatchedBoolean getSubmitEnabled()
    {
        return submitEnabled;
    }

    public ObservableBoolean getSpinnerEnabled()
    {
        return spinnerEnabled;
    }

    /**
     * Minimum registration age in years of the selected region.
     */
    public ObservableField<Integer> getMinimumAge()
    {
        return minimumAge;
    }

    public ObservableField<Integer> getSelectedIndex()
    {
        return minimumAge;
    }

    public ObservableField<List<ClubCountry>> getCountryOptions()
    {
        return countryOptions;
    }

    public ObservableField<ClubCountry> getSelectedCountry()
    {
        return selectedCountry;
    }

    /**
     * A bonus club country the user can register in, with the links shown on the form. The
     * spinner shows its name.
     */
    public static class ClubCountry
    {
        public final String id;
        public final String name;
        public final String iso;
        public final String dialCode;
        public final String flagUrl;
        public final String currency;

        /**
         * @param id club country code
         * @param name native name of the region
         * @param iso application licence terms URL
         * @param dialCode privacy policy URL
         * @param flagUrl club rules URL
         * @param currency under-aged registration URL
         */
        public ClubCountry(String id, String name, String iso, String dialCode, String flagUrl, String currency)
        {
            this.id = id;
            this.name = name;
            this.iso = iso;
            this.dialCode = dialCode;
            this.flagUrl = flagUrl;
            this.currency = currency;
        }

        public String getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public String getIso()
        {
            return iso;
        }

        public String getDialCode()
        {
            return dialCode;
        }

        public String getFlagUrl()
        {
            return flagUrl;
        }

        public String getCurrency()
        {
            return currency;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }
}
