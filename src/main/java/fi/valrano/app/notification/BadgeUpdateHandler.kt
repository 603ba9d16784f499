/*
 * Turns a message-center badge data message into a badge notification after checking its fields.
 */
package fi.valrano.app.notification

import android.content.Context
import fi.valrano.app.di.FullscreenComponent
import fi.valrano.app.ui.notifications.BadgeNotifier
import fi.valrano.app.util2.Assert

object BadgeUpdateHandler : MessageHandler {

    /*
    * A well formed data message has "type", "badge", "title" and "text" parameters.
    * Messages missing any of them are ignored and reported.
    * */
    override fun handle(
        message: FcmDataMessage,
        applicationContext: Context,
        applicationComponentGetter: FullscreenComponent.ComponentProvider
    ): Boolean {

        val data = message.data

        val type = data["type"]

        // Type is checked first, so a wrong type is reported even if the rest of the payload is
        // valid.
        if (type != NotificationType.MessageCenterBadgeUpdate.key) {
            Assert.report("Unknown message type $type.")
            return false
        }

        val number = data["badge"]
        val title = data["title"]
        val text = data["text"]

        // toIntOrNull rejects absent or non-numeric values; for example, "7" gives 7, while "7a"
        // or a missing badge gives null.
        val numberValue = number?.toIntOrNull()

        if (numberValue == null) {
            Assert.report("Invalid number value $number.")
            return false
        }

        // Only null is rejected here; empty title or text strings pass through.
        if (title == null || text == null) {
            Assert.report("Empty notification title or text")
            return false
        }

        BadgeNotifier.showBadgeUpdate(applicationContext, numberValue, title, text)

        return true
    }
}
