/*
 * Holds one registration id string as a public mutable field.
 */
package fi.valrano.app.registration;

public class RegistrationIdData {
    public String registrationId;
}
