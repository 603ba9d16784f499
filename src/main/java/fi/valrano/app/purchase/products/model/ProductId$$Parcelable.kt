/*
 * Writes a ProductId as an identity key followed by its rawIntraId string, and reads it back in
 * that order. The ProductContext and ProductRef wrappers call these static methods with their own
 * shared IdentityCollection, so a repeated id collapses to its key.
 */
package fi.valrano.app.purchase.products.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ProductId$$Parcelable`(@JvmField var productId : ProductId?) : Parcelable, ParcelWrapper<ProductId?> {
    override fun getParcel(): ProductId? {
        return productId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(productId, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun write(productId: ProductId?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(productId)
            // An id already present in the collection is emitted as its key only, without the
            // string.
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            dest.writeInt(identityMap.put(productId))
            // rawIntraId returns intraId, so the string read back rebuilds an equal ProductId.
            dest.writeString(productId!!.rawIntraId)

        }

        @JvmStatic
        fun read(dest: Parcel, identityMap: IdentityCollection): ProductId {
            val productId: ProductId?
            val id = dest.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved key here points back into a ProductId that is still being built.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable" +
                            " and deseralization cannot continue.  This error is most likely due to using" +
                            " @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id) as ProductId
            }
            // The slot is reserved before the string is read and is filled once the ProductId
            // exists.
            val reservedId = identityMap.reserve()
            val intraId : String?
            intraId = dest.readString()
            productId = ProductId(intraId!!)
            identityMap.put(reservedId, productId)
            identityMap.put(id, productId)
            return productId
        }

        @JvmField val CREATOR = object : Parcelable.Creator<`ProductId$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `ProductId$$Parcelable` {
                return `ProductId$$Parcelable`(read(source, IdentityCollection()));

            }

            override fun newArray(size: Int): Array<`ProductId$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

}
