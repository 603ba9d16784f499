/*
 * Enumerates view identifiers; only CLUB_IDENTIFIER has a description, and the rest are null.
 */
package fi.valrano.app.analytics6

enum class ViewIdentifier(val description: String? = null) {
    CLUB_IDENTIFIER("Club identifier view with code"),
    DASH_BOARD_BANNER(null),
    COUPON_LIST_SPINNER(null),
    MARKETING_PROMOTION_DISPLAY_CONTROLLER(null)
    ;
}
