/*
 * Posts the current order to the postAdditionalSales call on the client from UserInformationCache
 * and passes the returned MenuData to the caller. The order is sent as product ids, child item
 * ids, bonus perk ids and a total amount. It keeps a one-entry cache of the last request and its
 * result. An equal request with a non-null cached result is answered immediately without a network
 * call. Network errors deliver null and leave the cache unchanged.
 */
package fi.valrano.app.additionalsales

import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.menu3.RequestAdditionalSalesProductsDTO
import fi.valrano.app.menu3.MenuData
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.order.TotalPriceCalculator
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import java.math.BigDecimal

class AdditionalSalesFetcher(private val clientProvider: UserInformationCache) {

    private val logger = AppLogger.createLoggerForObject(this)

    private val responseHandler = CallManager()

    /**
     * The cache pair. Both fields are written together, and only on the onResult path.
     */
    private var lastRequest: RequestAdditionalSalesProductsDTO? = null
    private var lastResult: MenuData? = null

    private fun buildRequest(
        restaurantId: Int,
        products: List<OrderProduct>,
        bonusPerks: List<BonusPerkSelection>,
        currencyCode: String,
    ): RequestAdditionalSalesProductsDTO {
        // If sumPrices yields null, the request carries BigDecimal.ZERO as the total instead.
        val totalAmount = TotalPriceCalculator.sumPrices(currencyCode, products)
        return RequestAdditionalSalesProductsDTO(restaurantId, products.map(::mapProduct), bonusPerks.map(::mapBonusPerk), totalAmount?.amount ?: BigDecimal.ZERO)
    }

    /**
     * Request additional sales products based on currently purchased products. onCompleted will always be called; when
     * the fetch has succeeded, it will contain the received products but for failures, it will receive null.
     */
    fun fetchProducts(restaurantId: Int, products: List<OrderProduct>, bonusPerks: List<BonusPerkSelection>, currencyCode: String, onCompleted: (MenuData?) -> Unit) {
        val request = buildRequest(restaurantId, products, bonusPerks, currencyCode)
        // The match uses == on the request object. A stored null result does not count as a hit,
        // so that request is sent again.
        if (request == lastRequest && lastResult != null) {
            if (logger.isTraceEnabled) {
                logger.log(LogLevel.TRACE, "Responding with previous fetch result (requests matched)")
            }
            // On a cache hit, onCompleted runs synchronously before fetchProducts returns.
            return onCompleted(lastResult)
        }

        responseHandler.enqueue(clientProvider.getUserInfo().postAdditionalSales(request), object : RetrofitCallback<MenuData?>() {
            // Stores the result even when it is null. A null result therefore never satisfies the
            // cache check, and the next identical call refetches.
            fun handleResult(result: MenuData?) {
                lastRequest = request
                lastResult = result
                onCompleted(result)
            }

            override fun onResult(result: MenuData?) = handleResult(result)

            override fun onError(error: NetworkException) {
                // Runs the base class error handling first, then reports null so the caller always
                // gets a completion.
                super.onError(error)
                onCompleted(null)
            }
        })
    }

    /**
     * Only the product's rawIntraId and the rawIntraIds of its items are sent; other fields of the
     * order product are left out.
     */
    private fun mapProduct(product: OrderProduct): RequestAdditionalSalesProductsDTO.OrderRow {
        return RequestAdditionalSalesProductsDTO.OrderRow(product.productId.rawIntraId, product.items.map(::mapChildProduct))
    }

    private fun mapChildProduct(product: OrderChildProduct): RequestAdditionalSalesProductsDTO.ProductId {
        return RequestAdditionalSalesProductsDTO.ProductId(product.productId.rawIntraId)
    }

    /**
     * A bonus perk is sent as just the product id it selects.
     */
    private fun mapBonusPerk(selection: BonusPerkSelection): RequestAdditionalSalesProductsDTO.ProductId {
        return RequestAdditionalSalesProductsDTO.ProductId(selection.productId.rawIntraId)
    }
}
