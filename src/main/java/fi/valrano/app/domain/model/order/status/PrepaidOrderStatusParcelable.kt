/*
 * Parcels a PrepaidOrderStatus as an int key followed, the first time the instance appears, by the
 * status name and then updatedAt as a Java-serialized value. Each top-level write or CREATOR read
 * uses its own IdentityCollection. The static readFromParcel and writeStatus can also join a
 * collection owned by an enclosing wrapper, where a repeated instance is written as its key alone.
 */
package fi.valrano.app.domain.model.order.status

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// @formatter:off
internal class `PrepaidOrderStatus$$Parcelable`(var status: PrepaidOrderStatus) : Parcelable, ParcelWrapper<PrepaidOrderStatus> {
    override fun getParcel(): PrepaidOrderStatus { return status }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(parcel: Parcel, flags: Int) { writeStatus(status, parcel, flags, IdentityCollection()) }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`PrepaidOrderStatus$$Parcelable`> = object : Parcelable.Creator<`PrepaidOrderStatus$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `PrepaidOrderStatus$$Parcelable` { return `PrepaidOrderStatus$$Parcelable`(readFromParcel(parcel, IdentityCollection())) }
            override fun newArray(size: Int): Array<`PrepaidOrderStatus$$Parcelable`?> { return arrayOfNulls(size) }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): PrepaidOrderStatus  {
            // The leading int is the identity key; a key seen before returns the existing instance.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    // A reserved key is a read still building its object, so there is nothing to
                    // return and the read throws.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<PrepaidOrderStatus>(id)
            }
            val `__id` = identityMap.reserve()
            // The name and time are read in the order writeStatus wrote them. A null name fails at
            // the !! below, and an unknown name fails in valueOf.
            val status = parcel.readString()?.let { PrepaidOrderStatus.PrepaidStatus.valueOf(it) }
            // readSerializable gives null when null was written, so an order with no updatedAt
            // comes back with null.
            val updatedAt = parcel.readSerializable() as DateTime?
            val prepaid = PrepaidOrderStatus(status!!, updatedAt)
            identityMap.put(`__id`, prepaid)
            identityMap.put(id, prepaid)
            return prepaid
        }

        @JvmStatic
        fun writeStatus(prepaid: PrepaidOrderStatus, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val `__id` = identityMap.getKey(prepaid)
            if (`__id` != -1) {
                parcel.writeInt(`__id`)
                return
            }
            // The field order (key, status name, updatedAt) must mirror readFromParcel.
            parcel.writeInt(identityMap.put(prepaid))
            parcel.writeString(prepaid.status.name)
            // Joda DateTime is Serializable, so writeSerializable takes it directly, null
            // included.
            parcel.writeSerializable(prepaid.updatedAt)
        }
    }
}
