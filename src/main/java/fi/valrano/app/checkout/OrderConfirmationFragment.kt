/*
 * Drives the confirmation step of a purchase through OrderCheckout. startCheckout passes it the
 * chosen upgrades and this controller as ResultHandler. The checkout answers through onOrderCode,
 * onPendingOrder, onError or onCancelled. setSending turns the controls off and the overlay on
 * while a request is in flight, and every answer turns them back. The selected upgrades live in a
 * shared ObservableField that updateUpgradeSelection rewrites. Google Pay results and payment
 * error resolutions arrive from the hosting screen through handleActivityResult and resolveError.
 */
package fi.valrano.app.checkout

import android.app.Activity
import android.content.Intent
import androidx.databinding.ObservableField
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.buildorder.BaseOrderScreen
import fi.valrano.app.buildorder2.ProductSpecifierFlow
import fi.valrano.app.buildorder2.ScreenProvider
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.delivery.PendingOrderResponse
import fi.valrano.app.infobar.PurchaseInfoBarPresenter
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.purchase.confirmation.ConfirmationViewModelUpdater
import fi.valrano.app.purchase.confirmation.ConfirmationViewProductUpgradeViewModel
import fi.valrano.app.purchase.confirmation.OrderConfirmationViewModel
import fi.valrano.app.purchasecode.PurchaseCodeDestination
import fi.valrano.app.util2.UrlLauncher

/**
 * Controller of the order confirmation: shows the order with its possible upgrades, sends it and
 * follows it to its purchase code, through the card authentication page or Google Pay when the
 * payment needs them.
 */
class OrderConfirmationFragment(
    purchaseFlow: ScreenProvider,
    navigatorProvider: fi.valrano.app.analytics6.ScreenProvider,
    private val orderUseCase: CreateOrderUseCase,
    analyticsTracker: AnalyticsEventSink,
    private val infoBarPresenter: PurchaseInfoBarPresenter,
    private val selectedUpgrades: ObservableField<List<SelectedUpgrade>>,
    private val orderCheckout: OrderCheckout,
) : BaseOrderScreen<OrderConfirmationViewModel, PurchaseOrderConfirmationScreen>(
    OrderConfirmationViewModel::class.java,
    purchaseFlow.provide(ProductSpecifierFlow.Factory),
    navigatorProvider,
    analyticsTracker,
), OrderCheckout.ResultHandler {

    override fun createViewModel() = OrderConfirmationViewModel()

    override fun createTransition(state: BundleReader) = PurchaseOrderConfirmationScreen(state)

    override fun onStart() {
        super.onStart()
        // The info bar is pointed at this screen's model on start; onResume then refreshes it.
        infoBarPresenter.result = getViewModel().infoBarModel
        ConfirmationViewModelUpdater(orderUseCase, sessionManager, getViewModel(), context).updateDelivery()
    }

    override fun onResume() {
        super.onResume()
        infoBarPresenter.refresh(true)
        infoBarPresenter.refreshViewModel()
    }

    override fun handleBack(): Boolean {
        // Cancels the purchase flow's pending step; returning false leaves the back navigation
        // itself to the caller.
        purchaseManager.cancel()
        return false
    }

    /**
     * The upgrade goes into the order once for every order product its row stands for, so its
     * price counts as many times as the row shows.
     */
    fun updateUpgradeSelection(upgrade: ConfirmationViewProductUpgradeViewModel, isSelected: Boolean) {
        upgrade.setSelected(isSelected)
        // Entries for the same upgrade product are dropped first, compared by identity. One
        // SelectedUpgrade per order product id is then added back. A row for ids 11 and 12 adds
        // two entries, and deselecting it removes both.
        val others = selectedUpgrades.get().orEmpty().filter { it.selectedUpgrade !== upgrade.upgradeProduct }
        selectedUpgrades.set(
            if (isSelected) others + upgrade.orderProductIds.map { SelectedUpgrade(it, upgrade.upgradeProduct) } else others
        )
        infoBarPresenter.refresh(true)
    }

    fun startCheckout() {
        // The overlay shows before the order is built. A false return means nothing was sent, so
        // the controls come back and an error is reported.
        setSending(true)
        if (!orderCheckout.startOrder(selectedUpgrades.get().orEmpty(), this)) {
            setSending(false)
            reportError("Failed to build the order", null)
        }
    }

    /**
     * Cancels the order that waits for its card authentication.
     */
    fun cancelPending() {
        // Once the checkout calls back, onCancelled restores the controls and hides the cancel
        // action.
        orderCheckout.cancelPendingOrder(orderUseCase.orderHandle) { onCancelled() }
    }

    /**
     * The Google Pay sheet answered; the order it was opened for is sent with its payment.
     */
    fun handleActivityResult(resultCode: Int, data: Intent?) {
        // context must be an Activity or the cast throws; GOOGLE_PAY_REQUEST is the same request
        // code that getActivityContext hands out.
        orderCheckout.resumePendingPurchase(resultCode, data, context as Activity, GOOGLE_PAY_REQUEST, this)
    }

    /**
     * A resolved payment error lets the order be sent again; otherwise sending ends.
     */
    fun resolveError(resultCode: Int) {
        // On success, startCheckout builds the order again from the current upgrades.
        orderCheckout.addResultListener(resultCode) { resolved -> if (resolved) startCheckout() else onCancelled() }
    }

    private fun setSending(sending: Boolean) {
        // Controls and overlay are always in opposite states.
        getViewModel().controlsEnabled.set(!sending)
        getViewModel().overlayVisible.set(sending)
    }

    override fun getActivityContext() = OrderCheckout.ResultHandler.ActivityContext(context as Activity, GOOGLE_PAY_REQUEST)

    override fun onError(message: String, throwable: NetworkException?) {
        // Every outcome restores the controls and hides the cancel action for a pending order.
        setSending(false)
        getViewModel().pendingOrderCancelVisible.set(false)
        showErrorMessage(message, throwable)
    }

    override fun onOrderCode(code: String) {
        setSending(false)
        getViewModel().pendingOrderCancelVisible.set(false)
        // The purchase flow is marked as proceeded before the app navigates to the purchase code
        // screen for the returned code.
        purchaseManager.proceed()
        navigator.navigate(PurchaseCodeDestination.newPurchaseForHandle(code))
    }

    /**
     * The card asks for authentication: its page opens in the browser, and the confirmation screen
     * takes over when the browser returns to the app.
     */
    override fun onPendingOrder(orderID: String, order: PendingOrderResponse.PendingOrder) {
        // The cancel action shows as soon as the order is pending. A missing action URL, or one
        // that openFirstUrl cannot open, ends in onError, which hides the action again.
        getViewModel().pendingOrderCancelVisible.set(true)
        val actionUrl = order.sca?.nextAction?.actionUrl
        if (actionUrl == null || !UrlLauncher.openFirstUrl(context, actionUrl)) {
            onError(getText(R.string.purchase_confirmation_error_browser), null)
        }
    }

    override fun onCancelled() {
        setSending(false)
        getViewModel().pendingOrderCancelVisible.set(false)
    }

    companion object {
        /** Request code of the Google Pay sheet; ConfirmationFragment hands its result back. */
        const val GOOGLE_PAY_REQUEST = 47828
    }
}
