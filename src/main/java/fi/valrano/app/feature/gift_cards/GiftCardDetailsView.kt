/*
 * Describes navigation to the gift card details screen for one gift card, its code and a Mode, and
 * can be saved to a Bundle and rebuilt from it. saveToBundle writes the card and mode as parceled
 * objects and the code as a string under fixed keys. The BundleReader constructor reads those same
 * keys back, so a key renamed in one place must change in the other. The transition id is built
 * from the mode plus the id of a realized card.
 */
package fi.valrano.app.feature.gift_cards

import android.os.Bundle
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.feature.gift_cards.model.DraftGiftCard
import fi.valrano.app.feature.gift_cards.model.GiftCard
import fi.valrano.app.feature.gift_cards.model.RealizedGiftCard
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.Nulls
import fi.valrano.app.util2.putParceled
import org.parceler.Parcel

/**
 * Navigation target showing the details of a gift card in a given [Mode].
 */
class GiftCardDetailsView : Transition {
    val giftCard: GiftCard
    val giftCardCode: String
    val mode: Mode

    constructor(
        giftCard: GiftCard,
        giftCardCode: String,
        mode: Mode
    ) : super(ScreenName.GIFT_CARD_DETAILS_VIEW) {
        this.giftCard = giftCard
        this.giftCardCode = giftCardCode
        this.mode = mode
    }

    /**
     * Defines the 'mode' the gift card details have.
     */
    @Parcel
    enum class Mode {
        PREVIEW,
        RECEIPT,
        CLAIM;
    }

    companion object {
        private const val KEY_GIFT_CARD = "gcdv_gift_card"
        private const val KEY_GIFT_CARD_CODE = "gcdv_code"
        private const val KEY_MODE = "gcdv_mode"

        /**
         * Builds the internal transition (i.e. screen) name
         *
         * `gift_card_details_view_(PREVIEW|RECEIPT|CLAIM)` e.g. `gift_card_details_view_PREVIEW`
         * If the provided gift card id is not null, `(PREVIEW|RECEIPT|CLAIM)` is followed with `_{giftCardId}`
         */
        fun buildScreenName(mode: Mode, giftCardId: String?): String =
            giftCardId
                ?.let { "gift_card_details_view_" + mode.name + "_" + it }
                ?: ("gift_card_details_view_" + mode.name)
    }

    /**
     * Draft cards yield null, so the screen name gets no suffix; realized cards yield giftCard.id,
     * not giftCardCode.
     */
    private val realizedCardCode: String?
        get() = when (this.giftCard) {
            is DraftGiftCard -> null
            is RealizedGiftCard -> this.giftCard.id
        }

    /**
     * For example, mode RECEIPT with a realized card of id abc gives
     * gift_card_details_view_RECEIPT_abc.
     */
    override fun getTransitionId(): String = buildScreenName(mode, realizedCardCode)

    override fun getDescription(): Transition.Layer = Transition.Layer.PREVIOUS

    override fun saveToBundle(outState: Bundle) {
        super.saveToBundle(outState)
        outState.putParceled(KEY_GIFT_CARD, giftCard)
        outState.putString(KEY_GIFT_CARD_CODE, giftCardCode)
        outState.putParceled(KEY_MODE, mode)
    }

    constructor(bundle: BundleReader) : super(ScreenName.GIFT_CARD_DETAILS_VIEW, bundle) {
        // Each value goes through Nulls.checkNotNullWithMessage, because the fields are non-null
        // while the reader's lookups return nullable values.
        giftCard = Nulls.checkNotNullWithMessage(bundle.getObject(KEY_GIFT_CARD) as GiftCard?, "Gift card must not be null.")
        giftCardCode = Nulls.checkNotNullWithMessage(bundle.getString(KEY_GIFT_CARD_CODE), "Gift card code must not be null.")
        mode = Nulls.checkNotNullWithMessage(bundle.getObject(KEY_MODE) as Mode?, "Mode must not be null")
    }
}
