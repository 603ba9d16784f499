/*
 * Turns CouponListSpinnerPrizeSelectCouponViewArguments into an Android Parcelable through a
 * static write and read that keep one order. An int id comes first, then, for a first occurrence
 * only, the coupon through its own helper. Both sides share one IdentityCollection per pass, so an
 * object met twice is written once and read back as one instance.
 */
package fi.valrano.app.ui.navigation.spinner

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.model.`CouponListSpinnerPrizeSelectableCoupon$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponListSpinnerPrizeSelectCouponViewArguments$$Parcelable`(private val internalArguments: CouponListSpinnerPrizeSelectCouponViewArguments) : Parcelable, ParcelWrapper<CouponListSpinnerPrizeSelectCouponViewArguments> {

    companion object {
        @JvmStatic
        fun write(arguments: CouponListSpinnerPrizeSelectCouponViewArguments, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identityKey = identityMap.getKey(arguments)
            // -1 means this object is not yet in the parcel; otherwise only the earlier id is
            // written, with no coupon after it.
            if (identityKey != -1) {
                parcel.writeInt(identityKey)
            } else {
                // The id that put assigns goes out before the coupon, matching read, which takes
                // the id first.
                parcel.writeInt(identityMap.put(arguments))
                `CouponListSpinnerPrizeSelectableCoupon$$Parcelable`.write(arguments.coupon, parcel, flags, identityMap)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CouponListSpinnerPrizeSelectCouponViewArguments {
            val identityKey = parcel.readInt()
            return if (identityMap.containsKey(identityKey)) {
                // An id that is known but still reserved means the parcel points back at an object
                // whose coupon is still being read, so there is no finished instance to return.
                if (identityMap.isReserved(identityKey))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    identityMap.get(identityKey) as CouponListSpinnerPrizeSelectCouponViewArguments
            } else {
                // The reservation is taken before the nested coupon is read, so a reference back
                // to this object from inside the coupon hits the reserved case above.
                val reservation = identityMap.reserve()
                CouponListSpinnerPrizeSelectCouponViewArguments(`CouponListSpinnerPrizeSelectableCoupon$$Parcelable`.read(parcel, identityMap)).apply {
                    identityMap.put(reservation, this)
                    identityMap.put(identityKey, this)
                }
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<`CouponListSpinnerPrizeSelectCouponViewArguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) =
                `CouponListSpinnerPrizeSelectCouponViewArguments$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`CouponListSpinnerPrizeSelectCouponViewArguments$$Parcelable`>(size)
        }
    }

    override fun getParcel(): CouponListSpinnerPrizeSelectCouponViewArguments = internalArguments

    override fun describeContents() = 0

    /**
     * Each top-level write starts with a fresh identity map, as createFromParcel does for reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = write(internalArguments, parcel, flags, IdentityCollection())
}
