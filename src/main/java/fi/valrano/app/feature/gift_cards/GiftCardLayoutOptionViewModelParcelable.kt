/*
 * Turns a GiftCardLayoutOptionViewModel into a Parcelable as an identity id followed, on first
 * write, by its layout and a selection flag, and rebuilds it reading those in the same order. The
 * same IdentityCollection is handed to GiftCardLayoutOption's wrapper, so layouts shared between
 * rows come back shared. CREATOR and the instance writeToParcel start with a new map. The click
 * listener is not written, so a restored row has none until setListener is called.
 */
package fi.valrano.app.feature.gift_cards

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.feature.gift_cards.model.`GiftCardLayoutOption$$Parcelable`

class `GiftCardLayoutOptionViewModel$$Parcelable`(
    var myModel: GiftCardLayoutOptionViewModel
) : Parcelable, org.parceler.ParcelWrapper<GiftCardLayoutOptionViewModel> {
    override fun getParcel(): GiftCardLayoutOptionViewModel = myModel
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeToParcel(myModel, dest, flags, org.parceler.IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`GiftCardLayoutOptionViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GiftCardLayoutOptionViewModel$$Parcelable` {
                return `GiftCardLayoutOptionViewModel$$Parcelable`(readFromParcel(parcel, org.parceler.IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GiftCardLayoutOptionViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: org.parceler.IdentityCollection): GiftCardLayoutOptionViewModel {
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved id belongs to an object still being built further up this read, so
                // returning it would hand out an unfinished instance.
                if (identityMap.isReserved(id)) {
                    throw org.parceler.ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.get(id) as GiftCardLayoutOptionViewModel
            }
            val temp = identityMap.reserve()
            // The layout is read before construction because the constructor needs it; the
            // reserved slot stays open meanwhile.
            val layout = `GiftCardLayoutOption$$Parcelable`.readEntity(parcel, identityMap)
            val tempObject = GiftCardLayoutOptionViewModel(layout)
            identityMap.put(temp, tempObject)
            tempObject.isSelected = parcel.readInt() == 1
            identityMap.put(id, tempObject)
            return tempObject
        }

        @JvmStatic
        fun writeToParcel(target: GiftCardLayoutOptionViewModel, parcel: Parcel, parcelFlags: Int, identityMap: org.parceler.IdentityCollection) {
            val id = identityMap.getKey(target)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identityMap.put(target))
                `GiftCardLayoutOption$$Parcelable`.writeEntity(target.layout, parcel, parcelFlags, identityMap)
                // Written as 1 or 0; on read any value other than 1 becomes false.
                parcel.writeInt(if (target.isSelected) 1 else 0)
            }
        }
    }
}
