/*
 * Holds a GMS MapView behind the core MapViewHolder interface and forwards each lifecycle callback
 * to it unchanged, because the MapView depends on its host to load and release the map.
 * getMapAsync sets the raw style resource from MapResources and then wraps the map in a
 * GoogleMapController for the caller.
 */
package fi.valrano.mobile_services.gms.maps

import android.content.Context
import android.os.Bundle
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.MapStyleOptions
import fi.valrano.core.maps.MapReadyCallback
import fi.valrano.core.maps.MapViewHolder
import fi.valrano.mobile_services.gms.MapResources

class GmsMapView(val context: Context, val mapView: MapView) : MapViewHolder {

    override fun getMapAsync(onMapReadyCallback: MapReadyCallback) {
        // A new GoogleMapController is built each time the map reports ready, and the style is set
        // first, so the callback receives a map that already has its style.
        mapView.getMapAsync { googleMap ->
            googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    context,
                    MapResources.mapStyle
                ))
            onMapReadyCallback.onMapReady(GoogleMapController(context, googleMap))
        }
    }

    override fun onCreate(savedInstanceState: Bundle) {
        mapView.onCreate(savedInstanceState)
    }

    override fun onStart() {
        mapView.onStart()
    }

    override fun onResume() {
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
    }

    override fun onStop() {
        mapView.onStop()
    }

    override fun onDestroy() {
        mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // The MapView takes no null bundle, so a null outState saves nothing.
        outState?.let(mapView::onSaveInstanceState)
    }

    override fun onLowMemory() {
        mapView.onLowMemory()
    }
}
