/*
 * Moves a nullable Spices through a Parcel. For null, write puts -1. Otherwise it writes an
 * identity key, the product name, the list size, and then each Spice through Spice$$Parcelable
 * using the same identity map. read reverses that order and builds the data class once every
 * element is in. read can return null, and CREATOR's non-null assertion then throws.
 */
package fi.valrano.app.purchase.spices

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Spices$$Parcelable`(var spices: Spices) : Parcelable, ParcelWrapper<Spices> {
    override fun getParcel(): Spices {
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
        val CREATOR: Parcelable.Creator<`Spices$$Parcelable`> = object : Parcelable.Creator<`Spices$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Spices$$Parcelable` {
                return `Spices$$Parcelable`(read(parcel, IdentityCollection())!!)
            }

            override fun newArray(size: Int): Array<`Spices$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Spices? {
            val `_id`: Int = parcel.readInt()
            // -1 stands for null, as write puts it.
            if (`_id` == -1) {
                return null
            }
            // A key already seen returns that instance. A key that is only reserved means a loop
            // and throws.
            if (identityMap.containsKey(`_id`)) {
                if (identityMap.isReserved(`_id`)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<Spices>(`_id`)
            } else {
                // Reserved so that a reference back to this instance is detected as a loop
                val `_reservation` = identityMap.reserve()
                val `_spiceItemName`: String = parcel.readString()!!
                val `_spices`: ArrayList<Spice>?
                val `_size`: Int = parcel.readInt()
                // A negative size marks a null list. For example, size 3 reads three Spice
                // entries, and each may be a back-reference to a Spice read earlier in this
                // parcel.
                if (`_size` < 0) {
                    `_spices` = null
                } else {
                    // The list is sized to the stored count up front; a count of 0 gives an empty
                    // list.
                    `_spices` = ArrayList<Spice>(`_size`)
                    for (x in 0 until `_size`) {
                        `_spices`.add(`Spice$$Parcelable`.read(parcel, identityMap))
                    }
                }
                // The Spices is built only after all elements are read, because its constructor
                // takes the finished list.
                val `_Parcel`: Spices = Spices(`_spiceItemName`, `_spices`!!)
                identityMap.put(`_reservation`,`_Parcel`)
                identityMap.put(`_id`, `_Parcel`)
                return `_Parcel`
            }
        }

        @JvmStatic
        fun write(`spices`: Spices?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            if (`spices` == null) {
                parcel.writeInt(-1)
                return
            }
            // Null is handled first, so -1 from getKey here always means an instance not yet
            // written.
            val `_id` = identityMap.getKey(`spices`)
            if (`_id` != -1) {
                parcel.writeInt(`_id`)
            } else {
                parcel.writeInt(identityMap.put(`spices`))
                parcel.writeString(`spices`.spiceProductName)
                if (`spices`.spices == null) {
                    parcel.writeInt(-1)
                } else {
                    // The size goes first so read knows how many elements to consume.
                    parcel.writeInt(`spices`.spices.size)
                    for (item in `spices`.spices) {
                        `Spice$$Parcelable`.write(item, parcel, flags, identityMap)
                    }
                }
            }
        }
    }
}
