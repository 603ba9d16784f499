/*
 * Converts a NonPrepaidOrderStatus to and from an Android Parcel with Parceler's identity
 * tracking: an int key, then the NonPrepaidStatus name when that instance first appears. CREATOR
 * and writeToParcel each use a new IdentityCollection, so keys have meaning only within one
 * parcel. The static pair can share a collection with an enclosing wrapper.
 */
package fi.valrano.app.domain.model.order.status

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// @formatter:off
internal class `NonPrepaidOrderStatus$$Parcelable`(var status: NonPrepaidOrderStatus) : Parcelable, ParcelWrapper<NonPrepaidOrderStatus> {
    override fun getParcel(): NonPrepaidOrderStatus { return status }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(parcel: Parcel, flags: Int) { writeStatus(status, parcel, flags, IdentityCollection()) }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`NonPrepaidOrderStatus$$Parcelable`> = object : Parcelable.Creator<`NonPrepaidOrderStatus$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `NonPrepaidOrderStatus$$Parcelable` { return `NonPrepaidOrderStatus$$Parcelable`(readFromParcel(parcel, IdentityCollection())) }
            override fun newArray(size: Int): Array<`NonPrepaidOrderStatus$$Parcelable`?> { return arrayOfNulls(size) }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): NonPrepaidOrderStatus  {
            // The leading int is the identity key; a key seen before returns the existing instance.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                // isReserved marks a read still in progress for that key. Meeting it again means
                // no object exists yet to return, so the read throws.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<NonPrepaidOrderStatus>(id)
            }
            val `__id` = identityMap.reserve()
            val status = parcel.readString()?.let { NonPrepaidOrderStatus.NonPrepaidStatus.valueOf(it) }
            val orderStatus = NonPrepaidOrderStatus(status!!)
            // Both the reserved slot and the key from the parcel now map to the built object, so
            // later occurrences of that key return it.
            identityMap.put(`__id`, orderStatus)
            identityMap.put(id, orderStatus)
            return orderStatus
        }

        @JvmStatic
        fun writeStatus(orderStatus: NonPrepaidOrderStatus, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A value of -1 means this collection has not seen the instance. A known instance is
            // written as its key alone, and readFromParcel resolves that key to the earlier
            // object.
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
