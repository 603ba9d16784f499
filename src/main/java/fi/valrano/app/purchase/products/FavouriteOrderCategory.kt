/*
 * Builds a product category from favourite orders, keeping only the order products that resolve to
 * an orderable item, and passes upgrade, price and availability updates on to an optional product
 * node. create looks up every product key of each fetched order through getOrderableProduct and
 * splits the results into found pairs and missing products. An order with no found products is
 * logged and dropped. Each surviving order is rebuilt with the category name and one
 * MissingProduct error per missing key. updateProducts forwards its three inputs to productSink,
 * and does nothing when productSink is null.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductCategory
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.availability3.ProductPrices
import fi.valrano.app.domain.model.order.FavouriteOrder
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.ProductNode
import fi.valrano.app.availability.ProductItem2
import fi.valrano.app.orderdisplay.favouriteOrderId
import fi.valrano.app.purchase.products.model.CategoryInfo
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Either
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy
import fi.valrano.app.util2.partition

class FavouriteOrderCategory(
    localizedCategoryName: String,
    favouriteOrders: List<FavouriteOrder>,
    val productSink: ProductNode?) : ProductCategory {

    var favouriteOrders: List<FavouriteOrder> = favouriteOrders
        private set

    override fun getCategoryInfo(): CategoryInfo = info

    private val info: CategoryInfo = CategoryInfo("FAVOURITE_ORDER_CATEGORY_ID", localizedCategoryName)

    /**
     * The filter is ignored, so the favourite orders shown are never narrowed by it.
     */
    override fun setFilter(filter: ProductCategory.ProductFilter) {}

    /**
     * Matches on id and returns the first matching order, or null when there is none.
     */
    fun findFavouriteOrder(favouriteOrderId: String): FavouriteOrder? = favouriteOrders.firstOrNull { it.id == favouriteOrderId }

    fun updateProducts(upgradeProductMap: Map<ProductId, ProductItem2>,
          productPrices: ProductPrices,
          availabilities: ProductAvailabilityCache) {
        // Upgrades are applied first, then prices, then availabilities. Each step calls
        // productSink through a safe call, so all three are skipped when it is null.
        updateUpgradeProducts(upgradeProductMap)
        updatePrices(productPrices)
        updateAvailabilities(availabilities)
    }

    private fun updateAvailabilities(availabilities: ProductAvailabilityCache) = productSink?.applyFilter(availabilities)

    private fun updatePrices(productPrices: ProductPrices) = productSink?.updatePrices(productPrices)

    private fun updateUpgradeProducts(map: Map<ProductId, ProductItem2>) = productSink?.applyUpgrades(map)

    companion object {

        private val logger: AppLogger by classLazy()

        fun create(localizedCategoryName: String,
                   fetchedFavouriteOrders: List<FavouriteOrder>,
                   productSink: ProductNode?,
                   getOrderableProduct: (ProductId) -> ProductCategoryItem?): FavouriteOrderCategory {
            // mapNotNull drops every order whose block below yields null, which happens when none
            // of its products were found.
            val favouriteOrders = fetchedFavouriteOrders.mapNotNull { favouriteOrder ->
                val (valid, invalid) = favouriteOrder.productKeys
                    .map { product ->
                        val orderableProduct = getOrderableProduct(product.productId)
                        // The copy, not the fetched product, is tagged with this favourite order's
                        // id, and only the copy goes into the found pairs.
                        val orderProduct = product.copy().apply { favouriteOrderId = favouriteOrder.id }
                        if (orderableProduct != null) {
                            Either.Left(Pair(orderProduct, orderableProduct))
                        } else {
                            if (logger.isInfoEnabled()) {
                                logger.logMessage(LogLevel.INFO, "Product $product not found")
                            }
                            // A missing product is carried as Right in its original, untagged form
                            // and later becomes a MissingProduct error.
                            Either.Right(product)
                        }
                    }
                    .partition()
                // The valid side of partition is cast to found pairs and turned into a map keyed
                // by order product, so equal keys collapse to the last pair. For an order with 3
                // keys where 2 resolve, the result has 2 found products and 1 MissingProduct. When
                // 0 resolve, takeIf yields null and the run branch handles it.
                @Suppress("UNCHECKED_CAST")
                val orderableFavouriteOrder = (valid as List<Pair<OrderProduct, ProductCategoryItem>>).toMap()
                    .takeIf { it.isNotEmpty() }
                    ?.let { foundProducts ->
                        FavouriteOrder(
                                favouriteOrder.id,
                                favouriteOrder.name,
                                foundProducts,
                                favouriteOrder.currencyCode,
                                localizedCategoryName,
                                favouriteOrder.previousOrder,
                                invalid.map { ProductLookupError.MissingProduct(it as OrderProduct) })
                    } ?: run {
                    // Both log calls check isInfoEnabled first, so the message strings are only
                    // built when INFO logging is on.
                    if (logger.isInfoEnabled()) {
                        logger.logMessage(LogLevel.INFO, "Ignoring favourite order ${favouriteOrder.name} with no found products")
                    }
                    null
                }
                orderableFavouriteOrder
            }
            return FavouriteOrderCategory(
                localizedCategoryName,
                favouriteOrders,
                productSink)
        }

    }

}
