/*
 * Turns a ReceivedGiftCardViewModel into a Parcelable as an identity id followed, on first write,
 * by its four strings in constructor order, read back in that same order. A shared
 * IdentityCollection makes a card written twice in one parcel come back as one instance; CREATOR
 * and the instance writeToParcel start a new map each time. The click listener is not written, so
 * a restored card has none.
 */
package fi.valrano.app.feature.gift_cards

import android.os.Parcel
import android.os.Parcelable

class `ReceivedGiftCardViewModel$$Parcelable`(
    var myModel: ReceivedGiftCardViewModel
) : Parcelable, org.parceler.ParcelWrapper<ReceivedGiftCardViewModel> {
    override fun getParcel(): ReceivedGiftCardViewModel = myModel
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeToParcel(myModel, dest, flags, org.parceler.IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`ReceivedGiftCardViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `ReceivedGiftCardViewModel$$Parcelable` {
                return `ReceivedGiftCardViewModel$$Parcelable`(readFromParcel(parcel, org.parceler.IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ReceivedGiftCardViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: org.parceler.IdentityCollection): ReceivedGiftCardViewModel {
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved id is an object still being built further up this read, so it cannot
                // be returned.
                if (identityMap.isReserved(id)) {
                    throw org.parceler.ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                            "  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.get(id) as ReceivedGiftCardViewModel
            }
            val temp = identityMap.reserve()
            // Named id_1 because id already holds the identity key.
            val id_1 = parcel.readString()
            val received = parcel.readString()
            val redeemed = parcel.readString()
            val sum = parcel.readString()
            // Each !! requires that the string was written non-null; a null read here throws
            // before any object is stored.
            val tempObject = ReceivedGiftCardViewModel(id_1!!, received!!, redeemed!!, sum!!)
            identityMap.put(temp, tempObject)
            identityMap.put(id, tempObject)
            return tempObject
        }

        @JvmStatic
        fun writeToParcel(target: ReceivedGiftCardViewModel, parcel: Parcel, parcelFlags: Int, identityMap: org.parceler.IdentityCollection) {
            val id = identityMap.getKey(target)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identityMap.put(target))
                // This order is the read order in readFromParcel; change both together.
                parcel.writeString(target.id)
                parcel.writeString(target.received)
                parcel.writeString(target.redeemed)
                parcel.writeString(target.sum)
            }
        }
    }
}
