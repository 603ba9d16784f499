/*
 * Lets a CouponProductTarget cross an Android Parcel as an identity index, then
 * couponSequenceNumber, batchProductIndex and productId in that order. readFromParcel must consume
 * the values in the same order. The per-instance methods each start a fresh IdentityCollection.
 * The static pair shares one collection with the ProductId helpers, so identity indexes within one
 * parcel come from one numbering. A repeated reference to the same target is written as its index
 * alone and read back as the same object.
 */
package fi.valrano.app.purchase.products

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("UNCHECKED_CAST")
class `CouponProductTarget$$Parcelable`(private var data: CouponProductTarget) : Parcelable, ParcelWrapper<fi.valrano.app.purchase.products.CouponProductTarget> {

    override fun getParcel(): CouponProductTarget {
        return data
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `CouponProductTarget$$Parcelable`.writeToParcel(data, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun writeToParcel(target: CouponProductTarget, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A result of -1 means this target is new to the collection, so its fields follow. Any
            // other key is written alone as a back-reference.
            val handle = identityMap.getKey(target)
            if (handle != -1) {
                parcel.writeInt(handle)
            } else {
                val index = identityMap.put(target)
                parcel.writeInt(index)

                parcel.writeInt(target.couponSequenceNumber)
                parcel.writeInt(target.batchProductIndex)
                // The ProductId helper gets this same identity collection rather than a new one.
                `ProductId$$Parcelable`.write(target.productId, parcel, flags, identityMap)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): CouponProductTarget {
            val index = parcel.readInt()
            return if (identityMap.containsKey(index)) {
                // A reserved index belongs to an object whose fields are still being read.
                // Returning it would hand back an unfinished instance, so reading stops with an
                // exception.
                if (identityMap.isReserved(index)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get<CouponProductTarget>(index)
            } else {
                val handle = identityMap.reserve()

                // These reads mirror the writes exactly: two ints, then the ProductId. Reordering
                // either side shifts every later value in the parcel.
                val couponSequenceNumber = parcel.readInt()
                val batchProductIndex = parcel.readInt()
                val productId = `ProductId$$Parcelable`.read(parcel, identityMap)

                val instance = CouponProductTarget(couponSequenceNumber, batchProductIndex, productId)

                // Both the reserved handle and the written index are mapped to the finished
                // instance, so later back-references by either number resolve to it.
                identityMap.put(handle, instance)
                identityMap.put(index, instance)

                instance
            }
        }

        @JvmField val CREATOR = object : Parcelable.Creator<fi.valrano.app.purchase.products.`CouponProductTarget$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): fi.valrano.app.purchase.products.`CouponProductTarget$$Parcelable` {
                return fi.valrano.app.purchase.products.`CouponProductTarget$$Parcelable`(`CouponProductTarget$$Parcelable`.readFromParcel(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<fi.valrano.app.purchase.products.`CouponProductTarget$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
