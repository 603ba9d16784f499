/*
 * Converts CouponListSpinnerPrizeSelectableCoupon to and from an Android Parcel using Parceler's
 * identity scheme. write emits an id, then prizeId, imageUrlPattern, title, text and the coupon
 * list as a size followed by its entries. read consumes them in that same order. Each
 * SpinnerPrizeCouponDTO entry is written by writeFields and read back by readFromParcel of its own
 * wrapper, sharing this IdentityCollection. A DTO used more than once is therefore written once
 * and restored as one object.
 */
package fi.valrano.app.domain.model

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.dto.spinner.SpinnerPrizeCouponDTO
import fi.valrano.app.domain.dto.spinner.`SpinnerPrizeCouponDTO$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponListSpinnerPrizeSelectableCoupon$$Parcelable`(@JvmField var coupon: CouponListSpinnerPrizeSelectableCoupon) :
    Parcelable, ParcelWrapper<CouponListSpinnerPrizeSelectableCoupon> {
    override fun getParcel(): CouponListSpinnerPrizeSelectableCoupon {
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
        val CREATOR: Parcelable.Creator<`CouponListSpinnerPrizeSelectableCoupon$$Parcelable`> =
            object : Parcelable.Creator<`CouponListSpinnerPrizeSelectableCoupon$$Parcelable`> {
                override fun createFromParcel(source: Parcel?): `CouponListSpinnerPrizeSelectableCoupon$$Parcelable` {
                    return `CouponListSpinnerPrizeSelectableCoupon$$Parcelable`(read(source, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`CouponListSpinnerPrizeSelectableCoupon$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel?, map: IdentityCollection): CouponListSpinnerPrizeSelectableCoupon {
            // A known id returns the already rebuilt instance. A reserved one means the object is
            // reachable from itself while still being built, and reading fails.
            val id = parcel!!.readInt()
            if (map.containsKey(id)) {
                if (map.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return map.get<CouponListSpinnerPrizeSelectableCoupon>(id)
            }
            // Reserve first so that a nested DTO read pointing back here is caught as a loop.
            val reservationId = map.reserve()
            val prizeId = parcel.readLong()
            val imageUrlPattern = parcel.readString()
            val title = parcel.readString()
            val text = parcel.readString()
            // A negative size marks a null list. Here that leads to a null check failure at
            // construction, because the field is non-null.
            val couponsSize: Int = parcel.readInt()
            val coupons: ArrayList<SpinnerPrizeCouponDTO>? =
                if (couponsSize < 0) null else ArrayList(couponsSize)
            var i = 0
            while (coupons != null && i < couponsSize) {
                // This must stay paired with writeFields in write. The two are different methods,
                // and a change to either one's layout desynchronizes the stream.
                coupons.add(`SpinnerPrizeCouponDTO$$Parcelable`.readFromParcel(parcel, map))
                ++i
            }
            // Constructed only after all fields are read. The three strings and the list are
            // asserted non-null because the data class does not accept nulls.
            val couponListSpinnerPrizeSelectableCoupon = CouponListSpinnerPrizeSelectableCoupon(
                prizeId,
                imageUrlPattern!!,
                title!!,
                text!!,
                coupons!!
            )
            // Both the reservation slot and the stream id map to the finished object, so later
            // references by id return it.
            map.put(reservationId, couponListSpinnerPrizeSelectableCoupon)
            map.put(id, couponListSpinnerPrizeSelectableCoupon)
            return couponListSpinnerPrizeSelectableCoupon
        }

        @JvmStatic
        fun write(
            coupon: CouponListSpinnerPrizeSelectableCoupon,
            parcel: Parcel,
            i: Int,
            map: IdentityCollection
        ) {
            // -1 means not yet written in this parcel. Otherwise only the existing id is emitted
            // and no fields follow.
            val existingId = map.getKey(coupon)
            if (existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                val id = map.put(coupon)
                parcel.writeInt(id)
                parcel.writeLong(coupon.prizeId)
                parcel.writeString(coupon.imageUrlPattern)
                parcel.writeString(coupon.title)
                parcel.writeString(coupon.text)
                if (coupon.coupons == null) {
                    parcel.writeInt(-1)
                } else {
                    // The size goes first so that read knows how many entries to consume. For
                    // example, two coupons give 2 followed by two DTO records.
                    parcel.writeInt(coupon.coupons.size)
                    for (spinnerPrizeCouponDTO in coupon.coupons) {
                        `SpinnerPrizeCouponDTO$$Parcelable`.writeFields(
                            spinnerPrizeCouponDTO,
                            parcel,
                            i,
                            map
                        )
                    }
                }
            }
        }
    }
}
