/*
 * Each requestData call enqueues the dashboardStatus call from the injected cache's userInfo on a
 * CallManager owned by this instance. The private CallbackAdapter bridges the untyped
 * RetrofitCallback to the Callback interface: results go to onSuccess, and network errors go to
 * onFailure.
 */
package fi.valrano.app.busy2

import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.model.ServerStatus
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.network.UserInformationCache

/**
 * Requests the server status through the hybrid client and reports the outcome to a callback.
 */
class HybridRequestSender(
	private val hybridClientProvider: UserInformationCache
) {

	interface Callback {
		fun onSuccess(serverStatus: ServerStatus?)
		fun onFailure()
	}

	private val client: CallManager = CallManager()

	fun requestData(callback: Callback) {
		client.enqueue(
			hybridClientProvider.userInfo.dashboardStatus,
			CallbackAdapter(callback)
		)
	}

	private class CallbackAdapter(
		private val callback: Callback
	) : RetrofitCallback<Any>() {

		fun deliverResult(status: ServerStatus?) {
			callback.onSuccess(status)
		}

		override fun onResult(result: Any?) {
			// The untyped result is cast here, so a non-null value of another type throws
			// ClassCastException instead of reaching onFailure.
			deliverResult(result as ServerStatus?)
		}

		override fun afterError(error: NetworkException) {
			// Base error handling runs before the caller hears of the failure.
			super.afterError(error)
			callback.onFailure()
		}
	}
}
