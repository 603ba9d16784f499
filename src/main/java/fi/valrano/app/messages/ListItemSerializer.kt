/*
 * Round-trips the message rows through a Parcel as a count, then one Parceler wrapper per row.
 */
package fi.valrano.app.messages

import android.os.Parcel
import android.os.Parcelable
import org.parceler.Parcels

/**
 * Writes the rows of an [ItemList] to a parcel, each through its own Parceler wrapper, and reads
 * them back into a new list.
 */
class ListItemSerializer {
    fun writeToParcel(items: ItemList, parcel: Parcel) {
        parcel.writeInt(items.size)
        items.forEach { parcel.writeParcelable(Parcels.wrap(it), 0) }
    }

    fun readFromParcel(parcel: Parcel): ItemList {
        val items = List(parcel.readInt()) {
            // Reads exactly the count written first, each row through this class's class loader,
            // so both methods must keep the same layout.
            Parcels.unwrap<ListItem>(parcel.readParcelable<Parcelable>(ListItemSerializer::class.java.classLoader))
        }
        return ItemList().apply { setValue(items) }
    }
}
