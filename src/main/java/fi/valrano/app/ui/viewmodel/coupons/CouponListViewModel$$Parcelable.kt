/*
 * Parcels a CouponListViewModel: its list of CouponListItemViewModel entries, the first and last
 * visible indexes, and the nullable scroll target. writeItem emits an instance id followed by the
 * fields, and readItem rebuilds them in the same order through the constructor. The single
 * IdentityCollection created per pass is handed down to CouponListItemViewModel$$Parcelable, so
 * the list entries draw ids from the same map as this model.
 */
package fi.valrano.app.ui.viewmodel.coupons

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponListViewModel$$Parcelable` (
    @JvmField var item: CouponListViewModel
) : Parcelable, ParcelWrapper<CouponListViewModel> {

    override fun getParcel(): CouponListViewModel = item

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) { writeItem(item, dest, flags, IdentityCollection()) }

        companion object { @JvmField val CREATOR = object : Parcelable.Creator<`CouponListViewModel$$Parcelable`> {
            override fun createFromParcel(dest: Parcel): `CouponListViewModel$$Parcelable` { return `CouponListViewModel$$Parcelable`(
                readItem(dest, IdentityCollection())
            ) }
            override fun newArray(size: Int): Array<`CouponListViewModel$$Parcelable`?> { return arrayOfNulls(size) }
        }

            /**
             * Called to read an object of type fi.valrano.app.ui.viewmodel.coupons.CouponListViewModel
             * @param parcel  Parcel in which the object was written
             * @param identityMap Map tracking instances by id
             */
            @JvmStatic
            fun readItem(parcel: Parcel, identityMap: IdentityCollection): CouponListViewModel {
                // If the map already holds this id it is a back-reference; otherwise a fresh
                // object with its fields follows.
                val ref = parcel.readInt()
                if (identityMap.containsKey(ref)) {
                    if (identityMap.isReserved(ref)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    }
                    return identityMap.get(ref) as CouponListViewModel
                }
                // The slot is reserved before the nested list read, so an entry that refers back
                // to this model is detected as a loop.
                val reservation = identityMap.reserve()
                // The list is read as a count followed by that many entry records. A count of 0
                // gives the range 0..-1, which is empty, so the result is an empty
                // ObservableArrayList.
                val good = CouponListViewModel(
                    { val isNotNull = parcel.readInt();if (isNotNull < 0) null else ObservableArrayList<fi.valrano.app.ui.viewmodel.coupons.CouponListItemViewModel>().apply{ for(i in 0..(isNotNull-1)) { this.add(
                                { `CouponListItemViewModel$$Parcelable`.readModel(parcel, identityMap) }()) } }
                    }()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    { val isNotNull = parcel.readInt();if (isNotNull < 0) null else ObservableField(
                        { 
// This uses the same two-marker scheme as writeItem: the stream 1, -1 gives ObservableField(null),
// which is what the default scrollTargetIndex writes.
if (parcel.readInt() < 0) null else parcel.readInt()
                         }())
                    }()!!
                )
                // The reservation placeholder is replaced by the finished object, and ref is also
                // bound so later back-references resolve.
                identityMap.put(reservation, good)
                identityMap.put(ref, good)
                return good
            }

            /**
             * Called to write object of type fi.valrano.app.ui.viewmodel.coupons.CouponListViewModel
             * @param item CouponListViewModel to be written
             * @param parcel The Parcel in which the object should be written
             * @param flags Additional flags

             * @param identityMap Map tracking instances by id
             */
            @JvmStatic
            fun writeItem(item: CouponListViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
                val id = identityMap.getKey(item)
                if (id != -1) {
                    parcel.writeInt(id)
                    return
                }
                // The new id goes out before any field so readItem meets it first and can reserve
                // a slot.
                parcel.writeInt(identityMap.put(item))
                if (item.items == null) {
                    parcel.writeInt(-1)
                } else {
                    // The size is written first, then each entry through
                    // CouponListItemViewModel$$Parcelable with the same identity map. A list of
                    // two entries writes 2 and then two entry records.
                    parcel.writeInt(item.items.size)
                    for (item_items in item.items) {
                        `CouponListItemViewModel$$Parcelable`.writeModel(item_items, parcel, flags, identityMap)
                    }
                }
                // The visible indexes are raw ints with no marker, so their default of -1 is
                // written as is.
                parcel.writeInt(item.firstVisibleItemIndex)
                parcel.writeInt(item.lastVisibleItemIndex)
                // scrollTargetIndex defaults to an empty ObservableField, which writes 1 and then
                // -1 for its null content.
                if (item.scrollTargetIndex == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    if (item.scrollTargetIndex.get() == null) {
                        parcel.writeInt(-1)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(item.scrollTargetIndex.get()!!)
                    }
                }
            }
        }

}
