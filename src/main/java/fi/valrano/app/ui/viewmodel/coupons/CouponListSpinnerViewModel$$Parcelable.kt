/*
 * Wraps a CouponListSpinnerViewModel as an Android Parcelable by writing and reading its six
 * fields in one fixed order. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand off to writeItem or readItem, which share that map, so an instance met twice in one pass is
 * written once and later referenced by id. The read sequence must mirror the write sequence field
 * for field; reordering one without the other misaligns every value that follows.
 */
package fi.valrano.app.ui.viewmodel.coupons

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import fi.valrano.app.coupon4.CouponListSpinnerItemParceler
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponListSpinnerViewModel$$Parcelable` (
    @JvmField var item: CouponListSpinnerViewModel
) : Parcelable, ParcelWrapper<CouponListSpinnerViewModel> {

    override fun getParcel(): CouponListSpinnerViewModel = item

    override fun describeContents(): Int { return 0 }

    /**
     * Each top-level write begins with an empty identity map, so ids only have meaning within a
     * single parcel pass.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) { writeItem(item, dest, flags, IdentityCollection()) }

        companion object { @JvmField val CREATOR = object : Parcelable.Creator<`CouponListSpinnerViewModel$$Parcelable`> {
            // readItem's return type is nullable to match the nullable writeItem parameter; the !!
            // turns a null result into a NullPointerException here.
            override fun createFromParcel(dest: Parcel): `CouponListSpinnerViewModel$$Parcelable` { return `CouponListSpinnerViewModel$$Parcelable`(
                readItem(dest, IdentityCollection())!!
            ) }
            override fun newArray(size: Int): Array<`CouponListSpinnerViewModel$$Parcelable`?> { return arrayOfNulls(size) }
        }

            /**
             * Called to read an object of type fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel
             * @param parcel  Parcel in which the object was written
             * @param identityMap Map tracking instances by id
             */
            @JvmStatic
            fun readItem(parcel: Parcel, identityMap: IdentityCollection): CouponListSpinnerViewModel? {
                // The first int is the instance id: either a back-reference to an object already
                // rebuilt in this pass, or a new id whose fields follow.
                val ref = parcel.readInt()
                if (identityMap.containsKey(ref)) {
                    // A reserved id means that object is still being constructed further up the
                    // stack, so there is no finished instance to return.
                    if (identityMap.isReserved(ref)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    }
                    return identityMap.get(ref) as CouponListSpinnerViewModel?
                }
                // The slot is reserved before any field is read, so a nested read that refers back
                // to this object hits the reserved check above.
                val reservation = identityMap.reserve()
                // Kotlin evaluates arguments left to right, which keeps the reads in write order:
                // items, targetIndex, spinAllowed, spinPrompt, spinPromptAnimateInProgress,
                // userHasSeenSpinnerRules.
                val good = CouponListSpinnerViewModel(
                    CouponListSpinnerItemParceler().fromParcel(parcel) as ObservableList<CouponListSpinnerItem>,
                    { val isNotNull = parcel.readInt();if (isNotNull < 0) null else ObservableField(
                        { 
// The inner marker is negative when the field held null, and then no int follows. For example, the
// stream 1, 1, 3 yields ObservableField(3), and 1, -1 yields ObservableField(null).
if (parcel.readInt() < 0) null else parcel.readInt()
                         }())
                    }()!!,
                    parcel.readParcelable<ObservableBoolean>(`CouponListSpinnerViewModel$$Parcelable`::class.java.classLoader)!!,
                    { val isNotNull = parcel.readInt();if (isNotNull < 0) null else ObservableField(
                        parcel.readString()
                         ) }()!!,
                    parcel.readParcelable<ObservableBoolean>(`CouponListSpinnerViewModel$$Parcelable`::class.java.classLoader)!!,
                    parcel.readParcelable<ObservableBoolean>(`CouponListSpinnerViewModel$$Parcelable`::class.java.classLoader)!!
                )
                // The object is stored under both the reservation and the stream id, so later
                // back-references to ref resolve to this finished instance.
                identityMap.put(reservation, good)
                identityMap.put(ref, good)
                return good
            }

            /**
             * Called to write object of type fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel
             * @param item CouponListSpinnerViewModel to be written
             * @param parcel The Parcel in which the object should be written
             * @param flags Additional flags

             * @param identityMap Map tracking instances by id
             */
            @JvmStatic
            fun writeItem(item: CouponListSpinnerViewModel?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
                // getKey returns -1 for an instance not yet written in this pass.
                val id = identityMap.getKey(item)
                // A repeat is emitted as its bare id with no fields, and readItem answers it from
                // the map; a null item likewise writes only the id getKey returned.
                if (id != -1 || item == null) {
                    parcel.writeInt(id)
                    return
                }
                // put assigns the new id, which is written before the fields so readItem can
                // reserve the object's slot before reading them.
                parcel.writeInt(identityMap.put(item))
                // The item list goes through CouponListSpinnerItemParceler, whose fromParcel in
                // readItem must consume exactly what toParcel writes here.
                CouponListSpinnerItemParceler().toParcel(item.items, parcel)
                // This is a two-level null encoding: the outer marker covers the ObservableField
                // and the inner one covers its Int. The default ObservableField(0) writes 1, 1, 0.
                if (item.targetIndex == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    if (item.targetIndex.get() == null) {
                        parcel.writeInt(-1)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(item.targetIndex.get()!!)
                    }
                }
                // ObservableBoolean is itself Parcelable, so it is written whole and read back
                // with readParcelable using this class's loader.
                parcel.writeParcelable(item.spinAllowed, flags)
                if (item.spinPrompt == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // writeString accepts null, so a spinPrompt holding null is written after the
                    // 1 marker and read back as ObservableField(null).
                    parcel.writeString(item.spinPrompt.get())
                }
                parcel.writeParcelable(item.spinPromptAnimateInProgress, flags)
                parcel.writeParcelable(item.userHasSeenSpinnerRules, flags)
            }
        }

}
