/*
 * Confirms a card setup intent through the account API and reports the outcome two ways: a
 * ResultEvent on the event bus and a return value telling the caller what to show. A response
 * without a pending next action counts as success. A null response, a response with a next action,
 * or an HTTP error leads to an error dialog. An internal network error leads to a retry.
 */
package fi.valrano.app.purchase.confirm

import fi.valrano.app.R
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy.awaitCall
import fi.valrano.app.navigation.AccountApi
import fi.valrano.app.payment.AddPaymentCardConfirmationDTO
import fi.valrano.app.payment.SetupIntentResponse
import fi.valrano.app.purchase.sca.AddPaymentCardConfirmation
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import org.greenrobot.eventbus.EventBus

/**
 * Performs the call to confirm a Setup Intent and posts the result on the event bus.
 */
class SetupIntentConfirmer(
    private val sessionManager: SessionContext,
    private val eventBus: EventBus,
    private val confirmation: AddPaymentCardConfirmation
) : SuspendLoader {
    /**
     * Builds a confirmer for one given confirmation.
     */
    interface Factory {
        fun create(confirmation: AddPaymentCardConfirmation): SetupIntentConfirmer
    }

    /**
     * ResultEvent carries either SuccessResult or ErrorResult, both declared at the end of this
     * file.
     */
    sealed class ConfirmationResult

    /**
     * Returns the string resource shown while confirmation is running.
     */
    override fun count(): Int = R.string.paymentcard_confirmation_confirming

    companion object {
        private val LOG = AppLogger.createLoggerForKClass(SetupIntentConfirmer::class)
    }

    private val cardRepository = CallManager()

    override suspend fun load(): Any? {
        // This check sits outside the try, so a missing client throws IllegalStateException and no
        // ResultEvent is posted.
        val client = sessionManager.getService(AccountApi::class.java) as AccountApi?
            ?: throw IllegalStateException("failed to create client")
        val setupIntentId = confirmation.setupIntentId
        // Only NetworkException is caught; any other exception propagates without posting a
        // result.
        return try {
            if (LOG.isDebugEnabled) {
                LOG.log(LogLevel.DEBUG, "confirming setup intent with id $setupIntentId")
            }
            val setupIntent = cardRepository.awaitCall(
                session = sessionManager,
                call = client.confirmPaymentCard(AddPaymentCardConfirmationDTO(setupIntentId))
            )

            when {
                // A non-null response with nextAction null is the only success case.
                setupIntent != null && setupIntent.nextAction == null -> {
                    if (LOG.isDebugEnabled) {
                        LOG.log(LogLevel.DEBUG, "setup intent with id $setupIntentId confirmed successfully")
                    }
                    eventBus.post(ResultEvent(SuccessResult(confirmation.setupIntentId, setupIntent)))
                    EmptyState.INSTANCE
                }
                else -> {
                    if (LOG.isErrorEnabled) {
                        LOG.log(LogLevel.ERROR, "failed to confirm setup intent with id $setupIntentId")
                    }
                    // Posted whether the response was null or still needs a further action.
                    eventBus.post(ResultEvent(ErrorResult(confirmation.setupIntentId)))
                    ShowErrorDialog(message = R.string.paymentcard_confirmation_error_confirming)
                }
            }
        } catch (exception: NetworkException) {
            if (LOG.isErrorEnabled) {
                LOG.log(LogLevel.ERROR, "failed to confirm setup intent with id $setupIntentId", exception)
            }
            // Every network failure posts ErrorResult before the return value is chosen by error
            // kind.
            eventBus.post(ResultEvent(ErrorResult(confirmation.setupIntentId)))
            // Used as an expression, this when must cover both kinds; HTTP errors show the
            // confirmation error and INTERNAL errors offer a retry.
            when (exception.kind) {
                NetworkException.ErrorKind.HTTP -> ShowErrorDialog(message = R.string.paymentcard_confirmation_error_confirming)
                NetworkException.ErrorKind.INTERNAL -> Retry(R.string.generic_error_network)
            }
        }
    }
}

/**
 * Event posted on the bus after each completed confirmation attempt.
 */
data class ResultEvent(val result: SetupIntentConfirmer.ConfirmationResult)
/**
 * Carries the confirmed setup intent response along with its id.
 */
data class SuccessResult(val setupIntentId: String, val paymentCard: SetupIntentResponse) : SetupIntentConfirmer.ConfirmationResult()
data class ErrorResult(val setupIntentId: String) : SetupIntentConfirmer.ConfirmationResult()
