/*
 * Builds and posts the promotional notification from a push message's key-value data. show takes a
 * tag from the "link" entry. It creates a content intent that opens MainActivity on the marketing
 * deep link, carrying the message URL and analytics identifiers as extras. It also creates a
 * delete intent that sends a MARKETING dismiss broadcast to NotificationDismissBroadcastReceiver.
 * It then fills the channel stub's builder and hands the stub to NotificationChannels for posting.
 */
package fi.valrano.app.ui.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import fi.valrano.app.R;
import fi.valrano.app.deeplink2.ChannelNotification;
import fi.valrano.app.deeplink2.MarketingDeepLinkHandler;
import fi.valrano.app.deeplink2.PendingIntentFlags;
import fi.valrano.app.notification.FcmMessageType;
import fi.valrano.app.ui.activity.MainActivity;
import fi.valrano.app.util2.ResourceUtils;

import java.util.Map;

/**
 * Builder for the "Marketing" notifications.
 */
public abstract class MarketingNotifications {
    private static final int NO_MAP_PENDING_INTENT_REQ_ID = 0;

    public static PendingIntent createDismissIntent(Context context) {
        Intent dismissIntent = NotificationDismissBroadcastReceiver.createIntent(context, NotificationDismissBroadcastReceiver.NotificationType.MARKETING);
        // The request code is fixed, and broadcast PendingIntents are matched by action and
        // component but not by extras, so FLAG_UPDATE_CURRENT reuses one PendingIntent and
        // rewrites its notification-type extra on each call.
        return PendingIntent.getBroadcast(context, 0, dismissIntent, PendingIntentFlags.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static PendingIntent createContentIntent(
        Context context,
        Map<String, String> data
    ) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(MarketingDeepLinkHandler.marketingUri());
        // A key missing from the data map gives null, so the extra is still added, with a null
        // value.
        intent.putExtra("url", data.get("appURL"));
        String analyticsId = data.get("analytics_id");
        String messageId = data.get("message_id");
        intent.putExtra("aid", analyticsId);
        intent.putExtra("mid", messageId);
        // FLAG_ONE_SHOT lets the content PendingIntent be sent only once.
        int flags = PendingIntentFlags.withImmutableFlag(PendingIntent.FLAG_ONE_SHOT);
        // The request code follows the data, so each distinct message gets its own PendingIntent.
        return PendingIntent.getActivity(context, NO_MAP_PENDING_INTENT_REQ_ID + data.hashCode(), intent, flags);
    }

    public static void show(
        Context context,
        String title,
        String content,
        Map<String, String> data
    ) {
        String tag = data.get("link");
        PendingIntent contentIntent = createContentIntent(context, data);
        PendingIntent deleteIntent = createDismissIntent(context);

        ChannelNotification stub =
            NotificationChannels.createStub(context, FcmMessageType.MARKETING);

        // setDefaults(-1) is DEFAULT_ALL, which asks for the default sound, vibration and lights.
        // setShowWhen(false) hides the timestamp, and setAutoCancel removes the notification when
        // its content intent is tapped.
        stub.getBuilder()
            .setSmallIcon(R.drawable.hes_status_icon)
            .setShowWhen(false)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
            .setDefaults(-1)
            .setAutoCancel(true)
            .setColor(ResourceUtils.getColor(context.getResources(), R.color.valrano_red, context.getTheme()))
            .setCategory(Notification.CATEGORY_PROMO)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(contentIntent)
            .setDeleteIntent(deleteIntent);

        // The tag is the "link" entry, which is null when the data has no such key.
        NotificationChannels.postNotification(context, tag, stub);
    }
}
