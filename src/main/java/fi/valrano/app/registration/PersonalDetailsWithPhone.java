/*
 * Adds a phone number string to the inherited PersonalDetails fields.
 */
package fi.valrano.app.registration;

public class PersonalDetailsWithPhone extends PersonalDetails {
    public String phoneNumber;
}
