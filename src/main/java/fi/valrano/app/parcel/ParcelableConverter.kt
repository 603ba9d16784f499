package fi.valrano.app.parcel

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.items2.ParcelConverterBase
import fi.valrano.app.util2.ParcelCompat
import org.parceler.h

class ParcelableConverter : ParcelConverterBase() {
    override fun f(input: Any?, parcel: Parcel) {
        // A null input is passed on to writeParcel; the cast only checks the type.
        writeParcel(input as TypedItem?, parcel);
    }

    override fun e(parcel: Parcel): TypedItem? {
        // TypedItem's class loader is given so the stored Parcelable can be resolved on read.
        return h.a(
            ParcelCompat.readParcelableCompat(
                parcel,
                TypedItem::class.java.classLoader,
                Parcelable::class.java
            )
        ) as TypedItem?
    }

    fun writeParcel(input: TypedItem?, parcel: Parcel) {
        val output = h.c(input)
        // Flags 0: written as a plain value, not a return value.
        parcel.writeParcelable(output, 0)
    }
}
