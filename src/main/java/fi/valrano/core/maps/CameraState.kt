/*
 * Carries only the zoom level that MapController.getCameraPosition reports.
 */
package fi.valrano.core.maps

/** What the map's camera shows. */
interface CameraState {
    val zoom: Float
}
