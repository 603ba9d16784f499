/*
 * Fetches the spice offer for a restaurant's current order and keeps the last successful answer.
 * fetchSpices turns the order products and bonus perk selections into an OrderRequest. If that
 * request equals the last one that succeeded, the stored Spices are returned at once and onStart
 * is skipped. Otherwise onStart runs and the query is queued on the CallManager. On success the
 * callback stores the request and the result before calling onCompleted. On an error it reports
 * null and leaves the stored pair unchanged.
 */
package fi.valrano.app.purchase.spices

import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.spices2.OrderRequest
import fi.valrano.app.spices2.SpiceGroup
import fi.valrano.app.navigation.MainApi
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel

class SpicesFetcher(
    private val anonymousClient: MainApi
) {

    private val logger: AppLogger = AppLogger.createLoggerForObject(this)
    /**
     * Set only together with lastResult, and only on a successful response.
     */
    private var lastRequest: OrderRequest? = null
    private var lastResult: Spices? = null
    private val resultCache = CallManager()


    fun fetchSpices(
        restaurantId: Int,
        orderProducts: List<OrderProduct>,
        bonusPerks: List<BonusPerkSelection>,
        onStart: (() -> Unit)?,
        onCompleted: (Spices?) -> Unit
    ) {
        val request = buildRequest(restaurantId, orderProducts, bonusPerks)
        // A cache hit depends on OrderRequest equality, so the same products, children and perks
        // in the same order count as a match.
        if (lastResult != null && request == lastRequest) {
            if (logger.isTraceEnabled) {
                logger.log(LogLevel.TRACE, "Responding with previous fetch result (requests matched)")
            }
            // Here onCompleted runs synchronously, but on a cache miss it runs later from the
            // network callback.
            onCompleted(lastResult)
            return
        }
        onStart?.invoke()
        resultCache.enqueue(
            anonymousClient.querySpices(request),
            object : RetrofitCallback<SpiceGroup>() {
                override fun onResult(result: SpiceGroup) {
                    lastRequest = request
                    lastResult = Spices.fromResponse(result)
                    onCompleted(lastResult)
                }

                override fun onError(error: NetworkException) {
                    // The base class handles the error first, and then the caller receives null.
                    super.onError(error)
                    onCompleted(null)
                }
            }
        )
    }

    private fun buildRequest(
        restaurantId: Int,
        orderProducts: List<OrderProduct>,
        bonusPerks: List<BonusPerkSelection>
    ) = OrderRequest(
            restaurantId = restaurantId,
            orderRows = orderProducts.map { it.toProductItem() },
            bonusPerks = bonusPerks.map { it.toPerkItem() }
        )

    /**
     * Each row holds the product's intraId and one ProductId2 per child product. A product with
     * two children becomes a row with two child ids.
     */
    private fun OrderProduct.toProductItem() =
        OrderRequest.OrderRow(
            productId.intraId,
            items.map { it.toChildItem() }
        )

    private fun OrderChildProduct.toChildItem() =
        OrderRequest.ProductId2(productId.intraId)

    /**
     * Perks are sent as bare product ids, with no children.
     */
    private fun BonusPerkSelection.toPerkItem() =
        OrderRequest.ProductId2(productId.intraId)

}
