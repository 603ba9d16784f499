/*
 * Wraps an UnknownStatus so it can travel in an Android Parcel under Parceler's wrapper contract.
 * The layout is an identity int, the state name, and updatedAt as a Serializable, read back in
 * that same order. An IdentityCollection, new for each top-level write or read, lets a repeated
 * instance be stored as its key only and restored as the same object.
 */
package fi.valrano.app.domain.model.order.status

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// @formatter:off
internal class `UnknownStatus$$Parcelable`(var status: UnknownStatus) : Parcelable, ParcelWrapper<UnknownStatus> {
    override fun getParcel(): UnknownStatus { return status }

    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(parcel: Parcel, flags: Int) { writeStatus(status, parcel, flags, IdentityCollection()) }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`UnknownStatus$$Parcelable`> = object : Parcelable.Creator<`UnknownStatus$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `UnknownStatus$$Parcelable` { return `UnknownStatus$$Parcelable`(readFromParcel(parcel, IdentityCollection())) }
            override fun newArray(size: Int): Array<`UnknownStatus$$Parcelable`?> { return arrayOfNulls(size) }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): UnknownStatus  {
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    // A reserved key with no object yet means this status is being read inside its
                    // own construction, a cycle that cannot be resolved.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<UnknownStatus>(id)
            }
            // Reserving first is what makes the cycle check above possible for nested reads.
            val `__id` = identityMap.reserve()
            // A name missing from State makes valueOf throw IllegalArgumentException. A null
            // string stays null and fails at the !! on the next constructor call.
            val status = parcel.readString()?.let { UnknownStatus.State.valueOf(it) }
            val lastPickupTime = parcel.readSerializable() as DateTime?
            val unSt2 = UnknownStatus(status!!, lastPickupTime)
            // The object is stored under both keys so any later back-reference, by either key,
            // returns this instance.
            identityMap.put(`__id`, unSt2)
            identityMap.put(id, unSt2)
            return unSt2
        }

        @JvmStatic
        fun writeStatus(unSt: UnknownStatus, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an instance not yet written in this IdentityCollection. Any
            // other value means only the key is written.
            val `__id` = identityMap.getKey(unSt)
            if (`__id` != -1) {
                parcel.writeInt(`__id`)
                return
            }
            // The new key is written before the fields, matching the first readInt in
            // readFromParcel.
            parcel.writeInt(identityMap.put(unSt))
            // Serialize: this.status
            parcel.writeString(unSt.status.name)
            // Serialize: this.updatedAt
            parcel.writeSerializable(unSt.updatedAt)
        }
    }
}
