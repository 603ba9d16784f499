/*
 * Pairs an order product's id with the upgrade chosen for it.
 */
package fi.valrano.app.checkout

import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.confirmation.PossibleProductUpgrade

data class SelectedUpgrade(
    val orderProductId: OrderProduct.Id,
    val selectedUpgrade: PossibleProductUpgrade
)
