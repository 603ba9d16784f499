/*
 * Records in preferences whether the order status notification promotion has been shown, using one
 * flag key.
 */
package fi.valrano.app.busy2

import fi.valrano.app.util2.SharedPrefs

class OrderStatusPromotionStore(
    val preferences: SharedPrefs
) {
    // constants
    companion object {
        private const val PREFS_KEY_ORDER_STATUS_NOTIFICATION_PROMOTION_SHOWN =
            "order_status_notification_promotion_shown"
    }

    /**
     * Only the key's presence counts; the stored boolean is never read, so even a false value
     * would mean shown.
     */
    fun hasShownPromotion(): Boolean =
        preferences.contains(PREFS_KEY_ORDER_STATUS_NOTIFICATION_PROMOTION_SHOWN)

    fun markPromotionShown() {
        preferences
            .edit()
            .putBoolean(
                PREFS_KEY_ORDER_STATUS_NOTIFICATION_PROMOTION_SHOWN,
                true
            ).apply()
    }
}
