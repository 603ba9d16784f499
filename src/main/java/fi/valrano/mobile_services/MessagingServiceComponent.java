/*
 * The app reaches this graph through Getter.componentBuilder and creates it with Builder.build. It
 * then either reads the delegate, the identity provider and the provider constant, or passes a
 * GMSMessagingService to injectMessagingService. Nothing else here creates a component.
 */
package fi.valrano.mobile_services;

import fi.valrano.core.messaging.IdentityProvider;
import fi.valrano.core.messaging.MessagingDelegate;
import fi.valrano.core.messaging.dto.MessagingProvider;
import fi.valrano.mobile_services.gms.messaging.GMSMessagingService;

/**
 * The messaging graph: the app's delegate, the identity provider and the provider name, and
 * injection of the platform's messaging service.
 */
public interface MessagingServiceComponent {
    MessagingDelegate getMessagingCore();

    IdentityProvider getMessagingHandler();

    MessagingProvider getMessageMapper();

    void injectMessagingService(GMSMessagingService service);

    interface Builder {
        MessagingServiceComponent build();
    }

    /** Implemented by the application, which hands out the builders. */
    interface Getter {
        Builder componentBuilder();
    }
}
