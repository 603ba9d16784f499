/*
 * resolve suspends until the lookup ends. Of the two GeocodeResult cases shown, Failure and
 * GeocodeAddresses, each keeps the location that was asked for.
 */
package fi.valrano.app.geocode

import android.location.Address
import android.location.Location

/**
 * Looks up the addresses at a location. The result names the location it was asked for.
 */
interface AddressResolver {

    suspend fun resolve(location: Location): GeocodeResult

    sealed class GeocodeResult {
        abstract val location: Location
    }

    // The lookup could not be made or gave no answer
    data class Failure(override val location: Location) : GeocodeResult()

    // The addresses found, possibly none
    data class GeocodeAddresses(override val location: Location, val addresses: List<Address>) : GeocodeResult()
}
