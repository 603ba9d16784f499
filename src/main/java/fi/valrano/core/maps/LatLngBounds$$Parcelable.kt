/*
 * Turns a LatLngBounds into Parcel data and back by hand, writing an identity key before the two
 * corner points. An instance that appears twice in one parcel is therefore written once and read
 * back as the same object. The wrapper and its CREATOR each start a fresh IdentityCollection and
 * hand off to writeBounds and readBounds, which pass the same collection to the LatLng wrapper for
 * the corners. Reading must take the corners in the order they were written: southWest, then
 * northEast.
 */
package fi.valrano.core.maps

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `LatLngBounds$$Parcelable`(
    @JvmField var bounds: LatLngBounds,
) : Parcelable, ParcelWrapper<LatLngBounds> {

    override fun getParcel(): LatLngBounds = bounds

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeBounds(bounds, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`LatLngBounds$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `LatLngBounds$$Parcelable` {
                return `LatLngBounds$$Parcelable`(readBounds(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`LatLngBounds$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun writeBounds(
            bounds: LatLngBounds,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey gives -1 for an instance not yet written; for one already written, only its
            // earlier key goes out and the corners are not repeated.
            val id = identityMap.getKey(bounds)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(identityMap.put(bounds))
                `LatLng$$Parcelable`.write(bounds.southWest, dest, flags, identityMap)
                `LatLng$$Parcelable`.write(bounds.northEast, dest, flags, identityMap)
            }
        }

        @JvmStatic
        fun readBounds(parcel: Parcel, identityMap: IdentityCollection): LatLngBounds {
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<LatLngBounds>(id)
            } else {
                // The reserved slot marks this key as under construction, so a nested read that
                // reaches it throws as a loop instead of recursing forever.
                val _reservation = identityMap.reserve()
                val southWest = `LatLng$$Parcelable`.read(parcel, identityMap)
                val northEast = `LatLng$$Parcelable`.read(parcel, identityMap)
                val bounds_tmp = LatLngBounds(southWest, northEast)
                identityMap.put(_reservation, bounds_tmp)
                // The finished object is stored under both the reservation and the key read from
                // the parcel, so later references to that key return this same instance.
                identityMap.put(id, bounds_tmp)
                return bounds_tmp
            }
        }
    }
}
