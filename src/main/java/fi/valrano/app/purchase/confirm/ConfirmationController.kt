/*
 * Drives the confirmation screen. onResume starts reload, which uses the matching factory to pick
 * a SuspendLoader for the transition's ConfirmationType, marks the view model Confirming with the
 * loader's text, and launches load in the active scope. show then turns the ConfirmationResult
 * into navigation, a Failed state, an error dialog or a plain pop of this screen.
 */
package fi.valrano.app.purchase.confirm

import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.coupon.ViewModelBaseController
import fi.valrano.app.purchase.sca.AddPaymentCardConfirmation
import fi.valrano.app.purchase.sca.ConfirmationType
import fi.valrano.app.purchase.sca.ConfirmationViewModel
import fi.valrano.app.purchase.sca.Confirming
import fi.valrano.app.purchase.sca.Failed
import fi.valrano.app.purchase.sca.GiftCardOrderConfirmation
import fi.valrano.app.purchase.sca.Idle
import fi.valrano.app.purchase.sca.OrderConfirmation
import fi.valrano.app.ui.navigation.DialogInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs the confirmation the screen was opened for (an order, a gift card order or a payment card
 * setup intent) and shows its progress. A failure that can be retried shows its message and the
 * retry button, which calls reload.
 */
class ConfirmationController(
    private val orderFactory: ConfirmOrder.Factory,
    private val giftCardFactory: GiftCardConfirmationStrategy.Factory,
    private val paymentCardFactory: SetupIntentConfirmer.Factory,
    private val screenProvider: ScreenProvider,
) : ViewModelBaseController<ConfirmationViewModel, PurchaseConfirmScreen>(ConfirmationViewModel::class.java), Reloadable {

    /**
     * The confirmation in flight. reload cancels it before launching another, so an older load is
     * cancelled before a new one starts.
     */
    private var running: Job? = null

    override fun createViewModel() = ConfirmationViewModel()

    override fun createTransition(state: BundleReader) = PurchaseConfirmScreen(state)

    /**
     * The confirmation starts when the screen is first shown; a failed one waits for reload.
     */
    override fun onResume() {
        super.onResume()
        // Confirming and Failed both skip this, so resuming during a load does not start a second
        // one.
        if (getViewModel().state == Idle) {
            reload()
        }
    }

    override fun reload() {
        // Without an active scope nothing is started, and the state stays as it was.
        val scope = activeScope ?: return
        val loader = loaderFor(getTransition().confirmationType)
        // count gives the loader's string resource, for example purchase_confirmation_confirming
        // for gift cards, shown while the load runs.
        getViewModel().state = Confirming(getText(loader.count()))
        running?.cancel()
        // The cast throws when load returns anything other than a ConfirmationResult.
        running = scope.launch { show(loader.load() as ConfirmationResult) }
    }

    /**
     * Each factory builds a loader for one confirmation; a type outside these three fails with
     * IllegalArgumentException.
     */
    private fun loaderFor(type: ConfirmationType): SuspendLoader = when (type) {
        is OrderConfirmation -> orderFactory.create(type)
        is GiftCardOrderConfirmation -> giftCardFactory.create(type)
        is AddPaymentCardConfirmation -> paymentCardFactory.create(type)
        else -> throw IllegalArgumentException("unhandled confirmation type $type")
    }

    private suspend fun show(result: ConfirmationResult) {
        val router = screenProvider.route
        when (result) {
            is NavigateTo -> {
                // The navigator takes no new screen right after this one came in: wait for it, as
                // the gift card loader does.
                while (!router.canPop()) {
                    // Polls once a second until the router reports that it can pop; the shown code
                    // sets no upper bound on the wait.
                    delay(1000)
                }
                // The state goes back to Idle before the next screen opens.
                getViewModel().state = Idle
                router.navigate(result.transition)
            }
            is Retry -> getViewModel().state = Failed(getText(result.message))
            is ShowErrorDialog -> {
                // The confirmation screen is popped first; the dialog then carries the result's
                // message and title resources.
                router.popView(ScreenName.PURCHASE_CONFIRM_AUTHENTICATED_PURCHASE)
                router.showDialog(
                    DialogInfo.builderWithResId("purchaseConfirmationError", result.message)
                        .setTitleResId(result.title)
                        .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_ok, true)
                        .build()
                )
            }
            // Nothing more to show here: the result went out on the event bus.
            else -> router.popView(ScreenName.PURCHASE_CONFIRM_AUTHENTICATED_PURCHASE)
        }
    }
}
