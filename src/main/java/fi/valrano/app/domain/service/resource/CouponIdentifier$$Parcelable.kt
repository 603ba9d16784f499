/*
 * Wraps a CouponIdentifier for Android Parcel transfer, prefixing each object with an
 * IdentityCollection int. A repeat within one operation is stored and read back as that int, while
 * CouponIdentifierParceler writes and reads the fields.
 */
package fi.valrano.app.domain.service.resource

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.restaurant.CouponIdentifierParceler
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponIdentifier$$Parcelable`(var identifier: CouponIdentifier) : Parcelable, ParcelWrapper<CouponIdentifier> {

    override fun getParcel(): CouponIdentifier = identifier

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection per write, so deduplication spans this parcel only.
        write(identifier, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CouponIdentifier$$Parcelable`> = object : Parcelable.Creator<`CouponIdentifier$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `CouponIdentifier$$Parcelable` {
                return `CouponIdentifier$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CouponIdentifier$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): CouponIdentifier {
            var localObject: CouponIdentifier
            val id = source.readInt()
            // A repeated id returns the instance read earlier; a reserved id aborts with
            // ParcelerRuntimeException.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                localObject = identityMap.get(id) as CouponIdentifier
            } else {
                // CouponIdentifierParceler owns the field layout, so fromParcel here must stay
                // in step with toParcel in write().
                localObject = CouponIdentifierParceler().fromParcel(source)!!
                // No id is reserved before fromParcel runs, so the identity is registered only
                // once the object is complete. If fromParcel returns null, !! throws
                // NullPointerException.
                identityMap.put(id, localObject)
            }
            return localObject
        }

        @JvmStatic
        fun write(identifier: CouponIdentifier, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(identifier)
            // -1 means first time in this operation: assign an id, write it, then write the
            // parceler's fields. Later writes of the same instance emit just the id.
            if (identity != -1) {
                dest.writeInt(identity)
            } else {
                val id = identityMap.put(identifier)
                dest.writeInt(id)
                CouponIdentifierParceler().toParcel(identifier, dest)
            }
        }
    }
}
