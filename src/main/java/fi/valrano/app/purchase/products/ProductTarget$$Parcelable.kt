/*
 * Lets a ProductTarget cross an Android Parcel as an identity index, then productId, then an
 * optional index. The optional index is a marker int, followed by the value only when present. The
 * instance writeToParcel and the CREATOR each start a fresh IdentityCollection. The static pair
 * shares one with the ProductId helpers, so repeated objects in one parcel become back-references.
 * readFromParcel must consume exactly what writeToParcel produced, in the same order.
 */
package fi.valrano.app.purchase.products

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("UNCHECKED_CAST")
class `ProductTarget$$Parcelable`(private var data: ProductTarget) : Parcelable, ParcelWrapper<fi.valrano.app.purchase.products.ProductTarget> {

    override fun getParcel(): ProductTarget {
        return data
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `ProductTarget$$Parcelable`.writeToParcel(data, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun writeToParcel(target: fi.valrano.app.purchase.products.ProductTarget, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A result of -1 means this target is new here and its fields follow. Any other key is
            // written alone.
            val handle = identityMap.getKey(target)
            if (handle != -1) {
                parcel.writeInt(handle)
            } else {
                val index = identityMap.put(target)
                parcel.writeInt(index)

                `ProductId$$Parcelable`.write(target.productId, parcel, flags, identityMap)

                // Encodes the nullable index with a marker. For example, null is written as the
                // single int -1, and index 3 as 1 followed by 3.
                val indexNullability = target.index
                if (indexNullability == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(indexNullability)
                }
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): fi.valrano.app.purchase.products.ProductTarget {
            val index = parcel.readInt()
            return if (identityMap.containsKey(index)) {
                if (identityMap.isReserved(index)) {
                    // A reserved index is still under construction, so no complete instance exists
                    // to hand back.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get<fi.valrano.app.purchase.products.ProductTarget>(index)
            } else {
                val handle = identityMap.reserve()

                // productId is read before the marker because it was written first; swapping these
                // would misread both.
                val productId = `ProductId$$Parcelable`.read(parcel, identityMap)

                // The marker test is >= 0, so -1 gives null and 1 means an int follows. For
                // example, the pair 1, 3 becomes index 3, while -1 consumes no further int.
                val indexIsNonNull = parcel.readInt() >= 0
                val indexNonNullable = if (indexIsNonNull) parcel.readInt() else null

                val instance = fi.valrano.app.purchase.products.ProductTarget(productId, indexNonNullable)

                // The finished instance is mapped under both the reserved handle and the written
                // index, so back-references by either number resolve to it.
                identityMap.put(handle, instance)
                identityMap.put(index, instance)

                instance
            }
        }

        @JvmField val CREATOR = object : Parcelable.Creator<fi.valrano.app.purchase.products.`ProductTarget$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): fi.valrano.app.purchase.products.`ProductTarget$$Parcelable` {
                return fi.valrano.app.purchase.products.`ProductTarget$$Parcelable`(`ProductTarget$$Parcelable`.readFromParcel(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<fi.valrano.app.purchase.products.`ProductTarget$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
