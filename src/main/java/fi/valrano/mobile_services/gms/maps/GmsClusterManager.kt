package fi.valrano.mobile_services.gms.maps

import com.google.maps.android.clustering.ClusterManager

/** The maps-utils cluster manager over the adapted core items. */
typealias GmsClusterManager = ClusterManager<ClusterItemAdapter>
