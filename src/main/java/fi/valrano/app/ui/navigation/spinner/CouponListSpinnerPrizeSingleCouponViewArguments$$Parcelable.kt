/*
 * Makes CouponListSpinnerPrizeSingleCouponViewArguments travel as a Parcelable. write and read
 * mirror each other: an int id comes first, and for an instance seen for the first time the single
 * coupon follows through its own helper. The IdentityCollection passed along maps ids to
 * instances, so shared objects stay shared.
 */
package fi.valrano.app.ui.navigation.spinner

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.model.`CouponListSpinnerPrizeSingleCoupon$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponListSpinnerPrizeSingleCouponViewArguments$$Parcelable`(private val internalArguments: CouponListSpinnerPrizeSingleCouponViewArguments) : Parcelable, ParcelWrapper<CouponListSpinnerPrizeSingleCouponViewArguments> {

    companion object {
        @JvmStatic
        fun write(arguments: CouponListSpinnerPrizeSingleCouponViewArguments, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identityKey = identityMap.getKey(arguments)
            // An id other than -1 marks an object already written in this pass; writing just that
            // id lets read return the same instance.
            if (identityKey != -1) {
                parcel.writeInt(identityKey)
            } else {
                parcel.writeInt(identityMap.put(arguments))
                `CouponListSpinnerPrizeSingleCoupon$$Parcelable`.write(arguments.coupon, parcel, flags, identityMap)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CouponListSpinnerPrizeSingleCouponViewArguments {
            val identityKey = parcel.readInt()
            return if (identityMap.containsKey(identityKey)) {
                // A reserved id belongs to an object still under construction, which means the
                // data loops back into itself, so reading aborts.
                if (identityMap.isReserved(identityKey))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    identityMap.get(identityKey) as CouponListSpinnerPrizeSingleCouponViewArguments
            } else {
                // The reservation is taken before the coupon is read, so any back-reference to
                // this object from inside the coupon is caught as reserved.
                val reservation = identityMap.reserve()
                CouponListSpinnerPrizeSingleCouponViewArguments(`CouponListSpinnerPrizeSingleCoupon$$Parcelable`.read(parcel, identityMap)).apply {
                    identityMap.put(reservation, this)
                    // The instance is stored under both the reservation and the id read from the
                    // parcel, so later occurrences of that id return this instance.
                    identityMap.put(identityKey, this)
                }
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<`CouponListSpinnerPrizeSingleCouponViewArguments$$Parcelable`> {
            // Reading starts with an empty identity map for each top-level parcel.
            override fun createFromParcel(parcel: Parcel) =
                `CouponListSpinnerPrizeSingleCouponViewArguments$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`CouponListSpinnerPrizeSingleCouponViewArguments$$Parcelable`>(size)
        }
    }

    override fun getParcel(): CouponListSpinnerPrizeSingleCouponViewArguments = internalArguments

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = write(internalArguments, parcel, flags, IdentityCollection())
}
