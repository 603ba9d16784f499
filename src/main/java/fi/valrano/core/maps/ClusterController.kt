/*
 * Items come in through addItems, leave through clear, and recluster asks for the grouping to be
 * redone. select and deselect act on single items, and the two listeners report taps either on one
 * item or on a grouped ClusterMarker.
 */
package fi.valrano.core.maps

/** Groups cluster items into markers on one map. */
interface ClusterController {
    fun addItems(items: Collection<ClusterItem>)

    fun clear()

    fun recluster()

    fun select(item: ClusterItem)

    fun deselect(item: ClusterItem)

    fun setOnClusterItemClickListener(listener: ClusterItemClickListener)

    fun setOnClusterClickListener(listener: ClusterClickListener)

    /** Returns true when the click is handled. */
    fun interface ClusterItemClickListener {
        fun onClusterItemClick(item: ClusterItem): Boolean
    }

    /** Returns true when the click is handled. */
    fun interface ClusterClickListener {
        fun onClusterClick(cluster: ClusterMarker): Boolean
    }
}
