/*
 * Supplies a MapViewHolder to dependency injection by building a new GmsMapView on every get()
 * from the Context and View its two providers give at that moment; nothing is cached, and create
 * is only a static shortcut to the constructor.
 */
package fi.valrano.mobile_services.gms.maps;

import android.content.Context;
import android.view.View;
import com.google.android.gms.maps.MapView;
import dagger.internal.Factory;
import fi.valrano.core.maps.MapViewHolder;
import javax.inject.Provider;

/** Wraps the provided map view as a MapViewHolder on every get(). */
public final class MapOptionsFactory implements Factory<MapViewHolder> {
    private final Provider<Context> contextProvider;
    private final Provider<View> viewProvider;

    public MapOptionsFactory(Provider<Context> contextProvider, Provider<View> viewProvider) {
        this.contextProvider = contextProvider;
        this.viewProvider = viewProvider;
    }

    public static MapOptionsFactory create(Provider<Context> contextProvider, Provider<View> viewProvider) {
        return new MapOptionsFactory(contextProvider, viewProvider);
    }

    @Override
    public MapViewHolder get() {
        // The View provider must hand out a Google Maps MapView, or this cast throws
        // ClassCastException.
        return new GmsMapView(contextProvider.get(), (MapView) viewProvider.get());
    }
}
