/*
 * Lets a CouponTarget cross an Android Parcel as an identity index followed by
 * couponSequenceNumber. The instance writeToParcel and the CREATOR each open a fresh
 * IdentityCollection. The static pair accepts a shared one, so a target met twice in one parcel is
 * stored once and then referenced by index. The isAvailable flag is not written, so a target read
 * back always has it false.
 */
package fi.valrano.app.purchase.products

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("UNCHECKED_CAST")
class `CouponTarget$$Parcelable`(private var data: CouponTarget) : Parcelable, ParcelWrapper<fi.valrano.app.purchase.products.CouponTarget> {

    override fun getParcel(): CouponTarget {
        return data
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `CouponTarget$$Parcelable`.writeToParcel(data, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun writeToParcel(target: CouponTarget, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A key other than -1 means this target was already written into this collection, so
            // only that key is emitted.
            val handle = identityMap.getKey(target)
            if (handle != -1) {
                parcel.writeInt(handle)
            } else {
                val index = identityMap.put(target)
                parcel.writeInt(index)

                // couponSequenceNumber is the only field sent, and readFromParcel reads exactly
                // one int after the index to match.
                parcel.writeInt(target.couponSequenceNumber)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): CouponTarget {
            val index = parcel.readInt()
            return if (identityMap.containsKey(index)) {
                if (identityMap.isReserved(index)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // A known, finished index returns the instance built earlier, keeping shared
                // references shared after reading.
                identityMap.get<CouponTarget>(index)
            } else {
                // Reserving first means a read that meets this handle before construction ends is
                // reported as an instance loop.
                val handle = identityMap.reserve()

                val couponSequenceNumber = parcel.readInt()

                val instance = CouponTarget(couponSequenceNumber)

                identityMap.put(handle, instance)
                identityMap.put(index, instance)

                instance
            }
        }

        @JvmField val CREATOR = object : Parcelable.Creator<fi.valrano.app.purchase.products.`CouponTarget$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): fi.valrano.app.purchase.products.`CouponTarget$$Parcelable` {
                return fi.valrano.app.purchase.products.`CouponTarget$$Parcelable`(`CouponTarget$$Parcelable`.readFromParcel(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<fi.valrano.app.purchase.products.`CouponTarget$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
