/*
 * Receives the MapController that MapViewHolder.getMapAsync delivers.
 */
package fi.valrano.core.maps

fun interface MapReadyCallback {
    fun onMapReady(map: MapController)
}
