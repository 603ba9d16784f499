/*
 * A forwarder with only static members: provideSecondary returns the FirebaseMessaging instance
 * from MessagingProviders.getMessaging, and the private constructor prevents instances.
 */
package fi.valrano.mobile_services;

import com.google.firebase.messaging.FirebaseMessaging;

/** Supplies the messaging instance from MessagingProviders. */
public final class MessagingHandlerSecondaryFactory {
    private MessagingHandlerSecondaryFactory() {
    }

    public static FirebaseMessaging provideSecondary() {
        return MessagingProviders.getMessaging();
    }
}
