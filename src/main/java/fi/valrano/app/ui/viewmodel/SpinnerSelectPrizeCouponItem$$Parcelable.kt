/*
 * Lets a SpinnerSelectPrizeCouponItem travel through an Android Parcel by wrapping it in a
 * Parcelable that also implements Parceler's ParcelWrapper. Writing goes from writeToParcel to
 * writeItem, and reading goes from CREATOR.createFromParcel to readFromParcel. Each of those calls
 * starts from a fresh IdentityCollection. That collection maps each instance to an int key, so an
 * item met again in the same parcel is written as its key alone and read back as the same object.
 * readFromParcel must consume the values in exactly the order writeItem writes them.
 */
package fi.valrano.app.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable

import androidx.databinding.ObservableBoolean

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SpinnerSelectPrizeCouponItem$$Parcelable` : Parcelable, ParcelWrapper<SpinnerSelectPrizeCouponItem> {

    /**
     * The wrapped item, possibly null; getParcel hands it back after a read.
     */
    @JvmField
    var mItem: SpinnerSelectPrizeCouponItem? = null

    constructor(item: SpinnerSelectPrizeCouponItem?) {
        mItem = item
    }

    override
    fun getParcel(): SpinnerSelectPrizeCouponItem? {
        return mItem
    }

    override
    fun writeToParcel(parcel: Parcel, flags: Int) {
        writeItem(mItem, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<`SpinnerSelectPrizeCouponItem$$Parcelable`> {
            override
            fun createFromParcel(parcel: Parcel): `SpinnerSelectPrizeCouponItem$$Parcelable` {
                return `SpinnerSelectPrizeCouponItem$$Parcelable`(`SpinnerSelectPrizeCouponItem$$Parcelable`.readFromParcel(parcel, IdentityCollection()))
            }

            override
            fun newArray(size: Int): Array<`SpinnerSelectPrizeCouponItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): SpinnerSelectPrizeCouponItem? {
            val nextId = parcel.readInt()
            // An instance already read from this parcel is reused
            if (identityMap.containsKey(nextId)) {
                // A key that is reserved but not yet filled belongs to an item still being built,
                // so meeting it again here means a loop.
                if (identityMap.isReserved(nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(nextId) as SpinnerSelectPrizeCouponItem?
            }
            // The slot is reserved before the fields are read, so a nested read that points back
            // to this item is caught by the check above.
            val reservation = identityMap.reserve()
            val offerId = parcel.readString()
            val name = parcel.readString()
            val description = parcel.readString()
            val discountText = parcel.readString()
            val validUntilText = parcel.readString()
            // Stored as 1 or 0; any value other than 1 reads back as false.
            val available = parcel.readInt() == 1
            val selected = parcel.readParcelable<Parcelable>(`SpinnerSelectPrizeCouponItem$$Parcelable`::class.java.classLoader) as ObservableBoolean
            val ctaText = parcel.readString()
            val model = SpinnerSelectPrizeCouponItem(offerId!!, name!!, description!!, discountText, validUntilText!!, available, selected, ctaText)
            // Registered under both the reservation and the parcel key, so later references by
            // either key resolve to this same instance.
            identityMap.put(reservation, model)
            identityMap.put(nextId, model)
            return model
        }

        @JvmStatic
        fun writeItem(item: SpinnerSelectPrizeCouponItem?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A result of -1 means the item has not yet been written into this parcel.
            val nextId = identityMap.getKey(item)
            if (nextId != -1) {
                parcel.writeInt(nextId)
            } else {
                parcel.writeInt(identityMap.put(item))
                parcel.writeString(item!!.offerId)
                parcel.writeString(item.name)
                parcel.writeString(item.description)
                parcel.writeString(item.discountText)
                parcel.writeString(item.validUntilText)
                parcel.writeInt(if(item.available) 1 else 0)
                parcel.writeParcelable(item.selected, flags)
                parcel.writeString(item.ctaText)
            }
        }
    }
}
