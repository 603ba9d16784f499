/*
 * Asks whether the order held by CreateOrderUseCase has spices available at a restaurant, and
 * tells the caller only yes or no.
 */
package fi.valrano.app.purchase.spices

import fi.valrano.app.order.CreateOrderUseCase

class SpicesLoader(
    private val spicesFetcher: SpicesFetcher,
    private val orderUseCase: CreateOrderUseCase
){
    fun fetch(
        restaurantId: Int,
        onStart: (() -> Unit)?,
        onResolved: (Boolean) -> Unit
    ) {
        spicesFetcher.fetchSpices(
            restaurantId = restaurantId,
            orderProducts = orderUseCase.order.products,
            bonusPerks = orderUseCase.selectedGroupPerks.filterNotNull(),
            onStart = onStart,
            onCompleted = { spices -> onResolved(Spices.hasSpices(spices)) }
        )
    }
}
