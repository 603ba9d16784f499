/*
 * Gathers the app's analytics calls behind one AnalyticsEventSink that writes to a single
 * FirebaseAnalytics instance. Kotlin delegation hands the ClubCodeView, ClubCodeNavigation,
 * OrderFlowListener and ClubCodeDialog methods to the four helper trackers passed in. The sink
 * methods below map notifications, subscriptions and user events to fixed Firebase event names and
 * log them here. Most of them go through the logEvent extension in FirebaseEvents.kt, which builds
 * the parameter Bundle from pairs.
 */
package fi.valrano.app.analytics3

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics.AnalyticsEventSink.NotificationEvent
import fi.valrano.app.analytics.AnalyticsEventSink.UserEvent
import fi.valrano.app.analytics.BaseEvent
import fi.valrano.app.analytics.ClubCodeDialog
import fi.valrano.app.analytics.ClubCodeNavigation
import fi.valrano.app.analytics.ClubCodeView
import fi.valrano.app.analytics.FeedItemEvent
import fi.valrano.app.analytics5.FirebaseCheckoutAnalytics
import fi.valrano.app.analytics5.OrderFlowListener
import fi.valrano.app.domain.model.notifications.NotificationTopic

/**
 * createAnalytics builds the helpers on the same FirebaseAnalytics instance it passes as the first
 * argument, so delegated and direct events reach one sink.
 */
class CompositeAnalytics(
    val analytics: FirebaseAnalytics,
    val miscAnalytics: ScreenTracker,
    val segmentAnalytics: SegmentTracker,
    val checkoutAnalytics: FirebaseCheckoutAnalytics,
    val spinnerAnalytics: SpinnerAnalytics,
) : AnalyticsEventSink,
    ClubCodeView by miscAnalytics,
    ClubCodeNavigation by segmentAnalytics,
    OrderFlowListener by checkoutAnalytics,
    ClubCodeDialog by spinnerAnalytics {


    /**
     * Copies each entry as a String parameter, and an empty map gives an empty Bundle. Unlike the
     * logEvent extension, values here are not cut to length.
     */
    fun toBundle(parameters: Map<String, String>): Bundle {
        val bundle = Bundle()
        parameters.forEach {
            bundle.putString(it.key, it.value)
        }
        return bundle
    }

    /**
     * The source is always logged as promotion and the type as marketing notifications; only the
     * subscribed flag comes from the caller.
     */
    override fun setTrackingEnabled(subscribed: Boolean) {
        analytics.logEvent(
            "push_subscription",
            "subscribed" to subscribed,
            "subscription_source" to "promotion",
            "subscription_type" to "marketing_notifications"
        )
    }

    /**
     * Each event goes through trackEvent(BaseEvent) in order, so any event that is not a
     * FeedItemEvent is dropped without notice.
     */
    override fun trackEvents(events: Iterable<BaseEvent>) {
        for (event in events) {
            trackEvent(event)
        }
    }

    /**
     * A null value is logged as 0, so a missing value and an explicit zero look the same in
     * Firebase.
     */
    override fun trackEvent(action: String, label: String, value: Long?) {
        analytics.logEvent(
            "debug_event",
            "action" to action,
            "label" to label,
            "value" to (value ?: 0L)
        )
    }

    /**
     * Only a FeedItemEvent is logged, under its own name and with its parameters as strings; any
     * other BaseEvent does nothing.
     */
    override fun trackEvent(event: BaseEvent) {
        if (event is FeedItemEvent) {
            analytics.logEvent(event.name, toBundle(event.parameters))
        }
    }

    override fun trackNotification(
        notificationMessageEvent: NotificationEvent,
        details: String?,
        extra: String?
    ) {
        // As an expression without else, this when must cover every NotificationEvent constant, so
        // adding a constant breaks compilation until it gets an event name here.
        val eventName = when (notificationMessageEvent) {
            NotificationEvent.ORDER_STATUS_NOTIFICATION_RECEIVE -> "order_status_notification_receive"
            NotificationEvent.ORDER_STATUS_NOTIFICATION_OPEN -> "order_status_notification_open"
            NotificationEvent.ORDER_STATUS_NOTIFICATION_DISMISS -> "order_status_notification_dismiss"
            NotificationEvent.MARKETING_NOTIFICATION_OPEN -> "marketing_notification_open"
        }
        // The extra argument is not logged, and a null details value is sent as an empty string.
        analytics.logEvent(eventName, "details" to (details ?: ""))
    }

    /**
     * Logs one event per topic and uses the topic id as the subscription type; an empty list logs
     * nothing.
     */
    override fun trackBatch(topics: List<NotificationTopic>) {
        for (topic in topics) {
            analytics.logEvent(
                "push_subscription",
                "subscribed" to topic.isSubscribed,
                "subscription_source" to "user_info",
                "subscription_type" to topic.id
            )
        }
    }

    override fun trackUserEvent(event: UserEvent) {
        // Constants without a branch fall to else and are not logged.
        when (event) {
            UserEvent.LOGOUT -> analytics.logEvent("logout")
            UserEvent.PAYMENT_CARD_REMOVE -> analytics.logEvent("payment_card_removed")
            UserEvent.CLUB_IDENTIFIER_USED -> analytics.logEvent("club_code_in_restaurant")
            UserEvent.INFO_BAR_OPENED -> analytics.logEvent("purchase_basket_viewed")
            UserEvent.HESE_WALL_PUSH_MESSAGE_OPENED -> analytics.logEvent("feed_notification_open")
            else -> Unit
        }
    }

    companion object

}
