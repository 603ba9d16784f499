/*
 * Lets a FavouriteOrderTarget cross an Android Parcel as an identity index followed by
 * favouriteOrderId. The instance writeToParcel and the CREATOR each start a fresh
 * IdentityCollection. The static pair accepts a shared one so a repeated target is written once
 * and then referenced by index. The selected flag is not carried, so a target read back always
 * starts unselected.
 */
package fi.valrano.app.purchase.products

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("UNCHECKED_CAST")
class `FavouriteOrderTarget$$Parcelable`(private var data: FavouriteOrderTarget) : Parcelable, ParcelWrapper<fi.valrano.app.purchase.products.FavouriteOrderTarget> {

    override fun getParcel(): FavouriteOrderTarget {
        return data
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `FavouriteOrderTarget$$Parcelable`.writeToParcel(data, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun writeToParcel(target: FavouriteOrderTarget, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A key other than -1 marks a target already written into this collection, so only
            // that key is written.
            val handle = identityMap.getKey(target)
            if (handle != -1) {
                parcel.writeInt(handle)
            } else {
                val index = identityMap.put(target)
                parcel.writeInt(index)

                parcel.writeString(target.favouriteOrderId)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): FavouriteOrderTarget {
            val index = parcel.readInt()
            return if (identityMap.containsKey(index)) {
                // A reserved index marks an object whose fields are still being read, so reading
                // stops rather than returning it.
                if (identityMap.isReserved(index)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get<FavouriteOrderTarget>(index)
            } else {
                val handle = identityMap.reserve()

                // The writer sends the non-null favouriteOrderId. A null here means the parcel is
                // misaligned, and the assertion throws.
                val favouriteOrderId = parcel.readString()!!

                val instance = FavouriteOrderTarget(favouriteOrderId)

                // The instance is stored under both numbers so either one resolves to it later in
                // the same parcel.
                identityMap.put(handle, instance)
                identityMap.put(index, instance)

                instance
            }
        }

        @JvmField val CREATOR = object : Parcelable.Creator<fi.valrano.app.purchase.products.`FavouriteOrderTarget$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): fi.valrano.app.purchase.products.`FavouriteOrderTarget$$Parcelable` {
                return fi.valrano.app.purchase.products.`FavouriteOrderTarget$$Parcelable`(`FavouriteOrderTarget$$Parcelable`.readFromParcel(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<fi.valrano.app.purchase.products.`FavouriteOrderTarget$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
