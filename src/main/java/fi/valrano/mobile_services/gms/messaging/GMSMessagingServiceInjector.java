/*
 * Sets the delegate field of a GMSMessagingService from outside, replacing any delegate already
 * there; the private constructor keeps the class static-only.
 */
package fi.valrano.mobile_services.gms.messaging;

import fi.valrano.core.messaging.MessagingDelegate;

/** Fills the messaging service's delegate. */
public final class GMSMessagingServiceInjector {
    private GMSMessagingServiceInjector() {
    }

    public static void injectDelegate(GMSMessagingService instance, MessagingDelegate delegate) {
        instance.delegate = delegate;
    }
}
