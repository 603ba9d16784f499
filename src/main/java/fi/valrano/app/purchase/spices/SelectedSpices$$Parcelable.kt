/*
 * Converts SelectedSpices to and from a Parcel. write emits an identity key, then
 * spiceProductName, then selected as 1 or 0; read consumes them in the same order. A key that is
 * already known returns the instance rebuilt earlier in this pass.
 */
package fi.valrano.app.purchase.spices

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SelectedSpices$$Parcelable`(var spices: SelectedSpices) : Parcelable, ParcelWrapper<SelectedSpices> {
    override fun getParcel(): SelectedSpices {
        return spices
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(spices, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SelectedSpices$$Parcelable`> = object : Parcelable.Creator<`SelectedSpices$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `SelectedSpices$$Parcelable` {
                return `SelectedSpices$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SelectedSpices$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * A known key returns the cached instance. A key that is only reserved means an instance
         * loop, and reading stops with an exception.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): SelectedSpices {
            val `_id`: Int = parcel.readInt()
            if (identityMap.containsKey(`_id`)) {
                if (identityMap.isReserved(`_id`)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<SelectedSpices>(`_id`)
            } else {
                // Reserved so that a reference back to this instance is detected as a loop
                val `_reservation` = identityMap.reserve()
                // This reader creates the object before reading any field and puts it under the
                // reservation at once, because the no-argument constructor needs no field values.
                // The other readers here construct only after every read.
                val `_Parcel`: SelectedSpices = SelectedSpices()
                identityMap.put(`_reservation`,`_Parcel`)
                // The non-null assertion matches write, which takes the name from a non-null
                // property.
                `_Parcel`.spiceProductName  = parcel.readString()!!
                // Any value other than 1 reads as false; write only produces 1 or 0.
                `_Parcel`.selected  = (parcel.readInt() == 1)
                identityMap.put(`_id`,`_Parcel`)
                return `_Parcel`
            }
        }

        @JvmStatic
        fun write(`spices`: SelectedSpices, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val `_id` = identityMap.getKey(`spices`)
            if (`_id` != -1) {
                parcel.writeInt(`_id`)
            } else {
                // For a new instance, its fresh key goes first so read can register it under the
                // same number.
                parcel.writeInt(identityMap.put(`spices`))
                parcel.writeString(`spices`.spiceProductName)
                parcel.writeInt(if (`spices`.selected) 1 else 0)
            }
        }
    }
}
