/*
 * Checks the converters between the app's own map types and the Google Maps types.
 * toGmsLatLngBounds keeps the south-west and north-east corners, ClusterItemAdapter exposes an
 * item's location as a GMS LatLng, and ClusterMarkerAdapter turns a cluster's GMS position back
 * into the app's LatLng. These are plain JUnit tests, with no Robolectric.
 */
package fi.valrano.mobile_services.gms.maps

import com.google.maps.android.clustering.Cluster
import fi.valrano.core.maps.ClusterItem
import fi.valrano.core.maps.LatLng
import fi.valrano.core.maps.LatLngBounds
import org.junit.Assert.assertEquals
import org.junit.Test

class MapConvertersTest {

    @Test
    fun boundsKeepTheirCorners() {
        val gms = LatLngBounds(LatLng(60.1, 22.2), LatLng(61.5, 24.9)).toGmsLatLngBounds()
        assertEquals(com.google.android.gms.maps.model.LatLng(60.1, 22.2), gms.southwest)
        assertEquals(com.google.android.gms.maps.model.LatLng(61.5, 24.9), gms.northeast)
    }

    @Test
    fun positionsCrossBothWaysAsLatitudeThenLongitude() {
        val item = ClusterItemAdapter(object : ClusterItem {
            override val location = LatLng(60.2, 24.9)
            override fun getTitle() = "Kamppi"
            override fun getSnippet() = ""
        })
        assertEquals(com.google.android.gms.maps.model.LatLng(60.2, 24.9), item.position)

        // The cluster's position differs from its one item's location, so the final assert shows
        // that the marker takes the cluster's own position, not its item's.
        val cluster = object : Cluster<ClusterItemAdapter> {
            override fun getPosition() = com.google.android.gms.maps.model.LatLng(61.5, 23.8)
            override fun getItems() = listOf(item)
            override fun getSize() = 1
        }
        assertEquals(LatLng(61.5, 23.8), ClusterMarkerAdapter(cluster).position)
    }
}
