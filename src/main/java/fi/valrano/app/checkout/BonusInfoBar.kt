/*
 * Adapts the checkout state for a bonus-amount delegate. The currency code it reports comes from
 * the shared CheckoutHolder.Bonus, and amounts passed to setBonusAmount are written back into that
 * same object. Its order rows come from a ConfirmationDataSource that is rebuilt on every call
 * from the order's current summary.
 */
package fi.valrano.app.checkout

import fi.valrano.app.delivery.OrderRow
import fi.valrano.app.di2.CheckoutHolder
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.infobar.BonusAmountOrderDelegate
import fi.valrano.app.infobar.BonusAmountResolver
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.orders.OrderProductMapper
import fi.valrano.app.purchase.confirmation.ConfirmationDataSource
import fi.valrano.app.session2.SessionContext

class BonusInfoBar (
    order: BonusAmountResolver.BonusAmountOrder,
    private val createOrderUseCase: CreateOrderUseCase,
    private val sessionManager: SessionContext,
    private var bonus: CheckoutHolder.Bonus
) : BonusAmountOrderDelegate(order) {
    override fun getCurrencyCode() = bonus.currencyCode

    override fun setBonusAmount(amount: OptionalMonetaryAmount) {
        // An absent amount is stored as zero, while the currency code is still taken from the
        // optional amount itself.
        bonus.bonusAmount = amount.orZero().amount
        bonus.currencyCode = amount.currencyCode
    }

    override fun getOrderRows(): List<OrderRow> {
        // Before an order summary exists there is nothing to map, so the delegate gets an empty
        // list.
        return createConfirmation()?.buildProducts(OrderProductMapper.PurchasePurpose.GET_BONUS_AMOUNT_ROWS) ?: emptyList()
    }

    private fun createConfirmation(): ConfirmationDataSource? {
        val orderSummary = createOrderUseCase.orderSummary ?: return null

        return ConfirmationDataSource (
            createOrderUseCase,
            sessionManager,
            orderSummary
        )
    }
}
