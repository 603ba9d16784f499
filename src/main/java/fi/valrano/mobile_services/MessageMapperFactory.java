/*
 * A holder with only static members and a private constructor; provideMessageMapper returns
 * whatever MessagingProviders.getProvider gives.
 */
package fi.valrano.mobile_services;

import fi.valrano.core.messaging.dto.MessagingProvider;

/** Supplies the push provider name from MessagingProviders. */
public final class MessageMapperFactory {
    private MessageMapperFactory() {
    }

    public static MessagingProvider provideMessageMapper() {
        return MessagingProviders.getProvider();
    }
}
