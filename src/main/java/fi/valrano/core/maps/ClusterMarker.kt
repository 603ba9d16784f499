/*
 * Exposes only a position, the LatLng where the grouped marker sits.
 */
package fi.valrano.core.maps

/** A marker standing for several cluster items. */
interface ClusterMarker {
    val position: LatLng
}
