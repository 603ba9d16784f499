package fi.valrano.app.feature.gift_cards

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.giftcards2.GiftCardItemsConverter

class `GiftCardsViewModel$$Parcelable`(
    var myModel: GiftCardsViewModel
) : Parcelable, org.parceler.f<GiftCardsViewModel> {
    override fun a(): GiftCardsViewModel = myModel
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeToParcel(myModel, dest, flags, org.parceler.a())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`GiftCardsViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GiftCardsViewModel$$Parcelable` {
                return `GiftCardsViewModel$$Parcelable`(readFromParcel(parcel, org.parceler.a()))
            }

            override fun newArray(size: Int): Array<`GiftCardsViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: org.parceler.a): GiftCardsViewModel {
            val id = parcel.readInt()
            if (identityMap.a(id)) {
                if (identityMap.d(id)) {
                    throw org.parceler.g(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.b(id) as GiftCardsViewModel
            }
            val temp = identityMap.g()
            // Items go through GiftCardItemsConverter without identityMap, so a shared items
            // instance is written again wherever it appears. Field order: id, items, shown.
            val items = GiftCardItemsConverter().readFromParcel(parcel)
            val shown = parcel.readInt() == 1
            // Both fields are constructor arguments, so the object is built and registered only
            // after every field has been read.
            val tempObject = GiftCardsViewModel(items, shown)
            identityMap.f(temp, tempObject)
            identityMap.f(id, tempObject)
            return tempObject
        }

        @JvmStatic
        fun writeToParcel(target: GiftCardsViewModel, parcel: Parcel, parcelFlags: Int, identityMap: org.parceler.a) {
            val id = identityMap.c(target)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identityMap.e(target))
                GiftCardItemsConverter().writeToParcel(target.items, parcel)
                // Written as 1 or 0 to match the == 1 check when reading.
                parcel.writeInt(if (target.shown) 1 else 0)
            }
        }

    }
}
