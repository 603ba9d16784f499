/*
 * Lets a RealizedGiftCard travel in an Android Parcel by writing and reading its fields in one
 * fixed order. writeToParcel and CREATOR each start a fresh IdentityCollection and call the static
 * write and read. Those pass the same map on to the MonetaryAmount and layout helpers. Through
 * that map, an instance met twice in one parcel is written in full once and afterwards sent only
 * as its key.
 */
package fi.valrano.app.feature.gift_cards.model

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.`MonetaryAmount$$Parcelable`
import org.joda.time.DateTime
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RealizedGiftCard$$Parcelable`(card: RealizedGiftCard?) : Parcelable, ParcelWrapper<RealizedGiftCard?> {
    @JvmField
    var card: RealizedGiftCard?

    override fun getParcel(): RealizedGiftCard? {
        return card
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(card, dest, flags, IdentityCollection())
    }

    init {
        this.card = card
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RealizedGiftCard$$Parcelable`?> = object : Parcelable.Creator<`RealizedGiftCard$$Parcelable`?> {
            override fun createFromParcel(`in`: Parcel): `RealizedGiftCard$$Parcelable`? {
                return `RealizedGiftCard$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RealizedGiftCard$$Parcelable`?>? {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(card: RealizedGiftCard?, out: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an instance not yet recorded; any other value means it was
            // already written to this parcel, so only its key is emitted.
            val id: Int = identityMap.getKey(card)
            if (id != -1) out.writeInt(id) else {
                out.writeInt(identityMap.put(card))
                // Field order here must match read exactly; a change on one side alone shifts
                // every later field.
                out.writeString(card!!.id)
                // The DateTime values use Java serialization; redeemTime may be null.
                out.writeSerializable(card.creationTime)
                out.writeSerializable(card.redeemTime)
                out.writeSerializable(card.expirationTime)
                `MonetaryAmount$$Parcelable`.write(card.value, out, flags, identityMap)
                out.writeString(card.senderName)
                out.writeString(card.messageToReceiver)
                `ExistingGiftCardLayoutOption$$Parcelable`.writeEntity(card.layout, out, flags, identityMap)
                out.writeString(card.status.name)
                out.writeString(card.receiverPhoneNumber)
                out.writeString(card.redeemCode)
                out.writeInt(if (card.available) 1 else 0)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, identityMap: IdentityCollection): RealizedGiftCard? {
            val virtualCardId: Int = `in`.readInt()
            if (identityMap.containsKey(virtualCardId)) {
                // A reserved key belongs to an instance still being read higher up, so it cannot
                // be returned yet.
                if (identityMap.isReserved(virtualCardId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(virtualCardId) as RealizedGiftCard?
            }
            // Reserving before the fields are read marks this card as in progress for nested reads
            // sharing identityMap.
            val realCardId: Int = identityMap.reserve()
            var id = `in`.readString()
            var creationTime = `in`.readSerializable() as DateTime
            var redeemTime = `in`.readSerializable() as DateTime?
            var expirationTime = `in`.readSerializable() as DateTime
            var value: MonetaryAmount? = `MonetaryAmount$$Parcelable`.read(`in`, identityMap)
            var senderName = `in`.readString()
            var messageToReceiver = `in`.readString()
            var layout: ExistingGiftCardLayoutOption? = `ExistingGiftCardLayoutOption$$Parcelable`.readEntity(`in`, identityMap)
            // valueOf throws IllegalArgumentException for a name that is not a GiftCardStatus
            // constant.
            var status: RealizedGiftCard.GiftCardStatus? = `in`.readString()?.let { RealizedGiftCard.GiftCardStatus.valueOf(it) }
            var receiverPhoneNumber = `in`.readString()
            var redeemCode = `in`.readString()
            // write emits 1 or 0, and any int other than 1 reads as false.
            var available: Boolean = `in`.readInt() == 1
            var __product = RealizedGiftCard(id!!, creationTime, redeemTime, expirationTime, value!!, senderName!!, messageToReceiver!!, layout!!, status!!, receiverPhoneNumber!!, redeemCode, available)
            // The card is stored under both keys so later back-references resolve to this object.
            identityMap.put(realCardId, __product)
            identityMap.put(virtualCardId, __product)
            return __product
        }
    }
}
