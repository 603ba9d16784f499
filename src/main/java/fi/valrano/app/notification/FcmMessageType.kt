/*
 * Push message kinds; only BADGE_UPDATE is marked not displayable.
 */
package fi.valrano.app.notification

enum class FcmMessageType(
    val displayable: Boolean = true
) {
    ORDER_STATUS,
    MARKETING,
    BADGE_UPDATE(false),
    GIFT_CARDS;
}
