/*
 * Base for a user's card profile. All read accessors reach the held CardRegistration through
 * getProfile, and subclasses supply edit and save. Some accessors soften missing values, such as
 * the birth date, the card number and the full name.
 */
package fi.valrano.app.catalog;

import fi.valrano.app.domain.dto.DateDTO;
import fi.valrano.app.model.CardHolderType;
import fi.valrano.app.model.CardRegistration;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.events.RequestResult;
import fi.valrano.app.util2.NullSafe;

import org.joda.time.LocalDate;

public abstract class UserProfile {

    public CardRegistration profile = new CardRegistration();

    public LocalDate getBirthDate() {
        // Returns null when no birth date is stored.
        DateDTO date = getProfile().birthDate;
        return date != null ? date.getDate() : null;
    }

    public CardHolderType getCardHolder() {
        return getProfile().cardHolder;
    }

    public String getCardNumber() {
        return NullSafe.nullToEmptyString(getProfile().cardNumber);
    }

    public String getCountryCode() {
        return getProfile().countryCode;
    }

    public String getEmail() {
        return getProfile().email;
    }

    public boolean isEmailAdvertisement() {
        // Unboxes the stored flag, so a null value throws NullPointerException;
        // isPhoneAdvertisement behaves the same way.
        return getProfile().emailAdvertisement;
    }

    public String getFirstName() {
        return getProfile().firstName;
    }

    /**
     * Missing parts become empty and the result is trimmed: a first name alone comes back with no
     * trailing space, and two missing names give an empty string.
     */
    public String getFullName() {
        return (
            NullSafe.nullToEmptyString(getFirstName()) + " " +
            NullSafe.nullToEmptyString(getLastName())
        ).trim();
    }

    public String getLastName() {
        return getProfile().lastName;
    }

    public String getPersonnelNumber() {
        return getProfile().personnelNumber;
    }

    public boolean isPhoneAdvertisement() {
        return getProfile().phoneAdvertisement;
    }

    public String getPhoneNumber() {
        return getProfile().phoneNumber;
    }

    public long getId() {
        return getProfile().id;
    }

    public CardRegistration getProfile() {
        return profile;
    }

    public boolean hasPhysicalCard() {
        return getProfile().hasPhysicalCard;
    }

    public abstract ProfileEditor edit();

    public abstract void save();

    /**
     * Fluent editor: each setter returns the editor, and nothing is applied until commit.
     */
    public interface ProfileEditor {
        ProfileEditor setLastName(String value);
        ProfileEditor setFirstName(String value);
        ProfileEditor setEmail(String value);
        ProfileEditor setPhoneAdvertisement(Boolean value);
        ProfileEditor setEmailAdvertisement(Boolean value);

        void commit();
    }

    /**
     * Both constructors pass their arguments unchanged to RequestResult.
     */
    public static class ProfileEditorBase extends RequestResult {
        public ProfileEditorBase(RequestResult.Source source, RequestResult.ErrorType errorType, Integer statusCode, NetworkException exception) {
            super(source, errorType, statusCode, exception);
        }

        public ProfileEditorBase(RequestResult.Source source, boolean fromCache) {
            super(source, fromCache);
        }
    }
}
