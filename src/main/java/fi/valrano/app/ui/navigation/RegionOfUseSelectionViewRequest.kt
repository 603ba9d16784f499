/*
 * Requests a transition to the region of use selection screen, carrying one boolean, initialized,
 * which defaults to false. saveToBundle writes it under KEY_ROUR_INIT after the parent state, and
 * the bundle constructor reads it back from that same key, so the key must match on both sides.
 */
package fi.valrano.app.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName

class RegionOfUseSelectionViewRequest : Transition {

    val initialized: Boolean

    constructor(initialized: Boolean) : super(ScreenName.REGION_OF_USE_SELECTION) {
        this.initialized = initialized
    }

    constructor(): this(false)

    override fun saveToBundle(outState: Bundle) {
        super.saveToBundle(outState)
        outState.putBoolean(KEY_ROUR_INIT, initialized)
    }

    override fun attachToFragment(fragment: Fragment) {
        super.attachToFragment(fragment)
    }

    companion object {
        const val KEY_ROUR_INIT = "rousv_init"
    }

    constructor(bundle: BundleReader) :
            super(ScreenName.REGION_OF_USE_SELECTION, bundle) {

        this.initialized = bundle.getBoolean(KEY_ROUR_INIT)
    }
}
