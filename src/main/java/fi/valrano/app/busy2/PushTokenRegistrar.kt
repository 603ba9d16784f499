/*
 * Sends the messaging token to the server through MainApi.registerPush, together with the current
 * notification channel states and the messaging provider info. Construction builds the messaging
 * component and immediately asks it for an identity. A delivered identity registers its token, a
 * failure sends a registration with no token, and cancellation is only logged. onTokenRefreshed
 * feeds later tokens into the same registerToken path, and a failed send keeps its token so
 * sendPendingTokenWithCallback can retry it.
 */
package fi.valrano.app.busy2

import android.content.Context
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.model.PushSettings
import fi.valrano.app.navigation.MainApi
import fi.valrano.app.navigation.NoOpCallback
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.ui.notifications.NotificationChannels
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.core.messaging.IdentityProvider
import fi.valrano.core.messaging.Identity
import fi.valrano.core.messaging.dto.MessagingProvider
import fi.valrano.mobile_services.MessagingServiceComponent
import java.util.concurrent.atomic.AtomicReference

/**
 * Registers FMS registration ID as user push token to server-side.
 *
 */
class PushTokenRegistrar(
	private val context: Context,
	private val client: MainApi,
	messagingComponentBuilder: MessagingServiceComponent.Builder
) {

	interface TokenCallback {
		fun onSuccess()
		fun onFailure()
	}

	private val logger = AppLogger.createLoggerForObject(this)
	private val sender = CallManager()

	/**
	 * Last value stored during service initialization sequence.
	 */
	private var lastToken: String? = null

	/**
	 * Last value stored but not yet successfully sent to the server.
	 */
	private var pendingToken: String? = null

	// Token currently being sent, used to skip duplicate sends.
	private val pendingTokenRef = AtomicReference<String?>(null)

	private val messaging: IdentityProvider
	private val registrationInfo: MessagingProvider

	init {
		val messagingComponent = messagingComponentBuilder.build()
		messaging = messagingComponent.messagingHandler
		registrationInfo = messagingComponent.messageMapper
        messaging.fetchIdentity(
            ::onIdUpdated,
            ::doSendFailure,
            { logger.warn("IID cancelled") }
        )
	}

	fun storeToken(id: String?, token: String?) {
	}

	private fun onIdUpdated(identity: Identity) {
		val token = identity.token
		this.lastToken = token
		// An empty token is still recorded in lastToken but is never registered; Assert.fail
		// reports it and the method stops.
		if (token.isEmpty()) {
			Assert.fail("Cannot handle empty token")
			return
		}
		this.storeToken(identity.id, token)
		registerToken(token, null)
	}

    private fun doSendFailure() {
        val notificationSettings = NotificationChannels.getChannelStates(context)
        // Earlier calls on the shared sender are cancelled before this tokenless registration is
        // enqueued, and its response is ignored through NoOpCallback.
        sender.cancelAll()
        sender.enqueue(
            client.registerPush(PushSettings(
                null,
                notificationSettings,
                registrationInfo
            )),
            NoOpCallback()
        )
    }

    private fun registerToken(token: String, callback: TokenCallback?) {
		// getAndSet records the token and returns the previous one in one atomic step. If the
		// reference already holds "A", sending "A" stops here, whereas "B" replaces it and
		// continues. After success the reference keeps the token, so that token is not sent again;
		// afterError resets it to null so a retry goes through.
		if (this.pendingTokenRef.getAndSet(token) == token) {
			// Already sending/sent.
			logger.debug("Already sending given token.")
            return
        }
        val notificationSettings = NotificationChannels.getChannelStates(context)
        // Only the newest registration stays enqueued on the sender.
        sender.cancelAll()
        sender.enqueue(
            client.registerPush(
                PushSettings(
                    token,
                    notificationSettings,
                    registrationInfo
                )
            ),
			object : RetrofitCallback<Any>() {

				override fun onResult(result: Any?) {
					// The result is cast to Void?, so a non-null body of another type would throw
					// here.
					onRegistered(result as Void?)
				}

				private fun onRegistered(void: Void?) {
					logger.debug("Token successfully registered to backend.")
					// Success clears the retry slot, so a later sendPendingTokenWithCallback
					// reports success without sending anything.
					pendingToken = null
					callback?.onSuccess()
				}

				override fun afterError(error: NetworkException) {
					logger.error("Failed to register token to the backend. Error was: {}", error.message)
					// The failed token is kept for sendPendingTokenWithCallback, and the duplicate
					// guard is cleared so that retry is not skipped.
					pendingToken = token
					pendingTokenRef.set(null)
					callback?.onFailure()
				}
			}
        )
    }

	/**
	 * Sends given callback method when re-tried token registration succeeds.
	 */
	fun sendPendingTokenWithCallback(callback: TokenCallback?) {
		// With no pending token the callback succeeds at once, since nothing is waiting to be
		// resent.
		pendingToken?.let { registerToken(it, callback) }
			?: run {
				logger.debug("No pending token to send. Calling success callback.")
				callback?.onSuccess()
			}
    }

    fun onTokenRefreshed(token: String) {
		// A refreshed token goes through the same duplicate guard, so a token equal to the last
		// one sent or in flight is not registered again.
		this.lastToken = token
		storeToken(null, token)
		registerToken(token, null)
	}
}
