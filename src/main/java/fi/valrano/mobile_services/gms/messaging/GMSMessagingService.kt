/*
 * Firebase messaging service that gets its dependencies from the application's component and
 * passes incoming messages and token updates to a MessagingDelegate. The base context is wrapped
 * before it is attached, and the component receives this service in onCreate, before any message
 * callback.
 */
package fi.valrano.mobile_services.gms.messaging

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import fi.valrano.core.messaging.MessagingDelegate
import fi.valrano.mobile_services.MessagingServiceComponent

class GMSMessagingService : FirebaseMessagingService() {
    /**
     * Must be assigned before any message or token callback arrives, because reading an unassigned
     * lateinit property throws.
     */
    lateinit var delegate: MessagingDelegate

    /**
     * Component comes from base.applicationContext because `application` is not yet set at this
     * point; the cast throws if the app does not implement MessagingServiceComponent.Getter.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(
            (base.applicationContext as MessagingServiceComponent.Getter).componentBuilder().build()
                .messagingCore.attachBaseContext(base)
        )
    }

    override fun onCreate() {
        super.onCreate()
        (application as MessagingServiceComponent.Getter).componentBuilder().build().injectMessagingService(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        delegate.onMessageReceived(FirebasePushMessage(remoteMessage))
    }

    /**
     * The superclass is notified before the delegate receives the new token.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        delegate.onNewToken(token)
    }
}
