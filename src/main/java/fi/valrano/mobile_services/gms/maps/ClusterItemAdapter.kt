/*
 * Wraps a core cluster item for the GMS clustering library and converts its location on every
 * getPosition call.
 */
package fi.valrano.mobile_services.gms.maps

import com.google.android.gms.maps.model.LatLng
import fi.valrano.core.maps.ClusterItem

class ClusterItemAdapter(val clusterItem: ClusterItem) : com.google.maps.android.clustering.ClusterItem {

    /**
     * Set by ClusterManagerAdapter.select and cleared by deselect.
     */
    var selected: Boolean = false

    override fun getPosition(): LatLng = clusterItem.location.toGmsLatLng()
    override fun getTitle(): String? = clusterItem.getTitle()
    override fun getSnippet(): String? = clusterItem.getSnippet()
    /**
     * Null leaves the z-index at the library default.
     */
    override fun getZIndex(): Float? = null
}
