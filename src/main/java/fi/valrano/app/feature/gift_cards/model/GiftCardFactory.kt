/*
 * Turns gift card DTOs into the app's model objects and builds the extra layout choice for a
 * custom design. realizeGiftCard reuses createExistingOption for the card's layout and unwraps
 * each timestamp through its dateTime. It combines value and currency code into a MonetaryAmount
 * and maps the status text through fromName, so a missing or unknown status becomes PENDING.
 */
package fi.valrano.app.feature.gift_cards.model

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.giftcard.GiftCardLayoutDTO
import fi.valrano.app.giftcard.RealizedGiftCardDTO
import fi.valrano.app.giftcards.GiftCardLayoutOptionFactory
import fi.valrano.app.giftcards.NewGiftCardLayoutOptionHolder

class GiftCardFactory(private val context: Context) : GiftCardLayoutOptionFactory {
    override fun createExistingOption(dto: GiftCardLayoutDTO): ExistingGiftCardLayoutOption {
        return ExistingGiftCardLayoutOption(
            dto.id,
            dto.name,
            dto.accessibilityLabel,
            dto.backgroundImage
        )
    }

    /**
     * available is taken from the caller rather than from the DTO.
     */
    override fun realizeGiftCard(dto: RealizedGiftCardDTO, available: Boolean): RealizedGiftCard {
        return RealizedGiftCard(
            dto.id,
            dto.creationTime.dateTime,
            dto.redeemTime?.dateTime,
            dto.expirationTime.dateTime,
            MonetaryAmount.create(dto.value, dto.currencyCode),
            dto.senderName,
            dto.messageToReceiver,
            createExistingOption(dto.layout),
            RealizedGiftCard.GiftCardStatus.fromName(dto.status),
            dto.receiverPhoneNumber,
            dto.redeemCode,
            available
        )
    }

    override fun createNewOption(): NewGiftCardLayoutOption {
        // The title is a localized string resource, so it follows the context's current locale.
        val title = context.getString(R.string.buy_gift_card_layout_custom_title)
        return NewGiftCardLayoutOption(title, NewGiftCardLayoutOptionHolder.INSTANCE)
    }
}
