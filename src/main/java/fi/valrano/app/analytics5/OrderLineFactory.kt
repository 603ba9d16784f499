/*
 * Turns order products and bonus perks into CartItemParams for the cart events; both kinds of line
 * take their list name from the checkout step.
 */
package fi.valrano.app.analytics5

import fi.valrano.app.analytics.analyticsCategoryName
import fi.valrano.app.analytics5.OrderFlowListener.ViewListType
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection

/**
 * Builds the cart lines of the add_to_cart / remove_from_cart events: one line per order product,
 * or per chosen bonus perk. The list name is the checkout step's label, else its name.
 */
internal object OrderLineFactory {

    /**
     * Quantity is always 1, and the index passes through as given, null included. A missing
     * category gives "" and a missing total price gives a null amount, while the order's currency
     * code is kept. For a step whose label is null, say BUILD_ORDER, the list name is
     * "BUILD_ORDER".
     */
    fun createOrderLine(orderInformation: CreateOrderUseCase, product: OrderProduct, checkoutStep: ViewListType, index: Int?) =
        CartItemParams(
            1,
            product.productRef.id,
            product.name,
            product.analyticsCategoryName.orEmpty(),
            product.totalPrice.orNull()?.amount,
            orderInformation.currencyCode,
            checkoutStep.label ?: checkoutStep.name,
            index
        )

    /**
     * A perk is paid with bonus, so its line has no price and no currency.
     */
    fun createBonusPerkLine(bonusPerk: BonusPerkSelection, checkoutStep: ViewListType) =
        CartItemParams(
            bonusPerk.amount ?: 1,
            bonusPerk.productId,
            bonusPerk.name,
            "",
            null,
            "",
            checkoutStep.label ?: checkoutStep.name,
            null
        )
}
