/*
 * Holds checkout state shared by the bonus and purchase info bars. The items field and the single
 * Bonus instance live as long as the holder. Each factory call builds a new bar around them, so
 * every bar made from one holder sees the same items field and the same mutable bonus.
 */
package fi.valrano.app.di2

import androidx.databinding.ObservableField
import fi.valrano.app.checkout.BonusInfoBar
import fi.valrano.app.checkout.PurchaseInfoBar
import fi.valrano.app.checkout.SelectedUpgrade
import fi.valrano.app.infobar.BonusAmountResolver
import fi.valrano.app.infobar.PurchaseInfoBarPresenter
import fi.valrano.app.order.BonusPerkSource
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.order.OrderSummaryProvider
import fi.valrano.app.session2.SessionContext
import java.math.BigDecimal

class CheckoutHolder {

    /**
     * Fields are mutable and start as zero in EUR. The same instance is passed to every bar built
     * here, so a change to it is seen by all of them.
     */
    data class Bonus(
        var bonusAmount: BigDecimal = BigDecimal.ZERO,
        var currencyCode: String = "EUR",
    )

    /**
     * Starts as an empty list; because the field is observable, setting a new list notifies its
     * observers.
     */
    val items = ObservableField(emptyList<SelectedUpgrade>())
    val bonus = Bonus()

    fun createCheckout(
        createOrderUseCase: CreateOrderUseCase,
        sessionManager: SessionContext
    ): BonusAmountResolver.BonusAmountOrder {
        /**
         * Each call wraps the given use case in a new BonusPerkSource.
         */
        return BonusInfoBar(
            BonusPerkSource(createOrderUseCase),
            createOrderUseCase,
            sessionManager,
            bonus
        )
    }

    fun createOrderSummary(
        createOrderUseCase: CreateOrderUseCase,
        sessionManager: SessionContext
    ): PurchaseInfoBarPresenter.OrderSnapshot {
        return PurchaseInfoBar(
            OrderSummaryProvider(createOrderUseCase),
            createOrderUseCase,
            sessionManager,
            items,
            bonus
        )
    }

}
