/*
 * Lets a FavouriteOrderProductTarget cross an Android Parcel as an identity index, then
 * productIndex, then productId. readFromParcel reads in that same order. The instance
 * writeToParcel and the CREATOR each start with a fresh IdentityCollection. The static pair shares
 * one collection with the ProductId helpers, so one parcel uses a single numbering. A target seen
 * again is written as its index only and read back as the identical object.
 */
package fi.valrano.app.purchase.products

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("UNCHECKED_CAST")
class `FavouriteOrderProductTarget$$Parcelable`(private var data: FavouriteOrderProductTarget) : Parcelable, ParcelWrapper<fi.valrano.app.purchase.products.FavouriteOrderProductTarget> {

    override fun getParcel(): FavouriteOrderProductTarget {
        return data
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `FavouriteOrderProductTarget$$Parcelable`.writeToParcel(data, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun writeToParcel(target: FavouriteOrderProductTarget, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A key of -1 means the target is absent from the collection and must be written in
            // full. Any other key is written by itself.
            val handle = identityMap.getKey(target)
            if (handle != -1) {
                parcel.writeInt(handle)
            } else {
                val index = identityMap.put(target)
                parcel.writeInt(index)

                // productIndex must precede productId, because the reader takes the int first and
                // then hands the parcel to the ProductId helper.
                parcel.writeInt(target.productIndex)
                `ProductId$$Parcelable`.write(target.productId, parcel, flags, identityMap)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): FavouriteOrderProductTarget {
            val index = parcel.readInt()
            return if (identityMap.containsKey(index)) {
                // Reaching a reserved index means the instance is still being built, so no
                // finished object exists to return.
                if (identityMap.isReserved(index)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get<FavouriteOrderProductTarget>(index)
            } else {
                // The handle stays reserved until construction completes, which is what lets the
                // check above detect a loop.
                val handle = identityMap.reserve()

                val productIndex = parcel.readInt()
                val productId = `ProductId$$Parcelable`.read(parcel, identityMap)

                val instance = FavouriteOrderProductTarget(productIndex, productId)

                // Recording the instance under both the handle and the written index lets later
                // back-references resolve whichever number they carry.
                identityMap.put(handle, instance)
                identityMap.put(index, instance)

                instance
            }
        }

        @JvmField val CREATOR = object : Parcelable.Creator<fi.valrano.app.purchase.products.`FavouriteOrderProductTarget$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): fi.valrano.app.purchase.products.`FavouriteOrderProductTarget$$Parcelable` {
                return fi.valrano.app.purchase.products.`FavouriteOrderProductTarget$$Parcelable`(`FavouriteOrderProductTarget$$Parcelable`.readFromParcel(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<fi.valrano.app.purchase.products.`FavouriteOrderProductTarget$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
