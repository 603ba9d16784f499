/*
 * Lets a CategoryTarget cross an Android Parcel. Writing puts down an identity index followed by
 * categoryId, and reading rebuilds the target from the same sequence. The instance writeToParcel
 * and the CREATOR each start a fresh IdentityCollection. The static writeToParcel and
 * readFromParcel accept a shared one, so an instance met twice in one parcel is sent once and
 * later referred to by index. Only categoryId is carried: the selected flag is not written, so a
 * rebuilt target always starts unselected.
 */
package fi.valrano.app.purchase.products

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("UNCHECKED_CAST")
class `CategoryTarget$$Parcelable`(private var data: CategoryTarget) : Parcelable, ParcelWrapper<fi.valrano.app.purchase.products.CategoryTarget> {

    override fun getParcel(): CategoryTarget {
        return data
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `CategoryTarget$$Parcelable`.writeToParcel(data, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmStatic
        fun writeToParcel(target: CategoryTarget, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey answers -1 when this target is not yet in the collection. Any other value
            // means it was already written, so only that index goes out and the field data is
            // skipped.
            val handle = identityMap.getKey(target)
            if (handle != -1) {
                parcel.writeInt(handle)
            } else {
                val index = identityMap.put(target)
                parcel.writeInt(index)

                parcel.writeString(target.categoryId)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): CategoryTarget {
            val index = parcel.readInt()
            // An index already in the collection points to an instance rebuilt earlier in this
            // parcel, so that same object is returned rather than a copy.
            return if (identityMap.containsKey(index)) {
                if (identityMap.isReserved(index)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get<CategoryTarget>(index)
            } else {
                // The reserved handle marks an instance still under construction until both puts
                // below. A read that reaches a reserved index ends in the loop exception above.
                val handle = identityMap.reserve()

                // The writer only sends the non-null categoryId, so a null here means the parcel
                // is out of step, and the non-null assertion throws.
                val categoryId = parcel.readString()!!

                val instance = CategoryTarget(categoryId)

                identityMap.put(handle, instance)
                identityMap.put(index, instance)

                instance
            }
        }

        @JvmField val CREATOR = object : Parcelable.Creator<fi.valrano.app.purchase.products.`CategoryTarget$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): fi.valrano.app.purchase.products.`CategoryTarget$$Parcelable` {
                return fi.valrano.app.purchase.products.`CategoryTarget$$Parcelable`(`CategoryTarget$$Parcelable`.readFromParcel(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<fi.valrano.app.purchase.products.`CategoryTarget$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
