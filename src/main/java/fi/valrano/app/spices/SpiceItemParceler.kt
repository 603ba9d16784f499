/*
 * Converts a SpiceItem to and from a Parcel by wrapping it with Parceler and writing it as a
 * nested Parcelable, then unwrapping it on read with the SpiceItem class loader.
 */
package fi.valrano.app.spices

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.items2.ParcelConverterBase
import fi.valrano.app.purchase.spices.SpiceItem
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels

class SpiceItemParceler : ParcelConverterBase<SpiceItem>() {
    override fun itemToParcel(input: SpiceItem?, dest: Parcel) = writeSpiceItem(input as SpiceItem, dest)

    override fun itemFromParcel(source: Parcel) =
        Parcels.unwrap(source.readParcelableCompat(SpiceItem::class.java.classLoader, Parcelable::class.java)) as SpiceItem

    fun writeSpiceItem(input: SpiceItem, dest: Parcel) {
        dest.writeParcelable(Parcels.wrap(input), 0)
    }
}
