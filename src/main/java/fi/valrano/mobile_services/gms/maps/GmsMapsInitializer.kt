/*
 * Fills the core MapsInitializer role for the GMS backend as a single shared object.
 */
package fi.valrano.mobile_services.gms.maps

import android.content.Context
import fi.valrano.core.maps.MapsInitializer

object GmsMapsInitializer : MapsInitializer {
    override fun initialize(context: Context) {
        // Nothing to initialize.
    }

}
