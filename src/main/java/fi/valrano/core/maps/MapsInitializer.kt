/*
 * Takes a Context with which to prepare the map provider.
 */
package fi.valrano.core.maps

import android.content.Context

interface MapsInitializer {
    fun initialize(context: Context)
}
