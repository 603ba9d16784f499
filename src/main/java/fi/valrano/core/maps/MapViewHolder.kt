/*
 * getMapAsync hands the MapController to a MapReadyCallback later instead of returning it;
 * onCreate takes a non-null Bundle, while onSaveInstanceState accepts null.
 */
package fi.valrano.core.maps

import android.os.Bundle

/** A map view; the host forwards its lifecycle in Activity order. */
interface MapViewHolder {
    fun getMapAsync(onMapReadyCallback: MapReadyCallback)

    fun onCreate(savedInstanceState: Bundle)

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onSaveInstanceState(outState: Bundle?)

    fun onLowMemory()
}
