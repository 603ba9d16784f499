/*
 * Builds and posts a notification for a redeemed gift card, one per card id. Tapping it sends
 * MainActivity a view intent carrying GiftCardDeepLinkHandler.buildUri(id), which that handler
 * resolves into the gift card loader. Swiping it away fires a broadcast to
 * NotificationDismissBroadcastReceiver for GIFT_CARD_REDEEMED. The post goes through
 * NotificationChannels with a tag built from the id, so a second notice for the same card replaces
 * the first while other cards' notices stay.
 */
package fi.valrano.app.ui.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import fi.valrano.app.R
import fi.valrano.app.deeplink2.PendingIntentFlags
import fi.valrano.app.notification.FcmMessageType
import fi.valrano.app.ui.activity.MainActivity

/**
 * Handles notifications for gift card redemption events
 */
object GiftCardNotifier {

    /**
     * FLAG_UPDATE_CURRENT makes a matching PendingIntent already held by the system take this
     * intent's extras instead of keeping its old ones.
     */
    private fun createDismissIntent(context: Context): PendingIntent {
        val dismissIntent = NotificationDismissBroadcastReceiver.createIntent(
            context, NotificationDismissBroadcastReceiver.NotificationType.GIFT_CARD_REDEEMED
        )
        return PendingIntent.getBroadcast(
            context,
            0,
            dismissIntent,
            PendingIntentFlags.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    /**
     * The id is in the intent's data, so different cards give distinct PendingIntents even with
     * the shared request code 0; FLAG_ONE_SHOT lets each be sent once.
     */
    private fun createOpenIntent(context: Context, giftCardId: String): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = GiftCardDeepLinkHandler.buildUri(giftCardId)
        }
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntentFlags.withImmutableFlag(PendingIntent.FLAG_ONE_SHOT)
        )
    }

    /**
     * For example, id "abc" gives the tag gift_card_redeemed_abc; every such notification shares
     * the GIFT_CARDS ordinal as id, so the tag alone separates cards.
     */
    private fun channelTag(giftCardId: String): String = "gift_card_redeemed_$giftCardId"

    fun showNotification(
        context: Context,
        giftCardId: String,
        title: String?,
        text: String?
    ) {
        val contentIntent = createOpenIntent(context, giftCardId)
        val dismissIntent = createDismissIntent(context)

        val notification = NotificationChannels.createStub(context, FcmMessageType.GIFT_CARDS)
        notification.builder
            .setSmallIcon(R.drawable.hes_status_icon)
            .setShowWhen(true)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(text)
            )
            .setContentIntent(contentIntent)
            .setDeleteIntent(dismissIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.valrano_red,
                    context.theme
                )
            )
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setDefaults(NotificationCompat.DEFAULT_ALL)

        NotificationChannels.postNotification(context, channelTag(giftCardId), notification)
    }
}
