/*
 * Writes a CouponProductChild into an Android Parcel and reads it back using Parceler's identity
 * scheme. Each child is written as an integer key, then name, product id, product number and group
 * number in that order, and writeChild and readChild must keep this order in step. writeToParcel
 * and CREATOR start a fresh IdentityCollection, while the @JvmStatic helpers accept a caller's
 * collection so a shared child is written once.
 */
package fi.valrano.app.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponProductChild$$Parcelable`(var child: CouponProductChild) : Parcelable, ParcelWrapper<CouponProductChild> {
    override fun getParcel(): CouponProductChild? {
        return child
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        `CouponProductChild$$Parcelable`.writeChild(child, parcel, i, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CouponProductChild$$Parcelable`> = object : Parcelable.Creator<`CouponProductChild$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CouponProductChild$$Parcelable` {
                return `CouponProductChild$$Parcelable`(`CouponProductChild$$Parcelable`.readChild(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`CouponProductChild$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun readChild(parcel: Parcel, identityMap: IdentityCollection): CouponProductChild {
            val idInParcel = parcel.readInt()
            // A known key returns the instance read earlier in this pass; a reserved one means a
            // cycle back into a child that is still being built.
            return if (identityMap.containsKey(idInParcel)) {
                if (identityMap.isReserved(idInParcel)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                identityMap.get(idInParcel) as CouponProductChild
            } else {
                // Reserving the slot before reading fields lets a nested read that loops back hit
                // the reserved check above.
                val id = identityMap.reserve()
                val name = parcel.readString()
                val productIdentifier = `ProductId$$Parcelable`.read(parcel, identityMap)
                val productNumber = parcel.readString()
                val group = parcel.readInt()

                // Building the child reruns the init check, so a parcel carrying group 0 fails
                // here just as direct construction would.
                CouponProductChild(
                    name = name!!,
                    productId = productIdentifier,
                    productNumber = productNumber!!,
                    groupNumber = group
                ).also { childProduct ->
                    identityMap.put(id, childProduct)
                    identityMap.put(idInParcel, childProduct)
                }
            }
        }

        @JvmStatic
        fun writeChild(child: CouponProductChild, parcel: Parcel, i: Int, identityMap: IdentityCollection) {
            // A key of -1 means the child is not yet written in this pass; any other key is
            // written alone as a back-reference.
            val id = identityMap.getKey(child)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // The key returned by put is written first so readChild can register the instance
                // under it.
                parcel.writeInt(identityMap.put(child))
                parcel.writeString(child.name)
                `ProductId$$Parcelable`.write(child.productId, parcel, i, identityMap)
                parcel.writeString(child.productNumber)
                parcel.writeInt(child.groupNumber)
            }
        }
    }
}
