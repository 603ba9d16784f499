/*
 * Holds a rectangle as two corner points and can be parcelled through Parceler or serialized by
 * Java.
 */
package fi.valrano.core.maps

import java.io.Serializable
import org.parceler.Parcel

@Parcel
data class LatLngBounds(
    val southWest: LatLng,
    val northEast: LatLng,
) : Serializable
