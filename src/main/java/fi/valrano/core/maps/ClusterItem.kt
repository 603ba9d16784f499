/*
 * The position is this package's own LatLng; title and snippet may be null.
 */
package fi.valrano.core.maps

/** A thing shown as a marker on a clustering map. */
interface ClusterItem {
    val location: LatLng

    fun getTitle(): String?

    fun getSnippet(): String?
}
