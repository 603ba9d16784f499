/*
 * Gives static access to one shared MapFactory, which supplies the map initializer, new MapView
 * instances and the default map options. The companion methods only delegate, so calling them
 * gives the same results as calling the factory directly.
 */
package fi.valrano.mobile_services

import android.content.Context
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import fi.valrano.mobile_services.gms.maps.GmsMapsInitializer

abstract class MapProviders {
    companion object {
        @JvmField
        val factory: MapFactory = MapFactory()

        @JvmStatic
        fun getMapsInitializer(): GmsMapsInitializer = factory.getMapsInitializer()

        @JvmStatic
        fun createMapView(ctx: Context, mapOptions: GoogleMapOptions): MapView = factory.createMapView(ctx, mapOptions)

        @JvmStatic
        fun createMapOptions(): GoogleMapOptions = factory.createMapOptions()
    }

    class MapFactory {
        fun getMapsInitializer(): GmsMapsInitializer {
            return GmsMapsInitializer
        }

        fun createMapView(ctx: Context, mapOptions: GoogleMapOptions): MapView {
            return MapView(ctx, mapOptions)
        }

        /**
         * Each call builds fresh options with rotation and tilt gestures turned off and the camera
         * starting at latitude 61, longitude 22, zoom 10.
         */
        fun createMapOptions(): GoogleMapOptions {
            return GoogleMapOptions()
                .mapType(1)
                .rotateGesturesEnabled(false)
                .tiltGesturesEnabled(false)
                .camera(
                    CameraPosition.fromLatLngZoom(
                        LatLng(61.0, 22.0),
                        10f
                    )
                )
        }
    }
}
