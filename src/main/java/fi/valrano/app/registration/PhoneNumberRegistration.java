/*
 * Pairs a phone number with a registration id, both plain strings.
 */
package fi.valrano.app.registration;

public class PhoneNumberRegistration {
    public String phoneNumber;
    public String registrationId;
}
