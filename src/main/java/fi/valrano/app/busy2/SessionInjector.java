/*
 * Static helper that sets a ProductAvailabilityLoader's clientProvider field to the given
 * UserInformationCache.
 */
package fi.valrano.app.busy2;

import fi.valrano.app.network.UserInformationCache;

public abstract class SessionInjector {

    public static void setConfig(ProductAvailabilityLoader loader, UserInformationCache client) {
        loader.clientProvider = client;
    }

}
