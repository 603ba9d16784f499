/*
 * Turns a location into a GeocodeResult holding up to five addresses, or a Failure carrying the
 * same location. resolve picks the listener-based Geocoder API on Android 13 (API 33) and above,
 * and the deprecated blocking call, moved onto the IO dispatcher, below it. Both paths return
 * Failure when no geocoder is present on the device.
 */
package fi.valrano.app.geocode

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import androidx.annotation.RequiresApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Reverse geocoder — Koordinaat -> Osoite.
 */
class ReverseGeocoder(
    private val context: Context
) : AddressResolver {

    override suspend fun resolve(location: Location): AddressResolver.GeocodeResult =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            resolveApi33(location)
        } else {
            resolveLegacy(location)
        }

    // Blocking geocoder lookup, run on the IO dispatcher below API 33.
    @Suppress("DEPRECATION")
    suspend fun resolveLegacy(
        location: Location
    ): AddressResolver.GeocodeResult =
        withContext(Dispatchers.IO) {
            if (!Geocoder.isPresent()) {
                return@withContext AddressResolver.Failure(location)
            }

            val geocoder = Geocoder(context)

            // Any exception thrown by the blocking lookup becomes a Failure instead of reaching
            // the caller.
            val addresses = try {
                geocoder.getFromLocation(location.latitude, location.longitude, 5)
            } catch (e: Exception) {
                return@withContext AddressResolver.Failure(location)
            }

            // A null result is reported as Failure, while an empty list still yields
            // GeocodeAddresses with no entries.
            if (addresses == null) {
                AddressResolver.Failure(location)
            } else {
                AddressResolver.GeocodeAddresses(location, addresses.toList())
            }
        }

    @RequiresApi(33)
    suspend fun resolveApi33(
        location: Location
    ): AddressResolver.GeocodeResult {
        if (!Geocoder.isPresent()) {
            return AddressResolver.Failure(location)
        }

        val geocoder = Geocoder(context)

        // Suspends until the geocoder calls back: onGeocode resumes with the addresses, onError
        // with Failure. Resuming twice would throw, so this relies on only one callback arriving,
        // once.
        return suspendCoroutine { resume ->
            val listener = object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) {
                    // toList copies the mutable list handed over by the geocoder.
                    resume.resume(
                        AddressResolver.GeocodeAddresses(
                            location,
                            addresses.toList()
                        )
                    )
                }

                override fun onError(errorMessage: String?) {
                    resume.resume(AddressResolver.Failure(location))
                }
            }

            geocoder.getFromLocation(
                location.latitude,
                location.longitude,
                5,
                listener,
            )
        }
    }
}
