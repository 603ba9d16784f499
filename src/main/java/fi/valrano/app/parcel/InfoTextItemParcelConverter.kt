package fi.valrano.app.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.k
import androidx.databinding.p
import fi.valrano.app.purchase.products.configure.InfoTextItem
import fi.valrano.app.util2.ParcelCompat
import org.parceler.converter.d
import org.parceler.h

class InfoTextItemParcelConverter : d() {
    override fun f(input: Any, parcel: Parcel) {
        // Anything other than an InfoTextItem fails the cast with a ClassCastException.
        writeParcel(input as InfoTextItem, parcel)
    }

    override fun c(): p {
        return k()
    }

    override fun e(parcel: Parcel): InfoTextItem? {
        return h.a(
            ParcelCompat.readParcelableCompat(
                parcel,
                InfoTextItem::class.java.classLoader,
                Parcelable::class.java
            )
        ) as InfoTextItem
    }

    /**
     * Must stay in step with e, which reads this back using InfoTextItem's class loader.
     */
    fun writeParcel(input: InfoTextItem, parcel: Parcel) {
        val output = h.c(input)
        // Flags 0: written as a plain value.
        parcel.writeParcelable(output, 0)
    }
}
