/*
 * Parcels an OrderProduct.Id as an identity key, followed on its first occurrence only by its
 * ParcelUuid, and rebuilds it on read. A shared IdentityCollection lets one Id that appears
 * several times in a parcel be written once and read back as a single instance. For this to work,
 * read and write must make their nested calls in the same order.
 */
package fi.valrano.app.domain.model.order.product

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `OrderProduct$Id$$Parcelable`(
    var id: OrderProduct.Id
) : Parcelable, ParcelWrapper<OrderProduct.Id>
{
    override fun getParcel(): OrderProduct.Id = id

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A fresh IdentityCollection per top-level call means this sharing spans only one
        // writeToParcel.
        `OrderProduct$Id$$Parcelable`.writeToParcelInternal(this.id, out, flags, IdentityCollection())
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`OrderProduct$Id$$Parcelable`> {
            override fun createFromParcel(source: Parcel) = `OrderProduct$Id$$Parcelable`(`OrderProduct$Id$$Parcelable`.readFromParcel(source, IdentityCollection()))
            override fun newArray(size: Int) = arrayOfNulls<`OrderProduct$Id$$Parcelable`>(size)
        }

        @JvmStatic
        fun readFromParcel(source: Parcel, identity: IdentityCollection): OrderProduct.Id {
            // A key already in the collection means this Id was read earlier in the parcel, so the
            // cached instance is returned without reading more; a reserved key means it is still
            // being built.
            val parcelIdentity = source.readInt()
            if (identity.containsKey(parcelIdentity)) {
                if (identity.isReserved(parcelIdentity))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identity.get<OrderProduct.Id>(parcelIdentity)
            }
            // Reserving before the nested read marks the instance as in progress; it is then
            // stored under both the reservation and the written key.
            val reservation = identity.reserve()

            val object_Local = OrderProduct.Id(
                source.readParcelable<ParcelUuid>(`OrderProduct$Id$$Parcelable`::class.java.classLoader)!!
            )

            identity.put(reservation, object_Local)
            identity.put(parcelIdentity, object_Local)
            return object_Local
        }

        @JvmStatic
        fun writeToParcelInternal(id: OrderProduct.Id, output: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey returns -1 for an Id not yet written; otherwise only its key is emitted,
            // which matches the cached branch of readFromParcel.
            val parcelIdentity = identity.getKey(id)
            if (parcelIdentity != -1) {
                output.writeInt(parcelIdentity)
            } else {
                output.writeInt(identity.put(id))
                output.writeParcelable(id.id, flags)
            }
        }
    }
}
