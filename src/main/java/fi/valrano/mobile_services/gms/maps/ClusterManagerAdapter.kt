/*
 * Drives a GmsClusterManager through the core ClusterController interface. Each added core item is
 * wrapped in a ClusterItemAdapter and unwrapped again in click callbacks. Selecting an item finds
 * its wrapper by object identity, sets its flag, updates it in the manager and reclusters.
 */
package fi.valrano.mobile_services.gms.maps

import fi.valrano.core.maps.ClusterController
import fi.valrano.core.maps.ClusterItem

class ClusterManagerAdapter(val clusterManager: GmsClusterManager) : ClusterController {
    override fun addItems(items: Collection<ClusterItem>) {
        clusterManager.addItems(items.map { clusterItem -> ClusterItemAdapter(clusterItem) })
    }

    override fun clear() {
        clusterManager.clearItems()
    }

    override fun setOnClusterItemClickListener(listener: ClusterController.ClusterItemClickListener) {
        // The cast unwraps the adapter that addItems created, so the listener gets back the
        // original core item.
        clusterManager.setOnClusterItemClickListener { clusterItem -> listener.onClusterItemClick((clusterItem as ClusterItemAdapter).clusterItem) }
    }

    override fun recluster() = clusterManager.cluster()

    override fun select(item: ClusterItem) {
        // Matching uses ===, so only the exact instance passed to addItems is found. An equal copy
        // or an unknown item changes nothing, and if the same item was added twice only the first
        // wrapper is updated.
        clusterManager.algorithm.items.find { cItem -> cItem.clusterItem === item }?.let {
            it.selected = true
            clusterManager.updateItem(it)
            // Reclustering follows the flag change and updateItem so the update is applied.
            recluster()
        }
    }

    override fun deselect(item: ClusterItem) {
        clusterManager.algorithm.items.find { cItem -> cItem.clusterItem === item }?.let {
            it.selected = false
            clusterManager.updateItem(it)
            recluster()
        }
    }

    override fun setOnClusterClickListener(listener: ClusterController.ClusterClickListener) {
        clusterManager.setOnClusterClickListener { cluster -> listener.onClusterClick(
            ClusterMarkerAdapter(cluster)
        ) }
    }
}
