/*
 * A Dagger Factory of map View instances that wires two injected providers into
 * MapProviders.createMapView. The result is typed only as View, so callers see no
 * provider-specific class.
 */
package fi.valrano.mobile_services;

import android.content.Context;
import android.view.View;
import com.google.android.gms.maps.GoogleMapOptions;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a new map view from the context and options providers on every get(). */
public final class MapViewFactory implements Factory<View> {
    private final Provider<Context> contextProvider;
    private final Provider<GoogleMapOptions> optionsProvider;

    public MapViewFactory(Provider<Context> contextProvider, Provider<GoogleMapOptions> optionsProvider) {
        this.contextProvider = contextProvider;
        this.optionsProvider = optionsProvider;
    }

    public static MapViewFactory create(Provider<Context> contextProvider, Provider<GoogleMapOptions> optionsProvider) {
        return new MapViewFactory(contextProvider, optionsProvider);
    }

    @Override
    public View get() {
        // Java evaluates the arguments left to right, so the context is fetched before the
        // options, and both providers are asked again on every get().
        return MapProviders.createMapView(contextProvider.get(), optionsProvider.get());
    }
}
