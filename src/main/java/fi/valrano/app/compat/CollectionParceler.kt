/*
 * Parceler converter for DiffObservableList that writes a size, or -1 for null, and then each item
 * wrapped as a Parcelable. Reading takes that many items through readItem and loads them into the
 * list from createCollection.
 */
package fi.valrano.app.compat

import android.os.Parcel
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import org.parceler.Parcels
import org.parceler.ParcelConverter

abstract class CollectionParceler : ParcelConverter<DiffObservableList<Any>?> {

    /**
     * Subclasses supply the empty list and read back one item written by writeItem.
     */
    abstract fun createCollection(): DiffObservableList<Any>?
    abstract fun readItem(parcel: Parcel): Any?

    // A count of -1 marks a null collection
    override fun fromParcel(parcel: Parcel): DiffObservableList<Any>? = when (val count = parcel.readInt()) {
        -1 -> null
        else -> generateSequence { readItem(parcel) }.take(count).toList()
    }?.let { createCollection()?.apply { update(it) } }

    override fun toParcel(collection: DiffObservableList<Any>?, parcel: Parcel) =
            if (collection == null)
                parcel.writeInt(-1)
            else
                parcel.writeInt(collection.size).also { for (item in collection) writeItem(item, parcel) }

    fun writeItem(input: Any, parcel: Parcel) = parcel.writeParcelable(Parcels.wrap(input), 0)
}
