/*
 * Implements the core MapController on top of a ready GoogleMap and converts core coordinates and
 * bounds to GMS types through the MapConverters extensions before each camera call. Other settings
 * pass straight to the map or its UI settings. Cluster controllers and location sources are
 * wrapped in adapters. The context is used only to build cluster managers.
 */
package fi.valrano.mobile_services.gms.maps

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import fi.valrano.core.maps.CameraState
import fi.valrano.core.maps.ClusterController
import fi.valrano.core.maps.LatLng
import fi.valrano.core.maps.LatLngBounds
import fi.valrano.core.maps.LocationSource
import fi.valrano.core.maps.MapController

class GoogleMapController(
    val context: Context,
    val map: GoogleMap,
) : MapController {

    override fun setIndoorEnabled(enabled: Boolean) {
        map.setIndoorEnabled(enabled)
    }

    override fun setLocationSource(locationSource: LocationSource) {
        // The map keeps one location source, so a later call replaces the adapter set here.
        map.setLocationSource(LocationSourceAdapter(locationSource))
    }

    override fun createClusterController(): ClusterController {
        // Each call builds a new manager bound to this map and registers it as the map's camera-idle
        // and marker-click listener before wrapping it.
        val gmsClusterManager = GmsClusterManager(context, map)
        // GoogleMap holds one listener of each kind, so after a second createClusterController
        // call only the newest manager receives camera-idle and marker-click events.
        map.setOnCameraIdleListener(gmsClusterManager)
        map.setOnMarkerClickListener(gmsClusterManager)
        return ClusterManagerAdapter(gmsClusterManager)
    }

    override fun moveCamera(position: LatLng, zoom: Float) {
        // Uses the same newLatLngZoom update as animateCamera, but passes it to moveCamera instead of animateCamera.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position.toGmsLatLng(), zoom))
    }

    override fun animateCamera(position: LatLng, zoom: Float) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(position.toGmsLatLng(), zoom))
    }

    override fun animateCameraToBounds(bounds: LatLngBounds, padding: Int) {
        // The padding is kept clear on every side of the bounds, and this form of the update needs
        // the map view to have been laid out.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.toGmsLatLngBounds(), padding))
    }

    override fun setZoomControlsEnabled(enabled: Boolean) {
        map.uiSettings.isZoomControlsEnabled = enabled
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        map.setPadding(left, top, right, bottom)
    }

    override fun getCameraPosition(): CameraState {
        return CameraPositionAdapter(map.cameraPosition)
    }
}
