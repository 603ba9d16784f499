/*
 * Bundles phone number, SMS token, first and last name, and device info.
 */
package fi.valrano.app.registration;

public class SmsVerificationRequest {
    public String deviceInfo;
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String smsToken;
}
