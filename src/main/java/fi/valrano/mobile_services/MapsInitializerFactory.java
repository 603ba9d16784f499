/*
 * A holder with only static members and a private constructor; create forwards to
 * MapProviders.getMapsInitializer and keeps nothing itself.
 */
package fi.valrano.mobile_services;

import fi.valrano.core.maps.MapsInitializer;

/** Supplies the maps initializer from MapProviders. */
public final class MapsInitializerFactory {
    private MapsInitializerFactory() {
    }

    public static MapsInitializer create() {
        return MapProviders.getMapsInitializer();
    }
}
