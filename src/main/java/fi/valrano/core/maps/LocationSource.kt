/*
 * Two calls bracket delivery: activate supplies the listener that receives each Location through
 * onLocationChanged, and deactivate is its counterpart.
 */
package fi.valrano.core.maps

import android.location.Location

/** Hands the device's locations to a map once activated. */
interface LocationSource {
    fun activate(listener: OnLocationChangedListener)

    fun deactivate()

    fun interface OnLocationChangedListener {
        fun onLocationChanged(location: Location)
    }
}
