/*
 * Lets Parceler write and read an OptionalMonetaryAmount by wrapping it as a Parcelable and
 * unwrapping it again on read.
 */
package fi.valrano.app.catalog

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.ParcelConverter
import org.parceler.Parcels

internal class OptionalMonetaryAmountConverter : ParcelConverter<OptionalMonetaryAmount> {

    /**
     * Reads with the class loader of OptionalMonetaryAmount so the wrapped Parcelable type can be
     * resolved.
     */
    override fun fromParcel(parcel: Parcel): OptionalMonetaryAmount =
        Parcels.unwrap(parcel.readParcelableCompat(
            OptionalMonetaryAmount::class.java.classLoader,
            Parcelable::class.java
        ))

    override fun toParcel(input: OptionalMonetaryAmount, parcel: Parcel) {
        // Only these two subtypes are written; any other input leaves the parcel unchanged.
        if (input is MonetaryAmount || input is AbsentMonetaryAmount)
            parcel.writeParcelable(Parcels.wrap(input), 0)
    }

}
