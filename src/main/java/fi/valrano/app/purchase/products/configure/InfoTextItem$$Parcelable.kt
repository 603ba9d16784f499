/*
 * Lets an InfoTextItem travel in an Android Parcel through Parceler: writeToParcel and CREATOR
 * each start a fresh IdentityCollection and hand off to write and read. A first occurrence is
 * written as a new id followed by the text; a repeat is written as its id alone, so one instance
 * written twice comes back as one object.
 */
package fi.valrano.app.purchase.products.configure

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `InfoTextItem$$Parcelable`(var item: InfoTextItem) : Parcelable, ParcelWrapper<InfoTextItem> {

    override fun getParcel(): InfoTextItem = item

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(item, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`InfoTextItem$$Parcelable`> = object : Parcelable.Creator<`InfoTextItem$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `InfoTextItem$$Parcelable` {
                return `InfoTextItem$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`InfoTextItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): InfoTextItem {
            // Every record begins with an int id; an id already in the map is a back-reference.
            val id = source.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id) as InfoTextItem
            }
            // The slot is reserved before the item is built, so a record that refers back to it
            // during construction trips the loop check above.
            val temporaryId = identityMap.reserve()
            // The text is asserted non-null; a null string in the parcel throws here.
            val item = InfoTextItem(source.readString()!!)
            identityMap.put(temporaryId, item)
            identityMap.put(id, item)
            return item
        }

        @JvmStatic
        fun write(item: InfoTextItem, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an item not yet written in this parcel.
            val identity = identityMap.getKey(item)
            if (identity != -1) {
                dest.writeInt(identity)
            } else {
                dest.writeInt(identityMap.put(item))
                dest.writeString(item.text)
            }
        }
    }
}
