/*
 * Holds prices fetched for one restaurant and applies them to cached product entries. The cache
 * stays valid only for the same restaurant id and for fifteen minutes after construction.
 * refreshPrices writes regular and bonus amounts into cached hierarchy items and product details,
 * marks unpriced products as not orderable, then logs how many prices were found.
 */
package fi.valrano.app.restaurant

import fi.valrano.app.availability3.ProductPrices
import fi.valrano.app.catalog.AmountHolder
import fi.valrano.app.catalog.ProductDetailsModel
import fi.valrano.app.catalog.ProductListItem
import fi.valrano.app.catalog.Restaurant
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.classLazy
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Encapsulates price information for a [Restaurant].
 */
class RestaurantPriceCache(
        private val restaurant: Restaurant,
        private val prices: ProductPrices) {

    private val logger: AppLogger by classLazy()
    /**
     * Fixed at construction: a cache built at time t stays fresh until t + 900000 ms, inclusive.
     */
    private val expiresAt: Long = System.currentTimeMillis() + CACHE_LIFETIME_MILLIS

    companion object {
        private val CACHE_LIFETIME_MILLIS = TimeUnit.MINUTES.toMillis(15)
    }

    /**
     * Checks if this cache is still valid for the given restaurant, matched by
     * [Restaurant.restaurantId].
     */
    fun isCachedFor(restaurant: Restaurant) = this.restaurant.restaurantId == restaurant.restaurantId && isFresh()

    fun isFresh() = expiresAt >= System.currentTimeMillis()

    private fun updatePrices(productId: ProductId, prices: ProductPrices, productDetails: AmountHolder): Boolean {
        val amount = prices.priceOf(productId).orNull()
        return if (amount != null) {
            productDetails.regularAmount = amount
            // A missing bonus price sets discountAmount to null, clearing any earlier discount.
            productDetails.discountAmount = prices.bonusPriceOf(productId).orNull()
            true
        } else {
            // Without a regular price the holder is left untouched, and the caller decides how to
            // mark it.
            false
        }
    }

    fun refreshPrices(productHierarchyCache: HashMap<*, ProductRepository.CacheEntry<*>>,
                      productDetailsCache: HashMap<*, ProductRepository.CacheEntry<*>>) {

        // Product hierarchy
        var foundProdCount = 0
        var allProdCount = 0
        // Each hierarchy entry's value is cast to a list of ProductListItem; an unpriced item that
        // is already not orderable is left as is.
        productHierarchyCache.values
                .forEach {
                    (it.value as List<ProductListItem>)
                            .forEach { listItem ->
                                allProdCount++
                                if (updatePrices(listItem.productId, prices, listItem)) {
                                    foundProdCount++
                                } else if (listItem.isOrderable) {
                                    // Orderable and missing price, so mark as non-orderable
                                    listItem.markNotOrderable()
                                }
                            }
                }

        // Product details that were found individually
        var foundProdDetailsCount = 0
        productDetailsCache.values
                .forEach {
                    val productId = (it.value as ProductDetailsModel).productId
                    // Details entries are cast to ProductDetailsModel and AmountHolder; unlike
                    // hierarchy items, they are marked not orderable without checking their
                    // current state.
                    if (updatePrices(productId, prices, it.value as AmountHolder)) {
                        foundProdDetailsCount++
                    } else {
                        // Missing price, so mark as non-orderable
                        (it.value as ProductDetailsModel).markNotOrderable()
                    }
                }

        // For example, 8 priced items among 10 in the hierarchy are logged as 8 of 10.
        logger.trace("Prices were updated: productHierarchy: {} of {}, productDetails: {} of {}",
                foundProdCount, allProdCount, foundProdDetailsCount, productDetailsCache.size)
    }

}
