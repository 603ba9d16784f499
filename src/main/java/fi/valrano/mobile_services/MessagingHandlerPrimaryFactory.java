/*
 * A forwarder with only static members: providePrimary returns the FirebaseInstallations instance
 * that MessagingProviders.getInstallations gives, and the private constructor prevents instances.
 */
package fi.valrano.mobile_services;

import com.google.firebase.installations.FirebaseInstallations;

/** Supplies the installations instance from MessagingProviders. */
public final class MessagingHandlerPrimaryFactory {
    private MessagingHandlerPrimaryFactory() {
    }

    public static FirebaseInstallations providePrimary() {
        return MessagingProviders.getInstallations();
    }
}
