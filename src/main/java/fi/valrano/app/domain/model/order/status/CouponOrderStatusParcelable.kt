/*
 * Parcels a CouponOrderStatus with Parceler's IdentityCollection: an int key, followed by the
 * status constant's name only the first time that instance appears. writeToParcel and CREATOR
 * start a fresh collection for each top-level parcel. The static readFromParcel and writeStatus
 * also accept a collection shared by an enclosing wrapper.
 */
package fi.valrano.app.domain.model.order.status

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// @formatter:off
internal class `CouponOrderStatus$$Parcelable`(var status: CouponOrderStatus) : Parcelable, ParcelWrapper<CouponOrderStatus> {
    override fun getParcel(): CouponOrderStatus { return status }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(parcel: Parcel, flags: Int) { writeStatus(status, parcel, flags, IdentityCollection()) }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`CouponOrderStatus$$Parcelable`> = object : Parcelable.Creator<`CouponOrderStatus$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CouponOrderStatus$$Parcelable` { return `CouponOrderStatus$$Parcelable`(readFromParcel(parcel, IdentityCollection())) }
            override fun newArray(size: Int): Array<`CouponOrderStatus$$Parcelable`?> { return arrayOfNulls(size) }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): CouponOrderStatus  {
            // The leading int is the identity key; a key seen before returns the existing instance.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    // A reserved key belongs to an instance whose read has begun but not finished,
                    // so no object exists yet to return, and the read stops with this exception.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<CouponOrderStatus>(id)
            }
            // The slot is reserved before the name is read, which lets a nested read of the same
            // instance reach the check above.
            val `__id` = identityMap.reserve()
            // A null name makes the !! below throw, and a name with no matching constant makes
            // valueOf throw IllegalArgumentException.
            val status = parcel.readString()?.let { CouponOrderStatus.CouponStatus.valueOf(it) }
            val orderStatus = CouponOrderStatus(status!!)
            identityMap.put(`__id`, orderStatus)
            identityMap.put(id, orderStatus)
            return orderStatus
        }

        @JvmStatic
        fun writeStatus(orderStatus: CouponOrderStatus, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an instance this collection has not seen. Otherwise only the key
            // is written, so a status written twice costs one int the second time and reads back
            // as the same object.
            val `__id` = identityMap.getKey(orderStatus)
            if (`__id` != -1) {
                parcel.writeInt(`__id`)
                return
            }
            // The field order (key, status name) must mirror readFromParcel.
            parcel.writeInt(identityMap.put(orderStatus))
            parcel.writeString(orderStatus.status.name)
        }
    }
}
