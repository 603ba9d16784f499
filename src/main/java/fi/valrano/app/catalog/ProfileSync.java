/*
 * Receives a RemoteProfile's pending updates, with their partial flag, and its save requests.
 */
package fi.valrano.app.catalog;

import fi.valrano.app.model.CardRegistration;

public interface ProfileSync {
    void applyUpdate(RemoteProfile profile, CardRegistration profileUpdate, boolean partial);
    void saveRemote(RemoteProfile profile);
}
