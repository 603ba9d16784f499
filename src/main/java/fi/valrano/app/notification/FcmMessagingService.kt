/*
 * Receives push callbacks and routes data messages by their type field to the MessageHandler of
 * the matching NotificationType. A message must pass three checks: it needs non-empty data, a
 * non-empty type and a known type key. Each failed check logs the message and drops it. Token
 * refreshes go straight to the PushTokenRegistrar, and the base context passes through
 * LocaleManager.wrapContext.
 */
package fi.valrano.app.notification

import android.app.Application
import android.content.Context
import android.text.TextUtils
import fi.valrano.app.TheApp
import fi.valrano.app.busy2.LocaleManager
import fi.valrano.app.busy2.PushTokenRegistrar
import fi.valrano.app.di.FullscreenComponent
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.NullSafe
import fi.valrano.core.messaging.MessagingDelegate
import fi.valrano.core.messaging.PushMessage

class FcmMessagingService(
    private val application: Application,
    private val applicationContext: Context,
    private val tokenRegistry: PushTokenRegistrar,
) : MessagingDelegate {
    /**
     * Requires the Application to be a TheApp. The cast runs on every access and throws
     * ClassCastException otherwise.
     */
    private val applicationComponent: FullscreenComponent.ComponentProvider
        get() = application as TheApp

    override fun onNewToken(token: String) {
        tokenRegistry.onTokenRefreshed(token)
    }

    override fun attachBaseContext(base: Context): Context {
        return LocaleManager.wrapContext(base)
    }

    override fun onMessageReceived(remoteMessage: PushMessage) {
        val messageId = remoteMessage.messageId

        log.trace("Received FCM message: Id: {}, From: {}", messageId, remoteMessage.from)

        val data = remoteMessage.data

        if (NullSafe.isNullOrEmpty(data)) {
            log.error("Unknown FCM message {} ignored: No data in message", messageId)
            return
        }
        log.trace("Trying to handle FCM data message with data: {}", data)

        val type = data["type"]
        if (TextUtils.isEmpty(type)) {
            // Type is required
            log.warn("Unknown FCM message {} ignored: No type in message", messageId)
            return
        }
        var handled: Boolean?
        var handler: MessageHandler? = null

        // Find FCM message handler
        for (notificationType in NotificationType.values()) {
            if (notificationType.key == type) {
                handler = notificationType.handler
                break
            }
        }
        if (null == handler) {
            log.warn("Unknown FCM data message {} with type {} ignored", messageId, type)
            return
        }

        // Handle message using the correct handler
        handled = handler.handle(FcmDataMessage(data, messageId), applicationContext, applicationComponent)

        // A false return means the handler rejected the payload; it is only logged, not retried.
        if (!handled) {
            log.error("Invalid FCM data message {} with type {} ignored", messageId, type)
        }
    }

    companion object {
        private val log = AppLogger.createLoggerForKClass(FcmMessagingService::class)
    }
}
