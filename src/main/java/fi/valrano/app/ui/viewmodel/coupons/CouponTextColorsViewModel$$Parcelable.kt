/*
 * Parcels the six color holders of a CouponTextColorsViewModel. Plain colors are ObservableInt
 * values, which are Parcelable and written whole; the two stateful colors are ObservableField
 * wrappers written as a presence marker plus their ColorStateList. writeItem and readItem walk the
 * fields in the same order (colorNormal, colorNormalStateful, colorGray, colorLinkButton,
 * colorLinkButtonStateful, colorPrice) and share one IdentityCollection per pass, so a repeated
 * instance becomes a bare id.
 */
package fi.valrano.app.ui.viewmodel.coupons

import android.content.res.ColorStateList
import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponTextColorsViewModel$$Parcelable` (
    @JvmField var item: CouponTextColorsViewModel
) : Parcelable, ParcelWrapper<CouponTextColorsViewModel> {

    override fun getParcel(): CouponTextColorsViewModel = item

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) { writeItem(item, dest, flags, IdentityCollection()) }

        companion object { @JvmField val CREATOR = object : Parcelable.Creator<`CouponTextColorsViewModel$$Parcelable`> {
            override fun createFromParcel(dest: Parcel): `CouponTextColorsViewModel$$Parcelable` { return `CouponTextColorsViewModel$$Parcelable`(
                readItem(dest, IdentityCollection())
            ) }
            override fun newArray(size: Int): Array<`CouponTextColorsViewModel$$Parcelable`?> { return arrayOfNulls(size) }
        }

            /**
             * Called to read an object of type fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel
             * @param parcel  Parcel in which the object was written
             * @param identityMap Map tracking instances by id
             */
            @JvmStatic
            fun readItem(parcel: Parcel, identityMap: IdentityCollection): CouponTextColorsViewModel {
                // A known ref returns the instance rebuilt earlier in this pass; a reserved one
                // signals that construction is still in progress.
                val ref = parcel.readInt()
                if (identityMap.containsKey(ref)) {
                    if (identityMap.isReserved(ref)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    }
                    return identityMap.get(ref) as CouponTextColorsViewModel
                }
                // The id is reserved before reading, so any reference back to this object during
                // construction is caught as a loop.
                val reservation = identityMap.reserve()
                val good = CouponTextColorsViewModel(
                    parcel.readParcelable<ObservableInt>(`CouponTextColorsViewModel$$Parcelable`::class.java.classLoader)!!,
                    { val isNotNull = parcel.readInt();if (isNotNull < 0) null else ObservableField<ColorStateList?>(
                        parcel.readParcelable<ColorStateList>(`CouponTextColorsViewModel$$Parcelable`::class.java.classLoader)
                         ) }()!!,
                    parcel.readParcelable<ObservableInt>(`CouponTextColorsViewModel$$Parcelable`::class.java.classLoader)!!,
                    parcel.readParcelable<ObservableInt>(`CouponTextColorsViewModel$$Parcelable`::class.java.classLoader)!!,
                    { val isNotNull = parcel.readInt();if (isNotNull < 0) null else ObservableField<ColorStateList?>(
                        parcel.readParcelable<ColorStateList>(`CouponTextColorsViewModel$$Parcelable`::class.java.classLoader)
                         ) }()!!,
                    parcel.readParcelable<ObservableInt>(`CouponTextColorsViewModel$$Parcelable`::class.java.classLoader)!!
                )
                // The placeholder reservation and the stream id both end up pointing at the
                // completed object.
                identityMap.put(reservation, good)
                identityMap.put(ref, good)
                return good
            }

            /**
             * Called to write object of type fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel
             * @param item CouponTextColorsViewModel to be written
             * @param parcel The Parcel in which the object should be written
             * @param flags Additional flags

             * @param identityMap Map tracking instances by id
             */
            @JvmStatic
            fun writeItem(item: CouponTextColorsViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
                // -1 means the instance has not been written yet in this pass.
                val id = identityMap.getKey(item)
                if (id != -1) {
                    parcel.writeInt(id)
                    return
                }
                // The id precedes the fields, matching the first readInt in readItem.
                parcel.writeInt(identityMap.put(item))
                // ObservableInt goes through writeParcelable, so each one is stored as a class
                // name plus its value rather than a bare int.
                parcel.writeParcelable(item.colorNormal, flags)
                // The marker is 1 for an existing wrapper. The default wrapper holds
                // ColorStateList.valueOf(Color.BLACK), which writeParcelable writes after the
                // marker.
                if (item.colorNormalStateful == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeParcelable(item.colorNormalStateful.get(), flags)
                }
                parcel.writeParcelable(item.colorGray, flags)
                parcel.writeParcelable(item.colorLinkButton, flags)
                // This is fifth in the stream, mirroring the fifth constructor argument in
                // readItem; moving it alone would misalign colorPrice.
                if (item.colorLinkButtonStateful == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeParcelable(item.colorLinkButtonStateful.get(), flags)
                }
                // colorPrice is last, so readItem's final readParcelable must remain its
                // counterpart.
                parcel.writeParcelable(item.colorPrice, flags)
            }
        }

}
