/*
 * Maps string error keys to the gift card redeem errors they name.
 */
package fi.valrano.app.feature.gift_cards

enum class GiftCardRedeemError(
    val key: String,
) {

    ALREADY_REDEEMED("isAlreadyRedeemed"),
    EXPIRED("giftCardExpired"),
    HAS_INVALID_STATUS("hasInvalidStatus"),
    NO_BONUS_ACCOUNT("noBonusAccount"),
    ;

    companion object {
        /**
         * Null or unknown keys give null, and keys must match exactly, case included.
         */
        fun fromKey(key: String?): GiftCardRedeemError? {
            if (key == null) return null
            return values().find { it.key == key }
        }
    }
}
