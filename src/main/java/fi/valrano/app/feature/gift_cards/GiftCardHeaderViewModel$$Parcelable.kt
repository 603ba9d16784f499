/*
 * Moves a GiftCardHeaderViewModel into and out of a Parcel. After the identity int, write emits
 * giftCardCode through WatchedString$$Parcelable, sharing the identity map, and then
 * purchaseEnabled as a plain Parcelable; read takes them back in that order. Unlike the other
 * wrappers in this package there are no presence flags, so both fields must be non-null when read.
 * An instance seen before in the same pass is written as its identity only.
 */
package fi.valrano.app.feature.gift_cards

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import fi.valrano.app.ui.viewmodel.`WatchedString$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `GiftCardHeaderViewModel$$Parcelable`(
    @JvmField var model: GiftCardHeaderViewModel
) : Parcelable, ParcelWrapper<GiftCardHeaderViewModel> {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<`GiftCardHeaderViewModel$$Parcelable`> {
            // Each parcel read starts a fresh IdentityCollection.
            override fun createFromParcel(source: Parcel?) = `GiftCardHeaderViewModel$$Parcelable`(read(source!!, IdentityCollection()))
            override fun newArray(size: Int) = arrayOfNulls<`GiftCardHeaderViewModel$$Parcelable`?>(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): GiftCardHeaderViewModel {
            val identity = parcel.readInt()
            // A known identity returns the cached instance; a reserved one means the model is
            // still being built, and reading stops.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as GiftCardHeaderViewModel
            }
            val reservation = identityMap.reserve()
            // Passing the same identityMap lets a WatchedString shared with other objects in this
            // parcel come back as one instance.
            val giftCardCode = `WatchedString$$Parcelable`.read(parcel, identityMap)
            // readParcelable returns a new ObservableBoolean; a null result makes the constructor
            // call below throw.
            val purchaseEnabled = parcel.readParcelable<ObservableBoolean>(`GiftCardHeaderViewModel$$Parcelable`::class.java.classLoader)
            val model = GiftCardHeaderViewModel(giftCardCode!!, purchaseEnabled!!)
            identityMap.put(reservation, model)
            identityMap.put(identity, model)
            return model
        }

        @JvmStatic
        fun write(model: GiftCardHeaderViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(model)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(model))
                `WatchedString$$Parcelable`.write(model.giftCardCode, parcel, flags, identityMap)
                // purchaseEnabled is written through its own Parcelable implementation, outside
                // the identity map.
                parcel.writeParcelable(model.purchaseEnabled, flags)
            }
        }
    }

    override fun getParcel(): GiftCardHeaderViewModel = model

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = write(model, dest, flags, IdentityCollection())
}
