/*
 * Requests the unavailable entries for a list of product ids and turns the reply into a map from
 * menu id to a read-only availability mapping, passed to an AvailabilityCallback. clientProvider
 * must be assigned before loadAvailability is called. The reply is handled in groupByRestaurant,
 * which calls buildAvailability once per distinct product list. Network errors go to onFailure
 * instead.
 */
package fi.valrano.app.busy2

import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.catalog.MappingHolder
import fi.valrano.app.menu2.ProductCache
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.toUnmodifiableMap

class ProductAvailabilityLoader() {

    private val requestRunner = CallManager()
    lateinit var clientProvider: UserInformationCache


    interface AvailabilityCallback {
        fun onFailure()
        fun onSuccess(result: Map<Int, MappingHolder<ProductId, ProductAvailability>>)
    }

    /**
     * Loads the availability of the given products per restaurant and reports it to [callback].
     */
    fun loadAvailability(productIds: List<ProductId>, callback: AvailabilityCallback) {
        // Ids are sent as one comma-separated value, e.g. ids "12" and "40" become "12,40".
        val joinedProductIds = productIds.joinToString(",") { it.rawIntraId }
        val call = clientProvider.userInfo.getUnavailableProducts(joinedProductIds)
        requestRunner.enqueue(call, object : RetrofitCallback<ProductCache>() {
            override fun afterError(error: NetworkException) {
                super.afterError(error)
                callback.onFailure()
            }

            override fun onResult(result: ProductCache?) {
                // Assumes the reply has a body; a null result throws here and neither callback
                // method is called.
                groupByRestaurant(result!!, callback)
            }
        })
    }

    private fun groupByRestaurant(result: ProductCache, callback: AvailabilityCallback) {
        val restaurantAvailability = HashMap<Int, MutableList<Pair<ProductId, ProductAvailability>>>()
        result.products.orEmpty().forEach { (intraId, menuMappings) ->
            for ((menuId, restriction) in menuMappings) {
                // Out of stock takes precedence over age restriction, and a restriction with
                // neither flag set counts as not in the product range.
                val productAvailability = when {
                    restriction.temporarilyOutOfStock -> ProductAvailability.TEMPORARY
                    restriction.ageRestricted -> ProductAvailability.AGE_RESTRICTED
                    else -> ProductAvailability.NOT_IN_PRODUCT_RANGE
                }
                // A product listed under several menu ids is added to the list of each menu.
                restaurantAvailability.getOrPut(menuId) { mutableListOf() }.add(ProductId(intraId) to productAvailability)
            }
        }

        // convert from ProductInfo to Availability object for each restaurant
        val mappingHolderByIdentity = restaurantAvailability.values.distinct().associate { it to buildAvailability(it) }
        val finalAvailability = mutableMapOf<Int, MappingHolder<ProductId, ProductAvailability>>()
        // The !! cannot fail, because every value list was a key of mappingHolderByIdentity. An
        // empty reply produces an empty map.
        restaurantAvailability.forEach { (menuId, productInfo) -> finalAvailability[menuId] = mappingHolderByIdentity[productInfo]!! }
        callback.onSuccess(finalAvailability)
    }

    private fun buildAvailability(productInfo: List<Pair<ProductId, ProductAvailability>>): MappingHolder<ProductId, ProductAvailability> {
        // If a ProductId appears twice in the list, the later pair wins.
        val map = productInfo.toMap()
        return MappingHolder(map.toUnmodifiableMap())
    }
}
