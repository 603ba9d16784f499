/*
 * Builds and posts the notification for an order's status change. show creates a content intent
 * that opens MainActivity on the order's deep link. It also creates a delete intent that sends an
 * ORDER_STATUS dismiss broadcast, which NotificationDismissBroadcastReceiver reports to analytics.
 * It then fills the channel stub's builder as a maximum-priority, alarm-category notification and
 * posts it with the order ID as tag.
 */
package fi.valrano.app.ui.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import fi.valrano.app.R;
import fi.valrano.app.deeplink2.ChannelNotification;
import fi.valrano.app.deeplink2.OrdersDeepLinkHandler;
import fi.valrano.app.deeplink2.PendingIntentFlags;
import fi.valrano.app.notification.FcmMessageType;
import fi.valrano.app.ui.activity.MainActivity;

/**
 * Builder for the "Order status" notifications.
 */
public abstract class OrderStatusNotifications {
    private static final int NO_MAP_PENDING_INTENT_REQ_ID = 0;

    public static PendingIntent createDismissIntent(Context context) {
        Intent dismissIntent = NotificationDismissBroadcastReceiver.createIntent(context, NotificationDismissBroadcastReceiver.NotificationType.ORDER_STATUS);
        // With a fixed request code, and extras ignored when PendingIntents are matched,
        // FLAG_UPDATE_CURRENT keeps one shared broadcast PendingIntent and rewrites its extras.
        return PendingIntent.getBroadcast(context, NO_MAP_PENDING_INTENT_REQ_ID, dismissIntent, PendingIntentFlags.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static PendingIntent createContentIntent(
        Context context,
        String orderId
    ) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(OrdersDeepLinkHandler.ordersUri(orderId));
        int flags = PendingIntentFlags.withImmutableFlag(PendingIntent.FLAG_ONE_SHOT);
        // The request code is always zero, so only the deep-link URI set as data tells each
        // order's PendingIntent apart, since Intent.filterEquals compares data. Two calls that
        // give the same URI share one one-shot PendingIntent.
        return PendingIntent.getActivity(context, NO_MAP_PENDING_INTENT_REQ_ID, intent, flags);
    }

    public static void show(Context context, String orderId, String title, String message) {
        PendingIntent contentIntent = createContentIntent(context, orderId);
        PendingIntent deleteIntent = createDismissIntent(context);

        ChannelNotification stub =
            NotificationChannels.createStub(context, FcmMessageType.ORDER_STATUS);

        // setDefaults(-1) is DEFAULT_ALL. PRIORITY_MAX takes effect on Android versions before
        // notification channels; on newer ones the channel's importance decides.
        stub.getBuilder()
            .setSmallIcon(R.drawable.hes_status_icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
            .setDefaults(-1)
            .setAutoCancel(true)
            .setColor(ResourcesCompat.getColor(context.getResources(), R.color.valrano_red, context.getTheme()))
            .setCategory(Notification.CATEGORY_ALARM)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(contentIntent)
            .setDeleteIntent(deleteIntent);

        // The order ID is the tag passed to NotificationChannels.postNotification.
        NotificationChannels.postNotification(context, orderId, stub);
    }
}
