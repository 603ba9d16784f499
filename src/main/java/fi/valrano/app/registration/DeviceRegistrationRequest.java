/*
 * Adds phone country code, registration id and nested UserProfile to the DeviceSessionBase fields.
 */
package fi.valrano.app.registration;

public class DeviceRegistrationRequest extends DeviceSessionBase {
    public Integer phoneCountryCode;
    public String registrationId;
    public UserProfile user;
}
