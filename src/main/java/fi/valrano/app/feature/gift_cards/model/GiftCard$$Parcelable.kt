/*
 * Wraps the sealed GiftCard as an Android Parcelable. For each first occurrence it writes an
 * identity key and then passes the body to a new GiftCardParceler. Reading mirrors this: a known
 * key returns the shared instance, and otherwise GiftCardParceler rebuilds the card from the
 * parcel.
 */
package fi.valrano.app.feature.gift_cards.model

class `GiftCard$$Parcelable`(@JvmField var card: GiftCard) : android.os.Parcelable, org.parceler.ParcelWrapper<GiftCard> {
    override fun getParcel(): GiftCard = card

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        writeEntity(card, parcel, flags, org.parceler.IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun readEntity(parcel: android.os.Parcel, identityMap: org.parceler.IdentityCollection): GiftCard {
            val id = parcel.readInt()
            // A reserved key marks an object still under construction, and reading ends with an
            // exception.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else return identityMap.get(id) as fi.valrano.app.feature.gift_cards.model.GiftCard
            }
            // No slot is reserved first, and the parceler receives only the parcel, so objects it
            // reads are not registered in this identity map; the key is recorded after it returns.
            val obj = fi.valrano.app.giftcards.GiftCardParceler().fromParcel(parcel)
            identityMap.put(id, obj)
            return obj
        }

        @JvmField val CREATOR = object : android.os.Parcelable.Creator<`GiftCard$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `GiftCard$$Parcelable` = `GiftCard$$Parcelable`(readEntity(parcel, org.parceler.IdentityCollection()))
            override fun newArray(size: Int): Array<`GiftCard$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun writeEntity(card: GiftCard, parcel: android.os.Parcel, flags: Int, identityMap: org.parceler.IdentityCollection) {
            val id = identityMap.getKey(card)
            if (id != -1) parcel.writeInt(id)
            else {
                val newId = identityMap.put(card)
                parcel.writeInt(newId)
                fi.valrano.app.giftcards.GiftCardParceler().toParcel(card, parcel)
            }
        }
    }
}
