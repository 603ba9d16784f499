/*
 * Declares accessors for a map's initializer, its Android View and its MapViewHolder.
 */
package fi.valrano.app.di;

import android.view.View;

import fi.valrano.core.maps.MapViewHolder;
import fi.valrano.core.maps.MapsInitializer;

public interface MapComponent {


    MapsInitializer mapCallback();

    View mapView();

    MapViewHolder mapOptions();
}
