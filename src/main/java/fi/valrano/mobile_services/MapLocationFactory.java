/*
 * A Dagger Factory that holds no state, so create() can return a new instance every time and any
 * instance behaves the same.
 */
package fi.valrano.mobile_services;

import com.google.android.gms.maps.GoogleMapOptions;
import dagger.internal.Factory;

/** Supplies new map options, with the start position, from MapProviders on every get(). */
public final class MapLocationFactory implements Factory<GoogleMapOptions> {
    public static MapLocationFactory create() {
        return new MapLocationFactory();
    }

    @Override
    public GoogleMapOptions get() {
        return MapProviders.createMapOptions();
    }
}
