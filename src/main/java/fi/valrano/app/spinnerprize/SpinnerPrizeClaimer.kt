/*
 * Sends a spinner prize claim through the user-information client and turns the outcome into a
 * ClaimCallback call. Each claimPrize builds its own anonymous RetrofitCallback whose status
 * handlers only log and record a ClaimFailure category. afterError then reports that category,
 * while a successful response is passed on as SpinnerClaimPrizeResponseDTO. Calls are queued on a
 * CallManager owned by this instance.
 */
package fi.valrano.app.spinnerprize

import fi.valrano.app.availability2.SpinnerClaimPrizeResponseDTO
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel

/**
 * Claims spinner prizes, [ClaimCallback] receives the result.
 *
 * A cancelled request does not call the result handler.
 */
class SpinnerPrizeClaimer(
    private val hybridClientProvider: UserInformationCache
) {
    private val logger = AppLogger.createLoggerForObject(this)
    private val requestManager = CallManager()

    interface ClaimCallback {
        // The handlers below map bad-gateway handling and internal network or conversion errors to
        // RECOVERABLE_NETWORK_OR_INTRA and status 429 to RECOVERABLE_GENERIC. Not-found, status
        // 409 and every other status map to NON_RECOVERABLE.
        enum class ClaimFailure {
            RECOVERABLE_NETWORK_OR_INTRA,
            RECOVERABLE_GENERIC,
            NON_RECOVERABLE,
        }
        fun onClaimFailed(failure: ClaimFailure)
        fun onClaimSucceeded(response: SpinnerClaimPrizeResponseDTO?)
    }

    fun claimPrize(prizeId: Long, completedCallback: ClaimCallback) {
        if(logger.isDebugEnabled) {
            logger.logMessage(LogLevel.DEBUG,
                "Claiming spinner prize " + prizeId)
        }
        val callback = object : RetrofitCallback<Any?>() {
            // Starts as NON_RECOVERABLE, so an error that no handler below classifies is reported
            // that way, and each handler overwrites it.
            private var claimFailure = ClaimCallback.ClaimFailure.NON_RECOVERABLE

            // Reports whichever category the handlers left in claimFailure, after the superclass
            // call has run.
            override fun afterError(error: NetworkException) {
                super.afterError(error)
                completedCallback.onClaimFailed(claimFailure)
            }

            // Logs and classifies a missing prize as NON_RECOVERABLE, then returns true like
            // handleBadGateway.
            override fun handleNotFound(error: NetworkException): Boolean {
                if (logger.isWarnEnabled) {
                    logger.logMessage(LogLevel.WARN,
                        "Claiming spinner prize " + prizeId + " failed (Prize not found)")
                }
                claimFailure = ClaimCallback.ClaimFailure.NON_RECOVERABLE
                return true
            }
            override fun handleBadGateway(error: NetworkException): Boolean {
                if (logger.isWarnEnabled) {
                    logger.logMessage(LogLevel.WARN,
                        "Claiming spinner prize " + prizeId + " failed (IntraCommunicationError)")
                }
                claimFailure = ClaimCallback.ClaimFailure.RECOVERABLE_NETWORK_OR_INTRA
                return true
            }

            // Keeps the superclass handling, then classifies the error as
            // RECOVERABLE_NETWORK_OR_INTRA.
            override fun handleInternal(error: NetworkException) {
                super.handleInternal(error)
                if (logger.isWarnEnabled) {
                    logger.logMessage(LogLevel.WARN,
                        "Claiming spinner prize " + prizeId + " failed (NetworkOrConversionError)")
                }
                claimFailure = ClaimCallback.ClaimFailure.RECOVERABLE_NETWORK_OR_INTRA

            }

            // After the superclass call, maps the status: 429 yields RECOVERABLE_GENERIC, 409
            // yields NON_RECOVERABLE, and any other status, such as 500, also yields
            // NON_RECOVERABLE.
            override fun logWarning(status: Int, error: NetworkException) {
                super.logWarning(status, error)
                claimFailure = when(status) {
                    409 -> {
                        if (logger.isWarnEnabled) {
                            logger.logMessage(LogLevel.WARN,
                                "Claiming spinner prize " + prizeId + " failed (coupon not recoverable)")
                        }
                        ClaimCallback.ClaimFailure.NON_RECOVERABLE
                    }
                    429 -> {
                        if (logger.isWarnEnabled) {
                            logger.logMessage(LogLevel.WARN,
                                "Claiming spinner prize " + prizeId + " failed (too many requests)")
                        }
                        ClaimCallback.ClaimFailure.RECOVERABLE_GENERIC
                    }
                    else -> {
                        if (logger.isWarnEnabled) {
                            logger.logMessage(LogLevel.WARN,
                                "Claiming spinner prize " + prizeId + " failed (unknown http error)")
                        }
                        ClaimCallback.ClaimFailure.NON_RECOVERABLE
                    }
                }
            }

            // The untyped result is cast to SpinnerClaimPrizeResponseDTO before it is forwarded.
            override fun onResult(result: Any?) = handleSuccess(result as SpinnerClaimPrizeResponseDTO)

            private fun handleSuccess(response: SpinnerClaimPrizeResponseDTO) {
                if(logger.isTraceEnabled) {
                    logger.logMessage(LogLevel.TRACE,
                        "Claiming spinner prize " + prizeId + " succeeded")
                }
                completedCallback.onClaimSucceeded(response)
            }
        }
        // The call object comes from hybridClientProvider.userInfo, read anew at each claim, and
        // is queued with the callback built above.
        requestManager.enqueue(
            hybridClientProvider.userInfo.claimSpinnerPrize(prizeId),
            callback)

    }
}
