/*
 * Turns a GiftCardItemsViewModel into a Parcelable and back through a per-parcel
 * IdentityCollection, so an instance met twice is written once and read back as the same object.
 * Only an int id goes into the parcel: writing emits the map's existing key or a new one, and
 * reading maps that id to a freshly built, empty GiftCardItemsViewModel. CREATOR and the instance
 * writeToParcel start a fresh map each time, while other wrappers call the static methods with
 * their own map.
 */
package fi.valrano.app.feature.gift_cards

import android.os.Parcel
import android.os.Parcelable

class `GiftCardItemsViewModel$$Parcelable`(
    var myModel: GiftCardItemsViewModel
) : Parcelable, org.parceler.ParcelWrapper<GiftCardItemsViewModel> {
    override fun getParcel(): GiftCardItemsViewModel = myModel
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeToParcel(myModel, dest, flags, org.parceler.IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`GiftCardItemsViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GiftCardItemsViewModel$$Parcelable` {
                return `GiftCardItemsViewModel$$Parcelable`(readFromParcel(parcel, org.parceler.IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GiftCardItemsViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: org.parceler.IdentityCollection): GiftCardItemsViewModel {
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    // An id that identityMap.isReserved flags aborts reading with ParcelerRuntimeException rather
                    // than returning a half-built object.
                    throw org.parceler.ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.get(id) as GiftCardItemsViewModel
            }
            // reserve claims the next key while the object is built; put then fills it, so the map
            // holds the finished instance under both keys.
            val temp = identityMap.reserve()
            val tempObject = GiftCardItemsViewModel()
            identityMap.put(temp, tempObject)
            identityMap.put(id, tempObject)
            return tempObject
        }

        @JvmStatic
        fun writeToParcel(target: GiftCardItemsViewModel, parcel: Parcel, parcelFlags: Int, identityMap: org.parceler.IdentityCollection) {
            val id = identityMap.getKey(target)
            // -1 means this instance has not been written yet; put assigns the next key and
            // returns it.
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identityMap.put(target))
            }
        }
    }
}
