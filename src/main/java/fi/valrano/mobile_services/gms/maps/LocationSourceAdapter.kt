/*
 * Lets a core LocationSource feed the GMS map: activate gives it a callback that forwards each
 * location to the map's listener, and deactivate passes straight through.
 */
package fi.valrano.mobile_services.gms.maps

import com.google.android.gms.maps.LocationSource.OnLocationChangedListener
import fi.valrano.core.maps.LocationSource

class LocationSourceAdapter(val locationSource: LocationSource) : com.google.android.gms.maps.LocationSource {
    override fun deactivate() {
        locationSource.deactivate()
    }

    override fun activate(listener: OnLocationChangedListener) {
        locationSource.activate { location -> listener.onLocationChanged(location) }
    }
}
