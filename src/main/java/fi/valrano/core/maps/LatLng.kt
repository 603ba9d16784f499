package fi.valrano.core.maps

import java.io.Serializable
import org.parceler.Parcel

/**
 * A map position in degrees, kept apart from any map provider's own type. Serialized by
 * LatLng$$Parcelable, which writes latitude before longitude.
 */
@Parcel
data class LatLng(
    val latitude: Double,
    val longitude: Double,
) : Serializable
