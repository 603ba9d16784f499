/*
 * Copies core coordinates and bounds into GMS types field by field, and the GMS LatLng wraps
 * longitude, so 190 becomes -170.
 */
package fi.valrano.mobile_services.gms.maps

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

fun fi.valrano.core.maps.LatLng.toGmsLatLng(): LatLng = LatLng(latitude, longitude)
fun fi.valrano.core.maps.LatLngBounds.toGmsLatLngBounds(): LatLngBounds = LatLngBounds(southWest.toGmsLatLng(), northEast.toGmsLatLng())
