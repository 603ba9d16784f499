/*
 * Carries a ProductContext through a Parcel in this order: identity key, categoryId, a list length
 * or -1, then each parent ProductId via ProductId$$Parcelable. The same IdentityCollection is
 * threaded through the nested calls, so a ProductId seen earlier in the parcel is written as a key
 * and read back as one shared instance. read must consume values in exactly the order write
 * produced them.
 */
package fi.valrano.app.purchase.products.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ProductContext$$Parcelable`(@JvmField var productContext : ProductContext?) : Parcelable, ParcelWrapper<ProductContext?> {
    override fun getParcel(): ProductContext? {
        return productContext
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(productContext, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun write(productContext: ProductContext?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(productContext)
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            dest.writeInt(identityMap.put(productContext))
            dest.writeString(productContext!!.categoryId)
            // -1 marks an absent list. A count such as 2 is followed by exactly two ProductId
            // records.
            if (productContext.parentProducts == null) dest.writeInt(-1)
            else {
                dest.writeInt(productContext.parentProducts.size)
                for (productId1 in productContext.parentProducts) {
                    // Passing the shared identityMap means a ProductId already written elsewhere
                    // in this parcel shrinks to its key here.
                    `ProductId$$Parcelable`.write(productId1, dest, flags, identityMap)
                }
            }

        }

        @JvmStatic
        fun read(dest: Parcel, identityMap: IdentityCollection): ProductContext {
            val productContext1: ProductContext?
            val id = dest.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable" +
                            " and deseralization cannot continue.  This error is most likely due to using" +
                            " @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id) as ProductContext
            }
            // The slot is reserved before the nested ProductId reads, so those reads run while
            // this context is marked in progress.
            val reservedId = identityMap.reserve()
            val CategoryId : String?
            CategoryId = dest.readString()
            val int = dest.readInt()
            val parentProducts: MutableList<ProductId>?
            if (int < 0) {
                parentProducts = null
            } else {
                parentProducts = ArrayList(int)
                // 0..int - 1 visits int indices; for example, 3 reads items 0, 1 and 2 in the
                // order they were written.
                for (i in 0..int - 1) {
                    parentProducts.add(`ProductId$$Parcelable`.read(dest, identityMap))
                }
            }
            productContext1 = ProductContext(CategoryId, parentProducts!!)
            // Registering under both keys lets later references, whether to the reserved slot or
            // to the written id, resolve to this instance.
            identityMap.put(reservedId, productContext1)
            identityMap.put(id, productContext1)
            return productContext1
        }

        @JvmField val CREATOR = object : Parcelable.Creator<`ProductContext$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `ProductContext$$Parcelable` {
                return `ProductContext$$Parcelable`(read(source, IdentityCollection()));

            }

            override fun newArray(size: Int): Array<`ProductContext$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

}
