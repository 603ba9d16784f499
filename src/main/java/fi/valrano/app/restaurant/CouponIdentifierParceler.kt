/*
 * Converts a nullable CouponIdentifier to and from an Android Parcel by writing an int tag
 * followed by the one field that identifies the coupon. fromParcel must read values in exactly the
 * order toParcel wrote them. An identifier with neither field set, or an unknown tag on read,
 * throws IllegalArgumentException.
 */
package fi.valrano.app.restaurant

import android.os.Parcel
import fi.valrano.app.domain.service.resource.CouponIdentifier
import org.parceler.ParcelConverter

class CouponIdentifierParceler : ParcelConverter<CouponIdentifier?> {
    override fun fromParcel(parcel: Parcel): CouponIdentifier? {
        // The leading tag must match toParcel: 0 is null, 1 a string couponId, 2 an int
        // couponSequenceNumber.
        return when (parcel.readInt()) {
            0 -> null
            1 -> CouponIdentifier(parcel.readString()!!)
            2 -> CouponIdentifier(parcel.readInt())
            else -> throw IllegalArgumentException("Invalid value")
        }
    }

    override fun toParcel(parcelable: CouponIdentifier?, parcel: Parcel) {
        when {
            parcelable == null -> {
                parcel.writeInt(0)
            }
            // couponId is checked first, so when both fields are set only couponId is written and
            // the sequence number is dropped.
            parcelable.couponId != null -> {
                parcel.writeInt(1)
                parcel.writeString(parcelable.couponId)
            }
            parcelable.couponSequenceNumber != null -> {
                parcel.writeInt(2)
                parcel.writeInt(parcelable.couponSequenceNumber)
            }
            else -> throw IllegalArgumentException("Illegal value")
        }
    }

    companion object
}
