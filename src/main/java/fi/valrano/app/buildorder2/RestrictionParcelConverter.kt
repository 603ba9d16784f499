/*
 * A Parceler converter that writes a restriction as a wrapped Parcelable and reads it back by
 * unwrapping it. NullableParcelConverter handles null, so both methods see only non-null values.
 */
package fi.valrano.app.buildorder2

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels
import org.parceler.converter.NullableParcelConverter

class RestrictionParcelConverter : NullableParcelConverter<PurchaseRestriction>() {
    override fun nullSafeToParcel(input: PurchaseRestriction, parcel: Parcel) {
        parcel.writeParcelable(Parcels.wrap(input), 0)
    }

    override fun nullSafeFromParcel(parcel: Parcel): PurchaseRestriction =
            Parcels.unwrap<PurchaseRestriction>(parcel.readParcelableCompat(PurchaseRestriction::class.java.classLoader, Parcelable::class.java))

}
