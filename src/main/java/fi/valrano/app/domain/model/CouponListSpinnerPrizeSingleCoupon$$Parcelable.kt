/*
 * Converts CouponListSpinnerPrizeSingleCoupon to and from an Android Parcel using Parceler's
 * identity scheme. write emits an id, three strings, the validity date, the prepaid flag, an
 * optional sequence number, price and currency code. read mirrors that order exactly. The date
 * goes through DateTimeDTO's wrapper with the same IdentityCollection. Optional values use markers
 * or nullable Parcel calls, so absent data survives the round trip as null.
 */
package fi.valrano.app.domain.model

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.domain.dto.`DateTimeDTO$$Parcelable`
import java.math.BigDecimal
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponListSpinnerPrizeSingleCoupon$$Parcelable`(@JvmField var coupon: CouponListSpinnerPrizeSingleCoupon) :
    Parcelable, ParcelWrapper<CouponListSpinnerPrizeSingleCoupon> {
    override fun getParcel(): CouponListSpinnerPrizeSingleCoupon {
        return coupon
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(coupon, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CouponListSpinnerPrizeSingleCoupon$$Parcelable`> =
            object : Parcelable.Creator<`CouponListSpinnerPrizeSingleCoupon$$Parcelable`> {
                override fun createFromParcel(source: Parcel?): `CouponListSpinnerPrizeSingleCoupon$$Parcelable` {
                    return `CouponListSpinnerPrizeSingleCoupon$$Parcelable`(read(source, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`CouponListSpinnerPrizeSingleCoupon$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel?, map: IdentityCollection): CouponListSpinnerPrizeSingleCoupon {
            // A known id returns the earlier instance. A reserved id means the instance loops back
            // to itself during construction, and reading stops with an exception.
            val id = parcel!!.readInt()
            if (map.containsKey(id)) {
                if (map.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return map.get<CouponListSpinnerPrizeSingleCoupon>(id)
            }
            // The reservation comes before the nested date read, so a loop through it is detected.
            val reservationId = map.reserve()
            val imageUrlPattern = parcel.readString()
            val title = parcel.readString()
            val text = parcel.readString()
            // The date is read with the shared collection and may be null, matching the nullable
            // field.
            val couponValidUntil: DateTimeDTO? = `DateTimeDTO$$Parcelable`.read(parcel, map)
            // The flag is stored as int 1 or 0. Any value other than 1 reads as false.
            val isPrepaidCoupon = parcel.readInt() == 1
            // A negative marker means absent; otherwise the value follows the marker.
            val couponSequenceNumber: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
            // Price and currency are both nullable, and readSerializable and readString return
            // null when null was written.
            val price = parcel.readSerializable() as BigDecimal?
            val currencyCode = parcel.readString()
            // Only the three strings are asserted non-null. The other fields pass through as they
            // were read.
            val couponListSpinnerPrizeSingleCoupon = CouponListSpinnerPrizeSingleCoupon(
                imageUrlPattern!!,
                title!!,
                text!!,
                couponValidUntil,
                isPrepaidCoupon,
                couponSequenceNumber,
                price,
                currencyCode
            )
            // The finished object is registered under the reservation and the stream id, so later
            // references resolve to it.
            map.put(reservationId, couponListSpinnerPrizeSingleCoupon)
            map.put(id, couponListSpinnerPrizeSingleCoupon)
            return couponListSpinnerPrizeSingleCoupon
        }

        @JvmStatic
        fun write(
            coupon: CouponListSpinnerPrizeSingleCoupon,
            parcel: Parcel,
            i: Int,
            map: IdentityCollection
        ) {
            // When getKey returns an id other than -1, the instance was already written in this
            // parcel, and only that id is emitted.
            val existingId = map.getKey(coupon)
            if (existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                val id = map.put(coupon)
                parcel.writeInt(id)
                parcel.writeString(coupon.imageUrlPattern)
                parcel.writeString(coupon.title)
                parcel.writeString(coupon.text)
                `DateTimeDTO$$Parcelable`.write(coupon.couponValidUntil, parcel, i, map)
                parcel.writeInt(if (coupon.prepaidCoupon) 1 else 0)
                // An absent number is written as a single -1, and a present one as marker 1
                // followed by the value, for example 7 becomes 1, 7. read checks the marker before
                // reading the value, so both sides must keep this layout.
                if (coupon.couponSequenceNumber == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(coupon.couponSequenceNumber)
                }
                parcel.writeSerializable(coupon.price)
                parcel.writeString(coupon.currencyCode)
            }
        }
    }
}
