/*
 * Groups username, password and device info strings as public mutable fields.
 */
package fi.valrano.app.registration;

public class LoginCredentials {
    public String deviceInfo;
    public String password;
    public String username;
}
