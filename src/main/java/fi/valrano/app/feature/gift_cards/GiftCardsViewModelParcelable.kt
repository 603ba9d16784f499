/*
 * Turns a GiftCardsViewModel into a Parcelable as an identity id followed, on first write, by the
 * items and the shown flag, and rebuilds a new instance reading them in that order. The list goes
 * through GiftCardItemsConverter, which gets no IdentityCollection, so its parceling is the
 * converter's own and not tracked by this map. CREATOR and the instance writeToParcel each start
 * with a new map.
 */
package fi.valrano.app.feature.gift_cards

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.giftcards2.GiftCardItemsConverter

class `GiftCardsViewModel$$Parcelable`(
    var myModel: GiftCardsViewModel
) : Parcelable, org.parceler.ParcelWrapper<GiftCardsViewModel> {
    override fun getParcel(): GiftCardsViewModel = myModel
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeToParcel(myModel, dest, flags, org.parceler.IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`GiftCardsViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GiftCardsViewModel$$Parcelable` {
                return `GiftCardsViewModel$$Parcelable`(readFromParcel(parcel, org.parceler.IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GiftCardsViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: org.parceler.IdentityCollection): GiftCardsViewModel {
            val id = parcel.readInt()
            // A repeated id returns the instance built earlier in this parcel; a still-reserved
            // one means that instance is not finished, so reading stops with an exception.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw org.parceler.ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.get(id) as GiftCardsViewModel
            }
            val temp = identityMap.reserve()
            // Both values are read before construction because the constructor takes them; the
            // order must mirror writeToParcel.
            val items = GiftCardItemsConverter().fromParcel(parcel)
            val shown = parcel.readInt() == 1
            val tempObject = GiftCardsViewModel(items, shown)
            identityMap.put(temp, tempObject)
            identityMap.put(id, tempObject)
            return tempObject
        }

        @JvmStatic
        fun writeToParcel(target: GiftCardsViewModel, parcel: Parcel, parcelFlags: Int, identityMap: org.parceler.IdentityCollection) {
            val id = identityMap.getKey(target)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identityMap.put(target))
                GiftCardItemsConverter().toParcel(target.items, parcel)
                // The flag travels as 1 or 0; any other value reads back as false.
                parcel.writeInt(if (target.shown) 1 else 0)
            }
        }

    }
}
