/*
 * Maps each FcmMessageType to an Android notification channel: its fixed id, its settings, whether
 * the user has it enabled, and the posting and cancelling of notifications on it. Static helpers
 * serve callers that have only a Context, while an instance holds a Context to build localized
 * channel definitions and register them. Notifications use the message type's ordinal as id plus a
 * caller-chosen tag, so tag and type together identify one visible notification. On API 26 and
 * later a channel must be registered before notifications posted to it appear, so registerChannel
 * or registerAllChannels must run before createStub results are posted.
 */
package fi.valrano.app.ui.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import fi.valrano.app.R
import fi.valrano.app.deeplink2.ChannelDef
import fi.valrano.app.deeplink2.ChannelNotification
import fi.valrano.app.deeplink2.NotificationPriority
import fi.valrano.app.notification.FcmMessageType

class NotificationChannels(private val context: Context) {

    companion object {
        fun checkOrderStatusEnabled(context: Context): Boolean =
            isChannelEnabled(context, FcmMessageType.ORDER_STATUS)

        private fun channelIdFor(channel: FcmMessageType): String {
            // This when has no else branch, so a new FcmMessageType will not compile until it gets
            // an id here and a definition in buildChannel.
            return when (channel) {
                FcmMessageType.MARKETING -> "marketing"
                FcmMessageType.ORDER_STATUS -> "order_status"
                FcmMessageType.BADGE_UPDATE -> "badge_update"
                FcmMessageType.GIFT_CARDS -> "gift_cards"
            }
        }

        /**
         * Only the marketing and order status channels are reported; badge and gift card channels
         * are left out. Keys are channel ids, for example "marketing" mapped to false when that
         * channel is off.
         */
        fun getChannelStates(context: Context): Map<String, Boolean> = mapOf(
            channelIdFor(FcmMessageType.MARKETING) to isChannelEnabled(context, FcmMessageType.MARKETING),
            channelIdFor(FcmMessageType.ORDER_STATUS) to isChannelEnabled(context, FcmMessageType.ORDER_STATUS)
        )

        /**
         * Below API 26 there are no channels, so the answer covers the whole app and ignores
         * channel; on API 24 and 25, an app importance equal to NotificationPriority.NONE's value
         * also counts as off. From API 26 on, the result is false when the app's notifications are
         * blocked, the channel was never created, or the channel's importance equals that NONE
         * value.
         */
        private fun isChannelEnabled(context: Context, channel: FcmMessageType): Boolean {
            val notificationManager = if (Build.VERSION.SDK_INT >= 26) {
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            } else {
                null
            }

            if (Build.VERSION.SDK_INT < 26) {
                return NotificationManagerCompat.from(context).let { compat ->

                    compat.areNotificationsEnabled() && (Build.VERSION.SDK_INT < 24 ||
                            compat.importance != NotificationPriority.NONE.value)
                }
            } else {

                // The non-null assertion holds because the manager was fetched under the same API
                // 26 condition above.
                if (!notificationManager!!.areNotificationsEnabled()) {
                    return false
                }

                val notificationChannel = notificationManager.getNotificationChannel(channelIdFor(channel))
                return notificationChannel != null &&
                        notificationChannel.importance != NotificationPriority.NONE.value
            }
        }

        @JvmStatic
        fun createStub(context: Context, channel: FcmMessageType): ChannelNotification {
            return ChannelNotification(
                channel = channel,
                builder = NotificationCompat.Builder(context, channelIdFor(channel))
            )
        }

        @JvmStatic
        fun cancelNotification(context: Context, tag: String?, notificationId: FcmMessageType) {
            // The tag must match the one used when posting, because the notification is keyed by
            // tag plus the type's ordinal.
            NotificationManagerCompat.from(context).cancel(tag, notificationId.ordinal)
        }

        @JvmStatic
        fun postNotification(context: Context, tag: String?, notificationStub: ChannelNotification) {
            // Posting again with the same tag and type replaces the earlier notification, because
            // the type's ordinal is the id.
            NotificationManagerCompat.from(context).notify(tag, notificationStub.channel.ordinal, notificationStub.builder.build())
        }
    }

    private fun buildChannel(channel: FcmMessageType): ChannelDef {
        return when (channel) {
            FcmMessageType.MARKETING -> ChannelDef(
                id = channelIdFor(channel),
                name = context.getString(R.string.appNotification_channels_marketingMessages_title),
                importance = NotificationPriority.DEFAULT,
                sound = false,
                showBadge = false,
                description = context.getString(R.string.appNotification_channels_marketingMessages_description)
            )
            FcmMessageType.ORDER_STATUS -> ChannelDef(
                id = channelIdFor(channel),
                name = context.getString(R.string.appNotification_channels_orderStatus_title),
                description = null,
                importance = NotificationPriority.HIGH,
                sound = true,
                showBadge = false
            )
            FcmMessageType.BADGE_UPDATE -> ChannelDef(
                id = channelIdFor(channel),
                name = context.getString(R.string.appNotification_channels_contentUpdates_title),
                description = null,
                importance = NotificationPriority.MIN,
                sound = false,
                showBadge = true
            )

            FcmMessageType.GIFT_CARDS -> ChannelDef(
                id = channelIdFor(channel),
                name = context.getString(R.string.appNotification_channels_giftCards_title),
                description = context.getString(R.string.appNotification_channels_giftCards_description),
                importance = NotificationPriority.DEFAULT,
                sound = false,
                showBadge = false
            )
        }
    }

    fun isOrderStatusEnabled(): Boolean = checkOrderStatusEnabled(context)

    fun isChannelEnabled(channel: FcmMessageType): Boolean = isChannelEnabled(context, channel)


    /**
     * Creates the provided notification channel.
     */
    private fun createChannel(def: ChannelDef) {
        if (Build.VERSION.SDK_INT < 26) {
            // Notification channels are only available from Android O on.
            return
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channel =
            NotificationChannel(
                def.id,
                def.name,
                def.importance.value
            )

        def.description?.let {
            channel.setDescription(it)
        }

        if (def.sound) {
            channel.setSound(
                Settings.System.DEFAULT_NOTIFICATION_URI,
                Notification.AUDIO_ATTRIBUTES_DEFAULT
            )
        }

        channel.setShowBadge(def.showBadge)

        // Android keeps user changes to an existing channel's importance and sound, so calling
        // this again for an id that is already registered does not reset them.
        notificationManager.createNotificationChannel(channel)
    }

    fun registerChannel(channelId: FcmMessageType) {
        createChannel(buildChannel(channelId))
    }

    /**
     * Creates the notification channels of all displayable message types.
     */
    fun registerAllChannels() {
        // Types whose displayable flag is false get no channel here, so their notifications would
        // not appear on API 26 and later unless registerChannel creates it.
        for (type in FcmMessageType.values()) {
            if (type.displayable) {
                createChannel(buildChannel(type))
            }
        }
    }
}
