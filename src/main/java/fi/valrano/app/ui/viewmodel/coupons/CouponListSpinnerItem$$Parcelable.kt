package fi.valrano.app.ui.viewmodel.coupons

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Field order in writeItem and readItem must match exactly, since the parcel carries no field
 * names.
 */
class `CouponListSpinnerItem$$Parcelable` (
    @JvmField var item: CouponListSpinnerItem
) : Parcelable, ParcelWrapper<CouponListSpinnerItem> {

    override fun getParcel(): CouponListSpinnerItem = item

    override fun describeContents(): Int { return 0 }

    /**
     * A fresh IdentityCollection per call keeps ids local to this one parcel write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) { writeItem(item, dest, flags, IdentityCollection()) }

        companion object { @JvmField val CREATOR = object : Parcelable.Creator<`CouponListSpinnerItem$$Parcelable`> {
            override fun createFromParcel(dest: Parcel): `CouponListSpinnerItem$$Parcelable` { return `CouponListSpinnerItem$$Parcelable`(
                readItem(dest, IdentityCollection())
            ) }
            override fun newArray(size: Int): Array<`CouponListSpinnerItem$$Parcelable`?> { return arrayOfNulls(size) }
        }

            /**
             * Called to read an object of type fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerItem
             * @param parcel  Parcel in which the object was written
             * @param identityMap Map tracking instances by id
             */
            @JvmStatic
            fun readItem(parcel: Parcel, identityMap: IdentityCollection): CouponListSpinnerItem {
                // An id already in identityMap means this instance was read earlier from the same
                // parcel.
                val ref = parcel.readInt()
                if (identityMap.containsKey(ref)) {
                    // A reserved id means the instance is still being built, so the back-reference
                    // cannot be resolved.
                    if (identityMap.isReserved(ref)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    }
                    return identityMap.get(ref) as CouponListSpinnerItem
                }
                val reservation = identityMap.reserve()
                // readString() must not return null here, or !! throws NullPointerException.
                val good = CouponListSpinnerItem(
                    parcel.readString()!!,
                    parcel.readInt() == 1
                )
                identityMap.put(reservation, good)
                identityMap.put(ref, good)
                return good
            }

            /**
             * Called to write object of type fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerItem
             * @param item CouponListSpinnerItem to be written
             * @param parcel The Parcel in which the object should be written
             * @param flags Additional flags

             * @param identityMap Map tracking instances by id
             */
            @JvmStatic
            fun writeItem(item: CouponListSpinnerItem, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
                // getKey returns -1 for an instance not yet written. Otherwise only its id is
                // written, and the reader reuses the earlier instance.
                val id = identityMap.getKey(item)
                if (id != -1) {
                    parcel.writeInt(id)
                    return
                }
                parcel.writeInt(identityMap.put(item))
                parcel.writeString(item.imageUrlPattern)
                parcel.writeInt(if (item.prize) 1 else 0)
            }
        }

}
