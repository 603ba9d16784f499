/*
 * Turns a notification's delete action into an analytics event. createIntent builds an explicit
 * broadcast to this receiver that carries the package-scoped dismiss action and the notification
 * type's ordinal. onReceive checks the action and maps the ordinal back to a NotificationType. It
 * reports to the application's analytics sink only when that type has an event; any other action
 * goes to Assert and is logged.
 */
package fi.valrano.app.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fi.valrano.app.TheApp;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.util2.Assert;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotificationDismissBroadcastReceiver extends BroadcastReceiver {

    /**
     * Intents carry ordinal(), so reordering or inserting constants changes which type an already
     * issued PendingIntent decodes to. Only ORDER_STATUS has an event, so MARKETING and
     * GIFT_CARD_REDEEMED dismissals are only traced.
     */
    public enum NotificationType {
        MARKETING(null),

        ORDER_STATUS(AnalyticsEventSink.NotificationEvent.ORDER_STATUS_NOTIFICATION_DISMISS),

        GIFT_CARD_REDEEMED(null),
        ;

        public final AnalyticsEventSink.NotificationEvent analyticsEvent;

        /**
         * Builds a new array on every call, so callers can change it without affecting others.
         */
        public static NotificationType[] allTypes() {
            return new NotificationType[] {MARKETING, ORDER_STATUS, GIFT_CARD_REDEEMED};
        }

        private NotificationType(AnalyticsEventSink.NotificationEvent analyticsEvent) {
            this.analyticsEvent = analyticsEvent;
        }
    }

    private static final String EXTRAS_NOTIFICATION_TYPE_ORDINAL = "EXTRAS_NOTIFICATION_TYPE_ORDINAL";
    public final Logger logger = LoggerFactory.getLogger(this.getClass().getSimpleName());

    public static String getDismissAction(Context context) {
        // Prefixing the package name keeps the action specific to this app's package.
        return context.getPackageName() + ".intent.action.NOTIFICATION_DISMISS";
    }

    public static Intent createIntent(Context context, NotificationType notificationType) {
        Intent dismissIntent = new Intent(context, NotificationDismissBroadcastReceiver.class);
        dismissIntent.setAction(getDismissAction(context));
        dismissIntent.putExtra(EXTRAS_NOTIFICATION_TYPE_ORDINAL, notificationType.ordinal());
        return dismissIntent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (getDismissAction(context).equals(action)) {
            // -1 marks a missing extra; it maps to a null type, which falls through to the trace
            // branch.
            int ordinal = intent.getIntExtra(EXTRAS_NOTIFICATION_TYPE_ORDINAL, -1);
            NotificationType notificationType = ordinal >= 0 ? NotificationType.values()[ordinal] : null;
            if (notificationType != null && notificationType.analyticsEvent != null) {
                // The cast needs the application object to be a TheApp instance.
                TheApp app = (TheApp) context.getApplicationContext();
                app.getAppComponent().analyticsEventSink().trackNotification(notificationType.analyticsEvent, null, null);
            } else {
                logger.trace("Not reporting notification dismiss to analytics");
            }
        } else {
            Assert.failFormatted("Unknown action received: %s", intent.getAction());
            logger.warn("Ignoring action {} to a explicitly used private broadcast receiver.", intent.getAction());
        }
    }
}
