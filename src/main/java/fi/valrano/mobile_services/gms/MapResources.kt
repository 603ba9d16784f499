package fi.valrano.mobile_services.gms

import fi.valrano.app.R

/** The resources the GMS map adapters use. */
object MapResources {
    /** Raw JSON map style; an empty array keeps the provider's default look. */
    val mapStyle: Int = R.raw.map_style
}
