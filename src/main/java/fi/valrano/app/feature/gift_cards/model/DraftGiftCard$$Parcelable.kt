/*
 * Wraps a DraftGiftCard as an Android Parcelable and converts it to and from a Parcel. One
 * IdentityCollection is passed through the nested MonetaryAmount and layout helpers, so an object
 * already written is sent again as its int key alone. readEntity must read fields in the exact
 * order writeEntity writes them: key, amount, sender name, message, layout.
 */
package fi.valrano.app.feature.gift_cards.model

import fi.valrano.app.domain.model.MonetaryAmount

class `DraftGiftCard$$Parcelable`(@JvmField var card: DraftGiftCard) : android.os.Parcelable, org.parceler.ParcelWrapper<DraftGiftCard> {
    override fun getParcel(): DraftGiftCard = card

    override fun describeContents(): Int = 0

    /**
     * A fresh IdentityCollection for each top-level write means back-references only reach objects
     * inside this one parcel.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        writeEntity(card, parcel, flags, org.parceler.IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun readEntity(parcel: android.os.Parcel, identityMap: org.parceler.IdentityCollection): DraftGiftCard {
            val id = parcel.readInt()
            // A reserved key belongs to an object still being built, which is a cycle that
            // constructor-based reading cannot close; any other known key returns the shared
            // instance.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else return identityMap.get(id) as fi.valrano.app.feature.gift_cards.model.DraftGiftCard
            }
            // The slot is reserved before the nested reads, so a reference back to this unfinished
            // card trips the loop check.
            val reservation = identityMap.reserve()
            val value: MonetaryAmount = fi.valrano.app.domain.model.`MonetaryAmount$$Parcelable`.read(parcel, identityMap)!!
            // A null string here throws; writeEntity writes the card's non-null properties.
            val senderName = parcel.readString()!!
            val messageToReceiver = parcel.readString()!!
            val layout: GiftCardLayoutOption = fi.valrano.app.feature.gift_cards.model.`GiftCardLayoutOption$$Parcelable`.readEntity(parcel, identityMap)
            val obj = fi.valrano.app.feature.gift_cards.model.DraftGiftCard(value, senderName, messageToReceiver, layout)
            identityMap.put(reservation, obj)
            identityMap.put(id, obj)
            return obj
        }

        @JvmField val CREATOR = object : android.os.Parcelable.Creator<`DraftGiftCard$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `DraftGiftCard$$Parcelable` = `DraftGiftCard$$Parcelable`(readEntity(parcel, org.parceler.IdentityCollection()))
            override fun newArray(size: Int): Array<`DraftGiftCard$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun writeEntity(card: DraftGiftCard, parcel: android.os.Parcel, flags: Int, identityMap: org.parceler.IdentityCollection) {
            val id = identityMap.getKey(card)
            // A result of -1 means the card has not been written yet; a card already written goes
            // out as its key only.
            if (id != -1) parcel.writeInt(id)
            else {
                val newId = identityMap.put(card)
                parcel.writeInt(newId)
                fi.valrano.app.domain.model.`MonetaryAmount$$Parcelable`.write(card.value, parcel, flags, identityMap)
                parcel.writeString(card.senderName)
                parcel.writeString(card.messageToReceiver)
                fi.valrano.app.feature.gift_cards.model.`GiftCardLayoutOption$$Parcelable`.writeEntity(card.layout, parcel, flags, identityMap)
            }
        }
    }
}
