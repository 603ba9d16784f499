/*
 * Parcels a CouponTermsViewModel's two observable texts, limitationsText and then promotionText.
 * Each field goes out as a presence marker followed by its string, and readItem wraps the string
 * back in a new ObservableField. The identity id written ahead of the fields lets a second
 * occurrence of the same instance in one pass collapse to a bare id, which readItem returns from
 * its map.
 */
package fi.valrano.app.ui.viewmodel.coupons

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponTermsViewModel$$Parcelable` (
    @JvmField var item: CouponTermsViewModel
) : Parcelable, ParcelWrapper<CouponTermsViewModel> {

    override fun getParcel(): CouponTermsViewModel = item

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) { writeItem(item, dest, flags, IdentityCollection()) }

        companion object { @JvmField val CREATOR = object : Parcelable.Creator<`CouponTermsViewModel$$Parcelable`> {
            override fun createFromParcel(dest: Parcel): `CouponTermsViewModel$$Parcelable` { return `CouponTermsViewModel$$Parcelable`(
                readItem(dest, IdentityCollection())
            ) }
            override fun newArray(size: Int): Array<`CouponTermsViewModel$$Parcelable`?> { return arrayOfNulls(size) }
        }

            /**
             * Called to read an object of type fi.valrano.app.ui.viewmodel.coupons.CouponTermsViewModel
             * @param parcel  Parcel in which the object was written
             * @param identityMap Map tracking instances by id
             */
            @JvmStatic
            fun readItem(parcel: Parcel, identityMap: IdentityCollection): CouponTermsViewModel {
                // ref is either a known id, answered from the map, or a new one whose two text
                // records follow.
                val ref = parcel.readInt()
                if (identityMap.containsKey(ref)) {
                    if (identityMap.isReserved(ref)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    }
                    return identityMap.get(ref) as CouponTermsViewModel
                }
                // The slot is reserved before the constructor runs, so a reference back to this
                // object during construction trips the reserved check.
                val reservation = identityMap.reserve()
                val good = CouponTermsViewModel(
                    { val isNotNull = parcel.readInt();if (isNotNull < 0) null else ObservableField<String?>(
                        parcel.readString()
                         ) }()!!,
                    { val isNotNull = parcel.readInt();if (isNotNull < 0) null else ObservableField<String?>(
                        parcel.readString()
                         ) }()!!
                )
                // Both keys map to the finished object: the reservation replaces its placeholder,
                // and ref serves later back-references.
                identityMap.put(reservation, good)
                identityMap.put(ref, good)
                return good
            }

            /**
             * Called to write object of type fi.valrano.app.ui.viewmodel.coupons.CouponTermsViewModel
             * @param item CouponTermsViewModel to be written
             * @param parcel The Parcel in which the object should be written
             * @param flags Additional flags

             * @param identityMap Map tracking instances by id
             */
            @JvmStatic
            fun writeItem(item: CouponTermsViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
                // A result of -1 from getKey means this is the instance's first sighting in this
                // pass.
                val id = identityMap.getKey(item)
                if (id != -1) {
                    parcel.writeInt(id)
                    return
                }
                parcel.writeInt(identityMap.put(item))
                // The marker is 1 whenever the ObservableField exists. Its contents may still be
                // null, which writeString records as a null string.
                if (item.limitationsText == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(item.limitationsText.get())
                }
                // This uses the same encoding as limitationsText and must stay second, matching
                // the constructor argument order in readItem.
                if (item.promotionText == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(item.promotionText.get())
                }
            }
        }

}
