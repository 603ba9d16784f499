/*
 * Carries a nullable GiftCardDetailsView.Mode through an Android Parcel as an int identity
 * followed, on first appearance only, by the enum constant's name. The wrapper's writeToParcel and
 * CREATOR each use a new IdentityCollection and delegate to the companion write and read.
 */
package fi.valrano.app.feature.gift_cards

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GiftCardDetailsView$Mode$$Parcelable`(
    @JvmField var mode: GiftCardDetailsView.Mode?
) : Parcelable, ParcelWrapper<GiftCardDetailsView.Mode?> {

    override fun getParcel(): GiftCardDetailsView.Mode? = mode

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(mode, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`GiftCardDetailsView$Mode$$Parcelable`> =
            object : Parcelable.Creator<`GiftCardDetailsView$Mode$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `GiftCardDetailsView$Mode$$Parcelable` =
                    `GiftCardDetailsView$Mode$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int): Array<`GiftCardDetailsView$Mode$$Parcelable`?> =
                    arrayOfNulls(size)
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): GiftCardDetailsView.Mode? {
            val identity = parcel.readInt()
            // A repeated identity returns the earlier Mode without reading a name.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity)
            }
            // No slot is reserved here because the enum needs no nested reads. A null name
            // restores null, and an unknown name makes valueOf throw IllegalArgumentException.
            val name = parcel.readString()
            val mode = if (name == null) null else GiftCardDetailsView.Mode.valueOf(name)
            identityMap.put(identity, mode)
            return mode
        }

        @JvmStatic
        fun write(mode: GiftCardDetailsView.Mode?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A null mode takes the same path as a real one and writes a null name, which read
            // turns back into null.
            val identity = identityMap.getKey(mode)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(mode))
                parcel.writeString(mode?.name)
            }
        }
    }
}
