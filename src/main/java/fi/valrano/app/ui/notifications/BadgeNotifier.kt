/*
 * Posts one status notification carrying a badge count on the badge-update channel; tapping it
 * opens MainActivity with the wall URI. NotificationChannels.createStub supplies a builder already
 * bound to that channel, this code fills it in, and NotificationChannels.postNotification posts
 * it. The post uses the fixed tag "badge" and the channel's ordinal as id, so each call replaces
 * the previous badge notification instead of adding another.
 */
package fi.valrano.app.ui.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import fi.valrano.app.R
import fi.valrano.app.compat.AppLinks
import fi.valrano.app.deeplink2.PendingIntentFlags
import fi.valrano.app.notification.FcmMessageType
import fi.valrano.app.ui.activity.MainActivity
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel

abstract class BadgeNotifier {

    companion object {

        private fun createOpenIntent(context: Context): PendingIntent {
            // The URI is passed through its string form so that setData receives an
            // android.net.Uri; FLAG_ONE_SHOT lets the resulting PendingIntent be sent only once.
            val uri = AppLinks.wallUri()
            val intent = Intent(context, MainActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse(uri.toString()))

            return PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntentFlags.withImmutableFlag(PendingIntent.FLAG_ONE_SHOT)
            )
        }

        /**
         * count goes to setNumber, which launchers may show as the badge figure; PRIORITY_MIN
         * plays the role of the channel's MIN importance on releases without channels.
         */
        fun showBadgeUpdate(context: Context, count: Int, notificationTitle: String, notificationText: String) {
            val notification = NotificationChannels.createStub(context, FcmMessageType.BADGE_UPDATE)
            notification.builder
                .setSmallIcon(R.drawable.hes_status_icon)
                .setColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.valrano_red,
                        context.theme
                    )
                )
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setCategory(NotificationCompat.CATEGORY_STATUS)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentIntent(createOpenIntent(context))
                .setAutoCancel(true)
                .setNumber(count)

            val logger = AppLogger.createLoggerForObject(this)
            if (logger.isInfoEnabled) {
                logger.logMessage(LogLevel.INFO, "Creating badge update notification with count: $count")
            }

            NotificationChannels.postNotification(context, "badge", notification)
        }
    }
}
