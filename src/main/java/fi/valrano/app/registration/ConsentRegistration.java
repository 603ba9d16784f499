/*
 * Adds two consent flags, a registration id and an SMS token to the PersonalDetails fields.
 */
package fi.valrano.app.registration;

public class ConsentRegistration extends PersonalDetails {
    public boolean emailAdvertisement;
    public boolean phoneAdvertisement;
    public String registrationId;
    public String smsToken;
}
