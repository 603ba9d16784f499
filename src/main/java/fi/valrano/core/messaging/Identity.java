/*
 * IdentityProvider.fetchIdentity hands one of these to its success callback.
 */
package fi.valrano.core.messaging;

/**
 * Who this installation is to the push service: the token messages are addressed to, and the
 * installation id.
 */
public interface Identity {
    String getToken();

    String getId();
}
