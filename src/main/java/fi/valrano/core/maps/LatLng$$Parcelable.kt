/*
 * Shares the caller's IdentityCollection, so a LatLng instance placed twice in one parcel is
 * written once and read back as a single object.
 */
package fi.valrano.core.maps

import android.os.Parcel
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException

/**
 * Writes and reads LatLng in the parcels of the classes that hold one: the id first, then, for an
 * instance not yet in the parcel, latitude and longitude.
 */
object `LatLng$$Parcelable` {

    @JvmStatic
    fun write(latLng: LatLng, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
        val id = identityMap.getKey(latLng)
        // -1 means not yet written; otherwise only the earlier id goes out.
        if (id != -1) {
            dest.writeInt(id)
        } else {
            dest.writeInt(identityMap.put(latLng))
            dest.writeDouble(latLng.latitude)
            dest.writeDouble(latLng.longitude)
        }
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): LatLng {
        val id = parcel.readInt()
        if (identityMap.containsKey(id)) {
            // A reserved id appearing again would mean a loop back to an unfinished object, so
            // reading stops.
            if (identityMap.isReserved(id)) {
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            return identityMap.get(id)
        }
        val reservation = identityMap.reserve()
        // Kotlin evaluates arguments left to right, so latitude is read before longitude, matching
        // write.
        val latLng = LatLng(parcel.readDouble(), parcel.readDouble())
        identityMap.put(reservation, latLng)
        identityMap.put(id, latLng)
        return latLng
    }
}
