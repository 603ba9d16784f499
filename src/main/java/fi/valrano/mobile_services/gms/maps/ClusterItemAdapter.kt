package fi.valrano.mobile_services.gms.maps

import com.google.android.gms.maps.model.LatLng
import fi.valrano.core.maps.ClusterItem

/**
 * Wraps a core item, converting its position on every call.
 */
class ClusterItemAdapter(val clusterItem: ClusterItem) : fi.valrano.core.maps.ClusterItem {

    /**
     * Toggled only by ClusterManagerAdapter select and deselect. This class never reads it.
     */
    var selected: Boolean = false

    override fun b(): LatLng = clusterItem.position.toGmsLatLng()
    override fun getTitle(): String? = clusterItem.title
    override fun e(): String? = clusterItem.snippet
}
