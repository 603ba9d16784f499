package fi.valrano.mobile_services.gms.maps

import fi.valrano.core.maps.ClusterController
import fi.valrano.core.maps.ClusterItem

class ClusterManagerAdapter(val clusterManager: GmsClusterManager) : ClusterController {
    override fun addItems(items: Collection<ClusterItem>) {
        // Every call wraps the items in new adapters, so their selected flag starts false.
        clusterManager.d(items.map { clusterItem -> ClusterItemAdapter(clusterItem) })
    }

    override fun clear() {
        clusterManager.e()
    }

    override fun setOnClusterItemClickListener(listener: ClusterController.ClusterItemClickListener) {
        // The cast holds only because addItems wraps every item in ClusterItemAdapter.
        clusterManager.m { clusterItem -> listener.onClusterItemClick((clusterItem as ClusterItemAdapter).clusterItem) }
    }

    override fun recluster() = clusterManager.g()

    override fun select(item: ClusterItem) {
        // Matching is by reference, so an equal but distinct item is not found and nothing
        // changes.
        clusterManager.h().c().find { cItem -> cItem.clusterItem === item }?.let {
            it.selected = true
            clusterManager.o(it)
            // Reclustering follows the flag change and o(it) so the update is applied.
            recluster()
        }
    }

    override fun deselect(item: ClusterItem) {
        clusterManager.h().c().find { cItem -> cItem.clusterItem === item }?.let {
            it.selected = false
            clusterManager.o(it)
            recluster()
        }
    }

    override fun setOnClusterClickListener(listener: ClusterController.ClusterClickListener) {
        clusterManager.l { cluster -> listener.onClusterClick(
            ClusterMarkerAdapter(cluster)
        ) }
    }
}
