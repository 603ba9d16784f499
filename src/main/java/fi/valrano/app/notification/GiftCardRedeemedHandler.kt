/*
 * Checks type, then reference_id, then the title and text pair. Returns false at the first failed
 * check and true once GiftCardNotifier has been called.
 */
package fi.valrano.app.notification

import android.content.Context
import fi.valrano.app.di.FullscreenComponent
import fi.valrano.app.ui.notifications.GiftCardNotifier
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel

/**
 * Shows a system notification for a redeemed gift card message.
 */
object GiftCardRedeemedHandler : MessageHandler {
    private val logger = AppLogger.createLoggerForObject(this)

    override fun handle(
        message: FcmDataMessage,
        applicationContext: Context,
        applicationComponentGetter: FullscreenComponent.ComponentProvider
    ): Boolean {
        val data = message.data

        val type = data["type"]
        val id = data["reference_id"]
        val title = data["title"]
        val text = data["text"]

        if (NotificationType.GiftCardRedeemedNotification.key != type) {
            // A present but different type and a missing type are reported with different
            // messages; both return false.
            type
                ?.let {
                    Assert.failFormatted("Received unknown message type %s", type)
                }
                ?: Assert.fail("No message type in data payload")

            return false
        }

        if (id.isNullOrEmpty()) {
            Assert.fail("Invalid gift card id in message")
            return false
        }

        // One of title and text may be missing; the notifier then gets the other one plus null or
        // an empty string.
        if (title.isNullOrEmpty() && text.isNullOrEmpty()) {
            Assert.failFormatted("Both title and text missing: %s", id)
            return false
        }

        GiftCardNotifier.showNotification(applicationContext, id, title, text)

        // The message is built only when trace logging is on, which avoids the string
        // interpolation otherwise.
        if (logger.isTraceEnabled) {
            logger.log(
                LogLevel.TRACE,
                "Successfully handled FCM data message ${message.messageId} as a gift card redeemed message"
            )
        }

        return true
    }

}
