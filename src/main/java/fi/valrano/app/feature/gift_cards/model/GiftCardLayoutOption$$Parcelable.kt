/*
 * Wraps the sealed GiftCardLayoutOption as an Android Parcelable and passes each first occurrence
 * to GiftCardLayoutOptionParceler after its identity key. DraftGiftCard$$Parcelable calls
 * readEntity and writeEntity directly with its own IdentityCollection, so the layout shares key
 * numbering with the card that holds it.
 */
package fi.valrano.app.feature.gift_cards.model

class `GiftCardLayoutOption$$Parcelable`(@JvmField var option: GiftCardLayoutOption) : android.os.Parcelable, org.parceler.ParcelWrapper<GiftCardLayoutOption> {
    override fun getParcel(): GiftCardLayoutOption = option

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        writeEntity(option, parcel, flags, org.parceler.IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun readEntity(parcel: android.os.Parcel, identityMap: org.parceler.IdentityCollection): GiftCardLayoutOption {
            val id = parcel.readInt()
            // A reserved key means the option is still being built higher up, a loop that cannot
            // be resolved; otherwise the earlier instance is reused.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else return identityMap.get(id) as fi.valrano.app.feature.gift_cards.model.GiftCardLayoutOption
            }
            // The key is registered only after the parceler returns, since no slot is reserved
            // first.
            val obj = fi.valrano.app.giftcards.GiftCardLayoutOptionParceler().fromParcel(parcel)
            identityMap.put(id, obj)
            return obj
        }

        @JvmField val CREATOR = object : android.os.Parcelable.Creator<`GiftCardLayoutOption$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `GiftCardLayoutOption$$Parcelable` = `GiftCardLayoutOption$$Parcelable`(readEntity(parcel, org.parceler.IdentityCollection()))
            override fun newArray(size: Int): Array<`GiftCardLayoutOption$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun writeEntity(option: GiftCardLayoutOption, parcel: android.os.Parcel, flags: Int, identityMap: org.parceler.IdentityCollection) {
            val id = identityMap.getKey(option)
            // A result of -1 from getKey means the option has not been written to this parcel yet.
            if (id != -1) parcel.writeInt(id)
            else {
                val newId = identityMap.put(option)
                parcel.writeInt(newId)
                fi.valrano.app.giftcards.GiftCardLayoutOptionParceler().toParcel(option, parcel)
            }
        }
    }
}
