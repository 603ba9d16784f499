/*
 * Adapts a Firebase RemoteMessage to the PushMessage interface by forwarding each getter to the
 * wrapped message.
 */
package fi.valrano.mobile_services.gms.messaging

import com.google.firebase.messaging.RemoteMessage
import fi.valrano.core.messaging.PushMessage

class FirebasePushMessage(
    private val remoteMessage: RemoteMessage,
) : PushMessage {
    override fun getMessageId(): String? = remoteMessage.messageId
    override fun getFrom(): String? = remoteMessage.from
    /**
     * Returns the data map exactly as RemoteMessage exposes it, with string keys and string
     * values.
     */
    override fun getData(): Map<String, String> = remoteMessage.data
    override fun getTitle(): String? = remoteMessage.g()
    override fun getBody(): String? = remoteMessage.h()
}
