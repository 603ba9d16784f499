/*
 * Loads the spinner state for the current region and remembers whether the spinner was available.
 * loadPrize resets earlier state and picks a path by session. An authenticated session fetches the
 * prize, whose presence decides availability, and any other session fetches only the availability
 * status, so its completion always receives null. Every result passes through handleAvailability,
 * which stores the flag before invoking the caller's completion.
 */
package fi.valrano.app.spinnerprize

import fi.valrano.app.availability2.SpinnerResponseDTO
import fi.valrano.app.availability2.SpinnerAvailabilityStatusDTO
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy2.RegionProvider
import fi.valrano.app.navigation.MainApi
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.session2.SessionContext

/**
 * Restricted sessions fetch the prize through [hybridClientProvider].
 * Otherwise only the spinner availability is fetched through [anonymousClient].
 */
class SpinnerPrizeRepository(
    private val hybridClientProvider: UserInformationCache,
    private val anonymousClient: MainApi,
    private val sessionManager: SessionContext,
    private val regionOfUseService: RegionProvider
) {
    private val requestManager = CallManager()

    /**
     * Cancels queued calls on this repository's CallManager and forgets the stored flag, leaving
     * lastAvailability null.
     */
    fun clearState() {
        requestManager.cancelAll()
        _lastAvailability = null
    }

    private var _lastAvailability: Boolean? = null
    /**
     * Availability from the latest fetch, null after [clearState].
     */
    val lastAvailability
        get() = _lastAvailability

    /**
     * Uses the anonymous client with the region's country code, and the completion gets true only
     * for a status whose available is true.
     */
    private fun fetchAvailability(fetchCompleted: (Boolean) -> Unit) {
        val callback = AvailabilityCallback(fetchCompleted)
        requestManager.enqueue(anonymousClient.getSpinnerStatus(
            regionOfUseService.countryCode
        ), callback)
    }

    internal class AvailabilityCallback(private val callback: (Boolean) -> Unit) : RetrofitCallback<Any?>() {
        /**
         * Cancellation and errors both report false, so the completion still runs, with the
         * spinner treated as unavailable.
         */
        override fun cancel() {
            super.cancel()
            callback(false)
        }

        override fun afterError(error: NetworkException) {
            super.afterError(error)
            callback(false)
        }

        override fun onResult(result: Any?) = onAvailabilityResult(result as SpinnerAvailabilityStatusDTO?)

        private fun onAvailabilityResult(status: SpinnerAvailabilityStatusDTO?) {
            callback.invoke(status?.available ?: false)
        }
    }

    /**
     * For example, when an authenticated session's prize fetch fails, it gives null, so
     * lastAvailability becomes false and fetchCompleted receives null.
     */
    fun loadPrize(fetchCompleted: (SpinnerResponseDTO?) -> Unit) {
        clearState()
        if (sessionManager.session.isAuthenticated()) {
            fetchPrize {
                handleAvailability(it != null, it, fetchCompleted)
            }
        } else {
            fetchAvailability {
                handleAvailability(it, null, fetchCompleted)
            }
        }
    }

    private fun handleAvailability(available: Boolean, response: SpinnerResponseDTO?, fetchCompleted: (SpinnerResponseDTO?) -> Unit) {
        // mark flag as related to latest
        _lastAvailability = available
        fetchCompleted.invoke(response)
    }

    /**
     * Unlike loadPrize, a direct call neither clears state nor updates lastAvailability.
     */
    fun fetchPrize(fetchCompleted: (SpinnerResponseDTO?) -> Unit) {
        val callback = PrizeFetchCallback(fetchCompleted)
        requestManager.enqueue(
            hybridClientProvider.userInfo.getSpinner(
                regionOfUseService.countryCode
            ), callback
        )
    }

    internal class PrizeFetchCallback(private val callback: (SpinnerResponseDTO?) -> Unit) : RetrofitCallback<Any?>() {
        /**
         * Cancellation and errors both deliver null, which loadPrize treats as unavailable.
         */
        override fun cancel() {
            super.cancel()
            callback(null)
        }

        override fun afterError(error: NetworkException) {
            super.afterError(error)
            callback(null)
        }

        override fun onResult(result: Any?) = onPrizeResult(result as SpinnerResponseDTO?)

        private fun onPrizeResult(response: SpinnerResponseDTO?) {
            callback(response)
        }
    }

}
