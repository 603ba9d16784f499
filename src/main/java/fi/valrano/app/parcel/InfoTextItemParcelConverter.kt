/*
 * Converts a list of InfoTextItem objects to and from a Parcel for the Parceler library. Each item
 * is wrapped by Parceler and written as a Parcelable. On reading, each item is unwrapped and the
 * list is rebuilt as an ObservableArrayList, so data binding can watch it.
 */
package fi.valrano.app.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import fi.valrano.app.purchase.products.configure.InfoTextItem
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels
import org.parceler.converter.CollectionParcelConverter

class InfoTextItemParcelConverter : CollectionParcelConverter<Any, ObservableList<Any>>() {
    override fun itemToParcel(input: Any, parcel: Parcel) {
        // Each element is cast to InfoTextItem, so an element of any other type makes writing
        // throw a ClassCastException.
        writeParcel(input as InfoTextItem, parcel)
    }

    /**
     * Read items are added to this collection, which keeps the restored list observable.
     */
    override fun createCollection(): ObservableList<Any> {
        return ObservableArrayList()
    }

    override fun itemFromParcel(parcel: Parcel): InfoTextItem? {
        return Parcels.unwrap<Any>(
            parcel.readParcelableCompat(
                InfoTextItem::class.java.classLoader,
                Parcelable::class.java
            )
        ) as InfoTextItem
    }

    /**
     * Must stay in step with itemFromParcel, which reads this back using InfoTextItem's class loader.
     */
    fun writeParcel(input: InfoTextItem, parcel: Parcel) {
        val output = Parcels.wrap(input)
        parcel.writeParcelable(output, 0)
    }
}
