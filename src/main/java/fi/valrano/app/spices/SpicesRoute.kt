/*
 * Navigation transition for the spice-selection screen; both constructors bind it to the same
 * screen name, and the second also passes a bundle reader.
 */
package fi.valrano.app.spices

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.ui.navigation.Transition

class SpicesRoute : Transition {
    constructor() : super(ROUTE)

    @Suppress("unused")
    constructor(bundle: BundleReader) : super(ROUTE, bundle)

    companion object {
        private val ROUTE = ScreenName.PURCHASE_SELECT_SPICES

        fun getRoute() = ROUTE
    }
}
