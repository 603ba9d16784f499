/*
 * Carries a SpiceItem across a Parcel. write emits an identity key, the type as its enum name, the
 * id, the name, and isSelected as a nested Parcelable. read takes them back in that order and then
 * builds the item through its constructor. A shared IdentityCollection turns repeated references
 * in one pass into a single key and object.
 */
package fi.valrano.app.purchase.spices

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SpiceItem$$Parcelable`(var item: SpiceItem) : Parcelable, ParcelWrapper<SpiceItem> {
    override fun getParcel(): SpiceItem {
        return item
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(item, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SpiceItem$$Parcelable`> = object : Parcelable.Creator<`SpiceItem$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `SpiceItem$$Parcelable` {
                return `SpiceItem$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SpiceItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): SpiceItem {
            // A key already in the map returns that item. A key that is only reserved means a loop
            // and throws.
            val `_id`: Int = parcel.readInt()
            if (identityMap.containsKey(`_id`)) {
                if (identityMap.isReserved(`_id`)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<SpiceItem>(`_id`)
            } else {
                // Reserved so that a reference back to this instance is detected as a loop
                val `_reservation` = identityMap.reserve()
                val `_typeName` = parcel.readString()
                // The type is stored by enum name, so renaming HEADER or SPICE stops a parcel
                // written with the old name from being read. valueOf throws on an unknown name.
                val `_type` = if (`_typeName` == null) null else SpiceItem.ItemType.valueOf(`_typeName`)
                val `_itemId`: String = parcel.readString()!!
                val `_name`: String = parcel.readString()!!
                // Uses this class's loader to read back what writeParcelable stores. A null result
                // fails the assertion.
                val `_isSelected`: ObservableBoolean = parcel.readParcelable<ObservableBoolean?>(`SpiceItem$$Parcelable`::class.java.getClassLoader())!!
                val `_Parcel`: SpiceItem = SpiceItem(`_type`!!, `_itemId`, `_name`, `_isSelected`)
                identityMap.put(`_reservation`,`_Parcel`)
                identityMap.put(`_id`, `_Parcel`)
                return `_Parcel`
            }
        }

        @JvmStatic
        fun write(`item`: SpiceItem, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val `_id` = identityMap.getKey(`item`)
            if (`_id` != -1) {
                parcel.writeInt(`_id`)
            } else {
                parcel.writeInt(identityMap.put(`item`))
                // The order here (type name, id, name, flag) must match the reads above.
                parcel.writeString(`item`.type.name)
                parcel.writeString(`item`.id)
                parcel.writeString(`item`.name)
                parcel.writeParcelable(`item`.isSelected, flags)
            }
        }
    }
}
