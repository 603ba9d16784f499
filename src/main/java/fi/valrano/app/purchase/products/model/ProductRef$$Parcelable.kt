/*
 * Serializes a ProductRef as its identity key followed by a nested ProductId record and a nested
 * ProductContext record, all sharing one IdentityCollection. If the ref's id also appears among
 * the context's parent products, the later occurrence is written only as a key. read reverses the
 * same sequence.
 */
package fi.valrano.app.purchase.products.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ProductRef$$Parcelable`(@JvmField var productRef : ProductRef?) : Parcelable, ParcelWrapper<ProductRef?> {
    override fun getParcel(): ProductRef? {
        return productRef
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(productRef, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun write(productRef: ProductRef?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(productRef)
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            dest.writeInt(identityMap.put(productRef))
            // The id is written before the context. read depends on this order, since it reads
            // ProductId first and then ProductContext.
            `ProductId$$Parcelable`.write(productRef!!.id, dest, flags, identityMap)
            `ProductContext$$Parcelable`.write(productRef.context, dest, flags, identityMap)
        }

        @JvmStatic
        fun read(dest: Parcel, identityMap: IdentityCollection): ProductRef {
            val productRef: ProductRef?
            val id = dest.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable" +
                            " and deseralization cannot continue.  This error is most likely due to using" +
                            " @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id) as ProductRef
            }
            // The slot is reserved before both nested reads, so a nested record that pointed back
            // to this ref would hit the reserved-key check.
            val reservedId = identityMap.reserve()
            val id1 : ProductId?
            id1 = `ProductId$$Parcelable`.read(dest, identityMap)
            val context : ProductContext?
            context = `ProductContext$$Parcelable`.read(dest, identityMap)
            productRef = ProductRef(id1!!, context!!)
            // The finished ref fills its reserved slot and is mapped to its written key for later
            // references.
            identityMap.put(reservedId, productRef)
            identityMap.put(id, productRef)
            return productRef
        }



        @JvmField val CREATOR = object : Parcelable.Creator<`ProductRef$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `ProductRef$$Parcelable` {
                return `ProductRef$$Parcelable`(read(source, IdentityCollection()));

            }

            override fun newArray(size: Int): Array<`ProductRef$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

}
