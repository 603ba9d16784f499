/*
 * Writes a Spice to a Parcel and reads it back, keyed through a shared IdentityCollection. A Spice
 * written twice in one pass becomes one key and one rebuilt object. Spices$$Parcelable calls write
 * and read directly for each list element and passes its own map.
 */
package fi.valrano.app.purchase.spices

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Spice$$Parcelable`(var spice: Spice) : Parcelable, ParcelWrapper<Spice> {
    override fun getParcel(): Spice {
        return spice
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(spice, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Spice$$Parcelable`> = object : Parcelable.Creator<`Spice$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Spice$$Parcelable` {
                return `Spice$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Spice$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Spice {
            // A known key returns the object already rebuilt. A key that is only reserved is an
            // instance loop and throws.
            val `_id`: Int = parcel.readInt()
            if (identityMap.containsKey(`_id`)) {
                if (identityMap.isReserved(`_id`)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<Spice>(`_id`)
            } else {
                // Reserved so that a reference back to this instance is detected as a loop
                val `_reservation` = identityMap.reserve()
                // id and name are read in write's order before the constructor runs. A null string
                // fails the assertion.
                val `_spiceId`: String = parcel.readString()!!
                val `_name`: String = parcel.readString()!!
                val `_Parcel`: Spice = Spice(`_spiceId`, `_name`)
                identityMap.put(`_reservation`,`_Parcel`)
                identityMap.put(`_id`, `_Parcel`)
                return `_Parcel`
            }
        }

        @JvmStatic
        fun write(`spice`: Spice, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 means this Spice is new in this pass, so it gets a key followed by its two
            // strings. Otherwise only the existing key is written.
            val `_id` = identityMap.getKey(`spice`)
            if (`_id` != -1) {
                parcel.writeInt(`_id`)
            } else {
                parcel.writeInt(identityMap.put(`spice`))
                parcel.writeString(`spice`.id)
                parcel.writeString(`spice`.name)
            }
        }
    }
}
