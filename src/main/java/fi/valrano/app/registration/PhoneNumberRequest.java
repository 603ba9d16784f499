/*
 * Carries a single phone number string as a public field.
 */
package fi.valrano.app.registration;

public class PhoneNumberRequest {
    public String phoneNumber;
}
