/*
 * Holds country code string, nullable Integer phone country code and registration id.
 */
package fi.valrano.app.registration;

public class PhoneRegistrationData {
    public String countryCode;
    public Integer phoneCountryCode;
    public String registrationId;
}
