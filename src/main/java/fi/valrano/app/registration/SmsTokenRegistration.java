/*
 * Pairs a registration id with an SMS token, both plain strings.
 */
package fi.valrano.app.registration;

public class SmsTokenRegistration {
    public String registrationId;
    public String smsToken;
}
