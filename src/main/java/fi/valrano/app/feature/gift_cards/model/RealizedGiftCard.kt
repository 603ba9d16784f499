/*
 * Models a gift card that has been bought, with its times, amount, people, layout, status and
 * redeem code. Two cards are equal when their ids match, whatever their other fields hold.
 */
package fi.valrano.app.feature.gift_cards.model

import fi.valrano.app.domain.model.MonetaryAmount
import org.joda.time.DateTime
import org.parceler.Parcel

@Parcel
class RealizedGiftCard(val id: String,
        val creationTime: DateTime,
        val redeemTime: DateTime?,
        val expirationTime: DateTime,
        val value: MonetaryAmount,
        val senderName: String,
        val messageToReceiver: String,
        val layout: ExistingGiftCardLayoutOption,
        val status: GiftCardStatus,
        val receiverPhoneNumber: String,
        val redeemCode: String?,
        val available: Boolean) : GiftCard() {

    enum class GiftCardStatus {
        PENDING,
        PAID,
        REDEEMED,
        RETURNED,
        FAILED,
        CANCELLED;

        companion object {
            /**
             * Returns the status with the given name, or [PENDING] when the name is missing or unknown.
             */
            fun fromName(name: String?): GiftCardStatus {
                return values().firstOrNull { e ->
                    e.name == name
                } ?: PENDING
            }
        }
    }

    /**
     * Equality and hashCode both use id only, so a copy with a different status still counts as
     * the same card in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is RealizedGiftCard) id == other.id else false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
