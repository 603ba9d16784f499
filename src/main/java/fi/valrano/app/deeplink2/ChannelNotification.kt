/*
 * Pairs a notification builder with the FCM message type it is posted under.
 */
package fi.valrano.app.deeplink2

import androidx.core.app.NotificationCompat
import fi.valrano.app.notification.FcmMessageType

class ChannelNotification(
    val channel: FcmMessageType,
    val builder: NotificationCompat.Builder,
)
