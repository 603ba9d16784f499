/*
 * Confirms a gift card order as a SuspendLoader for ConfirmationController. load gets the
 * AccountApi service from the session, awaits the confirm call for the order handle, and checks
 * the returned card's SCA status. A succeeded card becomes a NavigateTo for the gift card receipt;
 * anything else becomes a Retry or a ShowErrorDialog.
 */
package fi.valrano.app.purchase.confirm

import fi.valrano.app.R
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy.awaitCall
import fi.valrano.app.feature.gift_cards.GiftCardDetailsView
import fi.valrano.app.giftcard.RealizedGiftCardDTO.SCA
import fi.valrano.app.giftcards.GiftCardLayoutOptionFactory
import fi.valrano.app.navigation.AccountApi
import fi.valrano.app.purchase.sca.GiftCardOrderConfirmation
import fi.valrano.app.session2.SessionContext

/**
 * Confirms a gift card order by its handle once its authentication is done, and maps the outcome
 * to the gift card receipt, a retry or an error dialog.
 */
class GiftCardConfirmationStrategy(
    private val sessionManager: SessionContext,
    private val giftCardFactory: GiftCardLayoutOptionFactory,
    private val confirmation: GiftCardOrderConfirmation
) : SuspendLoader {

    /**
     * ConfirmationController uses this to build one strategy per gift card confirmation.
     */
    interface Factory {
        fun create(confirmation: GiftCardOrderConfirmation): GiftCardConfirmationStrategy
    }

    /**
     * One CallManager per strategy, used for its single confirm call.
     */
    private val callManager = CallManager()

    /**
     * The string resource shown while confirming.
     */
    override fun count(): Int = R.string.purchase_confirmation_confirming

    override suspend fun load(): ConfirmationResult {
        // The service is looked up from the session on each load.
        val client = sessionManager.getService(AccountApi::class.java) as AccountApi
        return try {
            val giftCard = callManager.awaitCall(sessionManager, client.confirmGiftCard(confirmation.orderHandle))
            // Only a gift card whose authentication succeeded is confirmed.
            if (giftCard.sca?.status == SCA.ScaStatus.SUCCEEDED) {
                NavigateTo(GiftCardDetailsView(giftCardFactory.realizeGiftCard(giftCard, true), "", GiftCardDetailsView.Mode.RECEIPT))
            } else {
                Retry(R.string.purchase_confirmation_error_confirming)
            }
        } catch (e: NetworkException) {
            // An HTTP failure ends in an error dialog, and an INTERNAL one is offered for retry.
            // Other exceptions are not caught here.
            when (e.kind) {
                NetworkException.ErrorKind.HTTP -> ShowErrorDialog(message = R.string.purchase_confirmation_error_confirming)
                NetworkException.ErrorKind.INTERNAL -> Retry(R.string.generic_error_network)
            }
        }
    }
}
