/*
 * Writes a DeviceIdStore into a FullscreenPlayerActivity's deviceIdStorage field for member
 * injection.
 */
package fi.valrano.app.messages;

import fi.valrano.app.busy2.DeviceIdStore;
import fi.valrano.app.messagecenter.FullscreenPlayerActivity;

public abstract class FullscreenPlayerInjector {
    public static void injectDeviceIdStorage(FullscreenPlayerActivity instance, DeviceIdStore store) {
        instance.deviceIdStorage = store;
    }

}
