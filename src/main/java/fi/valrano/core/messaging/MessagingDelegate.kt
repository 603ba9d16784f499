/*
 * The platform service forwards three things here, its base context, each incoming PushMessage and
 * each new token, so they reach app code through this interface.
 */
package fi.valrano.core.messaging

import android.content.Context

/** The app's side of the push service: what the platform's messaging service hands on. */
interface MessagingDelegate {
    /** Returns the context the service is to use in place of base. */
    fun attachBaseContext(base: Context): Context

    fun onMessageReceived(remoteMessage: PushMessage)

    fun onNewToken(token: String)
}
