/*
 * Presents a GMS cluster as a core ClusterMarker and copies the cluster's position into a new core
 * LatLng on every read.
 */
package fi.valrano.mobile_services.gms.maps

import com.google.maps.android.clustering.Cluster
import fi.valrano.core.maps.ClusterMarker
import fi.valrano.core.maps.LatLng

class ClusterMarkerAdapter(val cluster: Cluster<ClusterItemAdapter>) : ClusterMarker {
    override val position: LatLng
        get() = LatLng(cluster.position.latitude, cluster.position.longitude)
}
