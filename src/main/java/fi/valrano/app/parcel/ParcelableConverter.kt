/*
 * Converts TypedItem values to and from a Parcel by wrapping them with Parceler and writing the
 * result as a Parcelable. itemFromParcel reads it back with TypedItem's class loader and unwraps
 * it, so both methods must use the same layout.
 */
package fi.valrano.app.parcel

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.items2.ParcelConverterBase
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels

class ParcelableConverter : ParcelConverterBase<TypedItem>() {
    override fun itemToParcel(input: TypedItem?, parcel: Parcel) {
        writeParcel(input as TypedItem?, parcel);
    }

    override fun itemFromParcel(parcel: Parcel): TypedItem? {
        return Parcels.unwrap<Any>(
            parcel.readParcelableCompat(
                TypedItem::class.java.classLoader,
                Parcelable::class.java
            )
        ) as TypedItem?
    }

    fun writeParcel(input: TypedItem?, parcel: Parcel) {
        val output = Parcels.wrap(input)
        parcel.writeParcelable(output, 0)
    }
}
