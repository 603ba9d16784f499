/*
 * Exposes a CreateOrderUseCase as a BonusAmountResolver.BonusAmountOrder, reading rows, restaurant
 * id, currency and perk state from it and writing the resolved bonus amount into its order.
 * isInitialized reports whether an order exists, which setBonusAmount needs.
 */
package fi.valrano.app.order

import fi.valrano.app.delivery.OrderRow
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.infobar.BonusAmountResolver
import fi.valrano.app.orders.OrderProductMapper

class BonusPerkSource(private val useCase: CreateOrderUseCase) : BonusAmountResolver.BonusAmountOrder {
    override fun getOrderRows(): List<OrderRow> {
        return this.useCase.orderSummary?.mapProducts(
            OrderProductMapper.PurchasePurpose.GET_BONUS_AMOUNT_ROWS
        ).orEmpty()
    }

    /**
     * Checks first because restaurantId force-unwraps its field and throws when no id is set.
     */
    override fun getRestaurantId(): Int? = if (this.useCase.hasRestaurantId()) this.useCase.restaurantId else null

    override fun isInitialized(): Boolean {
        return this.useCase.hasOrder()
    }

    override fun hasExternalBenefits(): Boolean {
        return this.useCase.hasBonusPerkSelected;
    }

    override fun setBonusAmount(amount: OptionalMonetaryAmount) {
        this.useCase.order.setBonusAmount(amount)
    }

    override fun getCurrencyCode(): String {
        return this.useCase.currencyCode
    }
}
