/*
 * GiftCard subtype holding an amount, sender name, message to receiver and layout option.
 */
package fi.valrano.app.feature.gift_cards.model

import fi.valrano.app.domain.model.MonetaryAmount
import org.parceler.Parcel

@Parcel
class DraftGiftCard(
    val value: MonetaryAmount,
    val senderName: String,
    val messageToReceiver: String,
    val layout: GiftCardLayoutOption,
) : GiftCard()
