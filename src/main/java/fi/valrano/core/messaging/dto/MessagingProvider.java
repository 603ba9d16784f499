/*
 * Has a single constant, so every registration reports the same provider.
 */
package fi.valrano.core.messaging.dto;

/**
 * The push messaging service a device is registered with, as sent to the server.
 */
public enum MessagingProvider {
    FIREBASE
}
