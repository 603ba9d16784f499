/*
 * Declares the analytics sink the app reports through, combining several listener interfaces with
 * its own notification, user-action and generic event tracking. The two BaseEvent methods have
 * empty default bodies, so an implementation that doesn't override them drops those events, while
 * the other methods must be implemented.
 */
package fi.valrano.app.analytics

import fi.valrano.app.analytics5.OrderFlowListener
import fi.valrano.app.domain.model.notifications.NotificationTopic

interface AnalyticsEventSink : ClubCodeView, ClubCodeNavigation, ClubCodeDialog, OrderFlowListener {

    enum class NotificationEvent {
        ORDER_STATUS_NOTIFICATION_RECEIVE,
        ORDER_STATUS_NOTIFICATION_OPEN,
        ORDER_STATUS_NOTIFICATION_DISMISS,
        MARKETING_NOTIFICATION_OPEN,
        ;
    }

    /**
     * Each constant carries a fixed category and description string for the event.
     */
    enum class UserEvent(val category: String, val description: String) {
        LOGOUT("Logout", "User logged out"),
        PAYMENT_CARD_REMOVE("PaymentCards", "Payment card removed"),
        CLUB_IDENTIFIER_USED("Ecommerce", "Club code showed in restaurant"),
        INFO_BAR_OPENED("User action", "Purchase basket opened in purchasing view"),
        HESE_WALL_PUSH_MESSAGE_OPENED("Notification", "Valrano feed notification open"),
        ;
    }

    fun trackEvent(event: BaseEvent) {}

    /**
     * The default body does not forward each item to trackEvent.
     */
    fun trackEvents(events: Iterable<BaseEvent>) {}

    fun trackBatch(topics: List<NotificationTopic>)

    fun trackNotification(event: NotificationEvent, notificationId: String?, action: String?)

    fun trackUserEvent(event: UserEvent)

    fun trackEvent(category: String, action: String, value: Long?)

    fun setTrackingEnabled(enabled: Boolean)
}
