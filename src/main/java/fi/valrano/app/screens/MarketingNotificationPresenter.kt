/*
 * Handles the user's answer to a marketing-notification promotion through the notification
 * manager, passing along the busy tracker. subscribe sends the chosen topics, and unsubscribe only
 * fetches the promoted topics. On success, analytics tracking is turned on after subscribing or
 * off after unsubscribing, and the promotion id is then recorded. On error, a failure event is
 * tracked, and a network-error dialog is shown unless the call runs in the background or the
 * activity is not resumed.
 */
package fi.valrano.app.screens

import android.app.AlertDialog
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.busy2.BusyTracker
import fi.valrano.app.busy2.MarketingNotificationManager
import fi.valrano.app.domain.model.notifications.NotificationTopic
import fi.valrano.app.ui.activity.BaseActivity

class MarketingNotificationPresenter(
        marketingNotificationId: String,
        private val activity: BaseActivity,
        private val analyticsTracker: AnalyticsEventSink,
        marketingNotificationService: MarketingNotificationManager,
        private val busyMonitor: BusyTracker
) {
    private val notificationId: String
    private val notificationService: MarketingNotificationManager

    init {
        this.notificationId = marketingNotificationId
        this.notificationService = marketingNotificationService
    }

    /**
     * inBackground only affects how errors are reported, and the fetched topics are ignored on
     * success.
     */
    fun unsubscribe(inBackground: Boolean) {
        notificationService.fetchPromotedTopics(object: MarketingNotificationManager.TopicsListener {

            override fun onSuccess(topics: List<NotificationTopic>) {
                analyticsTracker.setTrackingEnabled(false)
                dismissNotification()
            }

            override fun onError() {
                reportFailure(false, inBackground)
            }
        }, busyMonitor)
    }

    fun subscribe(topics: List<NotificationTopic>) {
        notificationService.subscribeTopics(topics, object: MarketingNotificationManager.TopicsListener {

            override fun onSuccess(topics: List<NotificationTopic>) {
                analyticsTracker.setTrackingEnabled(true)
                dismissNotification()
            }

            override fun onError() {
                // Subscription errors are always treated as foreground, so whether the dialog
                // shows depends only on the activity being resumed.
                reportFailure(true, false)
            }
        }, busyMonitor)
    }

    /**
     * Records the promotion under the id given at construction; both success paths call it.
     */
    fun dismissNotification() {
        notificationService.recordPromotion(notificationId)
    }

    private fun reportFailure(subscribed: Boolean, inBackground: Boolean) {
        // The subscribed flag picks the event label: true gives "Subscription failed" and false
        // gives "Remind later failed".
        val action = if (subscribed) "Subscription" else "Remind later"
        analyticsTracker.trackEvent("Marketing notification promotion", """$action failed""", null)
        // The dismiss button's handler is empty, so pressing it only closes the dialog.
        if (!inBackground && activity.isResumed) {
            val dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder
                    .setMessage(R.string.generic_error_network)
                    .setTitle(R.string.generic_alertDlg_title)
                    .setPositiveButton(R.string.generic_dismiss) { _, _ -> }
                    .show()
        }
    }

}
