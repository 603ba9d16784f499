/*
 * Adds nothing; a concrete type carrying DeviceSessionBase's date, persistent token and removed
 * device id.
 */
package fi.valrano.app.registration;

public class DeviceSession extends DeviceSessionBase {
}
