/*
 * Wraps a PrepaidParkingLotOrderStatus so it can be carried in an Android Parcel, using Parceler's
 * wrapper contract. Writing and reading share one layout: an identity int, then the stage name as
 * a string, then updatedAt as a Serializable. An IdentityCollection records instances already
 * handled, so a repeated instance is written as its key alone and read back as the same object.
 */
package fi.valrano.app.domain.model.order.status

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// @formatter:off
internal class `PrepaidParkingLotOrderStatus$$Parcelable`(var status: PrepaidParkingLotOrderStatus) : Parcelable, ParcelWrapper<PrepaidParkingLotOrderStatus> {
    override fun getParcel(): PrepaidParkingLotOrderStatus { return status }

    override fun describeContents(): Int { return 0 }
    /**
     * Each top-level write starts a new IdentityCollection, so shared identity only spans this one
     * parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) { writeStatus(status, parcel, flags, IdentityCollection()) }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`PrepaidParkingLotOrderStatus$$Parcelable`> = object : Parcelable.Creator<`PrepaidParkingLotOrderStatus$$Parcelable`> {
            // Must consume exactly what writeToParcel produced, in the same order, or every later
            // field in the parcel is misread.
            override fun createFromParcel(parcel: Parcel): `PrepaidParkingLotOrderStatus$$Parcelable` { return `PrepaidParkingLotOrderStatus$$Parcelable`(readFromParcel(parcel, IdentityCollection())) }
            override fun newArray(size: Int): Array<`PrepaidParkingLotOrderStatus$$Parcelable`?> { return arrayOfNulls(size) }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): PrepaidParkingLotOrderStatus  {
            // This leading int is the identity key that writeStatus wrote first.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                // A key that is reserved but not yet filled belongs to an object still being
                // built, so reaching it again means a reference cycle.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<PrepaidParkingLotOrderStatus>(id)
            }
            // The slot is reserved before any field is read, so a nested read of this object hits
            // the loop check above.
            val `__id` = identityMap.reserve()
            // Enum valueOf throws IllegalArgumentException for a name not in Stage. A null string
            // stays null here and fails at the !! below.
            val status = parcel.readString()?.let { PrepaidParkingLotOrderStatus.Stage.valueOf(it) }
            val lastPickupTime = parcel.readSerializable() as DateTime?
            val poStat2 = PrepaidParkingLotOrderStatus(status!!, lastPickupTime)
            // Both the reserved key and the key read from the parcel map to the new object, so
            // later references by either key resolve to it.
            identityMap.put(`__id`, poStat2)
            identityMap.put(id, poStat2)
            return poStat2
        }

        @JvmStatic
        fun writeStatus(poStat: PrepaidParkingLotOrderStatus, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 means this instance has not yet been written during this operation.
            val `__id` = identityMap.getKey(poStat)
            if (`__id` != -1) {
                parcel.writeInt(`__id`)
                return
            }
            // put assigns a new key, and that key goes first so readFromParcel's leading readInt
            // finds it.
            parcel.writeInt(identityMap.put(poStat))
            // Serialize: this.status
            parcel.writeString(poStat.status.name)
            // Serialize: this.updatedAt
            parcel.writeSerializable(poStat.updatedAt)
        }
    }
}
