/*
 * Feeds the purchase info bar with checkout figures. The total is the base order total plus the
 * prices of the selected child upgrades. The bonus amount is read from the shared
 * CheckoutHolder.Bonus that BonusInfoBar writes. Product rows come from a ConfirmationDataSource
 * built on every read from the current order summary, and there are none while no summary exists.
 */
package fi.valrano.app.checkout

import androidx.databinding.ObservableField
import fi.valrano.app.di2.CheckoutHolder
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.infobar.InfoBarOrderDelegate
import fi.valrano.app.infobar.InfoBarProductItemViewModel
import fi.valrano.app.infobar.PurchaseInfoBarPresenter
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.purchase.confirmation.ConfirmationDataSource
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.orZero

class PurchaseInfoBar (
    infoBarOrder: PurchaseInfoBarPresenter.OrderSnapshot,
    private val createOrderUseCase: CreateOrderUseCase,
    private val sessionManager: SessionContext,
    private val selectedChildProductUpgrades: ObservableField<List<SelectedUpgrade>>,
    private val bonus: CheckoutHolder.Bonus
) : InfoBarOrderDelegate(infoBarOrder) {
    override val totalPrice: OptionalMonetaryAmount
        get() {
            val ans = super.totalPrice

            // A missing selection adds nothing. The upgrade sum is added in the total's currency,
            // so a 20.00 total with upgrades priced 1.50 and 2.00 gives 23.50.
            val upgradesSum = selectedChildProductUpgrades.get()?.sumPrices().orZero()

            return ans.map { it + MonetaryAmount.create(upgradesSum, ans.currencyCode) }
        }

    override val bonusAmount: OptionalMonetaryAmount
        get() = OptionalMonetaryAmount.ofNullableDecimal(bonus.bonusAmount, bonus.currencyCode)

    override val products: List<InfoBarProductItemViewModel>
        get() = createConfirmation()?.mappedProducts ?: emptyList()

    private fun createConfirmation(): ConfirmationDataSource? {
        val orderSummary = createOrderUseCase.orderSummary ?: return null

        return ConfirmationDataSource (
            createOrderUseCase,
            sessionManager,
            orderSummary
        )
    }
}
