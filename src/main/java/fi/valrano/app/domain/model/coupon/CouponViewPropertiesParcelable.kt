/*
 * Converts a CouponViewProperties to and from an Android Parcel. writeToParcel starts a fresh
 * IdentityCollection and passes it to writeProperties, which writes an identity key and then the
 * three fields. CREATOR.createFromParcel calls readFromParcel with a new collection, which reads
 * the key and either returns the instance already built for it or reads the fields in the same
 * order.
 */
package fi.valrano.app.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper class for a CouponViewProperties object, which is attached to the wrapper.
 */
class `CouponViewProperties$$Parcelable`(var couponViewProperties: CouponViewProperties?) : Parcelable,
    ParcelWrapper<CouponViewProperties?> {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CouponViewProperties$$Parcelable`> =
            object : Parcelable.Creator<`CouponViewProperties$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `CouponViewProperties$$Parcelable` =
                    `CouponViewProperties$$Parcelable`(readFromParcel(parcel, IdentityCollection()))

                override fun newArray(size: Int): Array<`CouponViewProperties$$Parcelable`?> =
                    arrayOfNulls(size)
            }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): CouponViewProperties? {
            // This key was written by writeProperties; if the map already holds it, this instance
            // was read earlier in the same pass, so the earlier instance is returned.
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.get(identity) as CouponViewProperties?
            } else {
                // Reserving first marks this instance as being built, so a nested read of the same
                // key fails the isReserved check above instead of recursing.
                val reservation = identityMap.reserve()
                // Reads must follow writeProperties order: the URL string, then textColor, then
                // backgroundColor.
                val res = CouponViewProperties(parcel.readString()!!, parcel.readInt(), parcel.readInt())
                identityMap.put(reservation, res)
                identityMap.put(identity, res)
                return res
            }
        }

        @JvmStatic
        fun writeProperties(properties: CouponViewProperties?, parcel: Parcel, i: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an instance not yet written; otherwise only its existing key
            // goes into the parcel.
            val frequency: Int = identityMap.getKey(properties)
            if (frequency != -1) {
                parcel.writeInt(frequency)
            } else {
                parcel.writeInt(identityMap.put(properties))
                parcel.writeString(properties!!.backgroundImageUrl)
                parcel.writeInt(properties.textColor)
                parcel.writeInt(properties.backgroundColor)
            }
        }
    }

    override fun getParcel(): CouponViewProperties? =
        couponViewProperties

    override fun describeContents(): Int =
        0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        writeProperties(couponViewProperties, parcel, i, IdentityCollection())
    }
}
