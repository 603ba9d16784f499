package fi.valrano.app.feature.gift_cards

import android.os.Parcel
import android.os.Parcelable

class `GiftCardItemsViewModel$$Parcelable`(
    var myModel: GiftCardItemsViewModel
) : Parcelable, org.parceler.f<GiftCardItemsViewModel> {
    override fun a(): GiftCardItemsViewModel = myModel
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts a new identity map, so repeated references are only
        // recognised within one parcel.
        writeToParcel(myModel, dest, flags, org.parceler.a())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`GiftCardItemsViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GiftCardItemsViewModel$$Parcelable` {
                return `GiftCardItemsViewModel$$Parcelable`(readFromParcel(parcel, org.parceler.a()))
            }

            override fun newArray(size: Int): Array<`GiftCardItemsViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: org.parceler.a): GiftCardItemsViewModel {
            // The first int is the reference id that writeToParcel wrote. No other fields follow
            // it.
            val id = parcel.readInt()
            if (identityMap.a(id)) {
                if (identityMap.d(id)) {
                    // An id that identityMap.d flags aborts reading with org.parceler.g rather
                    // than returning a half-built object.
                    throw org.parceler.g(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.b(id) as GiftCardItemsViewModel
            }
            val temp = identityMap.g()
            // Nothing else is read, so the list contents are never restored here.
            val tempObject = GiftCardItemsViewModel()
            identityMap.f(temp, tempObject)
            identityMap.f(id, tempObject)
            return tempObject
        }

        @JvmStatic
        fun writeToParcel(target: GiftCardItemsViewModel, parcel: Parcel, parcelFlags: Int, identityMap: org.parceler.a) {
            val id = identityMap.c(target)
            // -1 means target has not been written in this pass. A repeat occurrence writes just
            // its id, and the reader maps that id back to the same instance.
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identityMap.e(target))
            }
        }
    }
}
