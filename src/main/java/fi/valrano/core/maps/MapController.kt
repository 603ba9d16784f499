/*
 * Expresses map operations only in this package's own types, such as LatLng, LatLngBounds and
 * CameraState. createClusterController gives a clustering layer for this same map, and moveCamera
 * and animateCamera take the same position and zoom.
 */
package fi.valrano.core.maps

/** A ready map, whatever provider draws it. */
interface MapController {
    fun setIndoorEnabled(enabled: Boolean)

    fun setLocationSource(locationSource: LocationSource)

    fun createClusterController(): ClusterController

    fun moveCamera(position: LatLng, zoom: Float)

    fun animateCamera(position: LatLng, zoom: Float)

    /** padding is in pixels on every side. */
    fun animateCameraToBounds(bounds: LatLngBounds, padding: Int)

    fun setZoomControlsEnabled(enabled: Boolean)

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)

    fun getCameraPosition(): CameraState
}
