/*
 * Serves an additional-sales product catalog for one restaurant. fetchCategories starts a fresh
 * CategoryFetch, which gathers prices, availabilities and suggested products and reports each one
 * to a CompletionTracker2. When the tracker finishes, applyCategories turns the MenuData into
 * categories. It uses a ProductCategoryFactory fed with the prices and unavailable items that are
 * now cached in the repositories. Until a fetch has applied non-empty categories, the catalog
 * stays empty and product lookups fail an assertion. The price list is always null.
 */
package fi.valrano.app.additionalsales

import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.buildorder2.ProductCategoryFactory
import fi.valrano.app.coupon3.ProductSpecifierGroups
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.image.ProductImageSource
import fi.valrano.app.image.ProductMenuSource
import fi.valrano.app.menu2.SpecifierGroup
import fi.valrano.app.menu3.MenuData
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.order.Order
import fi.valrano.app.order.ProductNode
import fi.valrano.app.productselection.ProductCatalogWithMap
import fi.valrano.app.purchase.products.ProductCatalog
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.CompletionTracker2
import fi.valrano.app.util2.LogLevel

class AdditionalSalesProvider(
    private val restaurantId: Int,
    private val orderUseCase: CreateOrderUseCase,
    private val productsFetcher: AdditionalSalesFetcher,
    private val priceRepository: ProductImageSource,
    private val availabilityRepository: ProductMenuSource,
): ProductCatalogWithMap {

    private val logger = AppLogger.createLoggerForObject(this)

    /**
     * Starts empty. applyCategories replaces it, even with an empty catalog, and it is never
     * merged.
     */
    private var productCategories: ProductCatalog = ProductCatalog.createEmpty()

    /**
     * A lookup before categories are loaded trips Assert.fail and then still returns null.
     */
    override fun getProductDetails(productId: ProductId): ProductCategoryItem? {
        return if (!productCategories.isEmpty()) {
            productCategories.findProduct(productId)
        } else {
            Assert.fail("Additional sales product categories were not loaded before searching a product!")
            null
        }
    }

    /**
     * Before loading, this returns the empty catalog's map.
     */
    override fun getProductMap(): Map<*, *> {
        return productCategories.categoriesById
    }

    override fun getPriceList(): ProductNode? {
        return null
    }

    /**
     * Reads prices and unavailable items from the repositories' caches, which CategoryFetch has
     * just filled. If either is missing, it returns null and applyCategories reports failure. The
     * factory's last two inputs are always an empty map and null.
     */
    private fun buildSalesData(menuData: Map<String, SpecifierGroup>): ProductCategoryFactory? {
        val specifierGroups = ProductSpecifierGroups(menuData)

        val pricedItems = priceRepository.getCached(restaurantId)
        if (pricedItems == null) {
            logger.warn("Failed to process input data, didn't receive valid prices!")
            return null
        }

        val unavailableItems = availabilityRepository.getMenuItem(restaurantId)
        if (unavailableItems == null) {
            logger.warn("Failed to process input data, didn't receive unavailable items!")
            return null
        }

        return ProductCategoryFactory(specifierGroups, pricedItems, unavailableItems, emptyMap(), null)
    }

    /**
     * Fetch or re-use fetched data and consume it.
     * The built categories will have the prices and availability infos included.
     */
    fun fetchCategories(onCompleted: (Boolean) -> Unit) {
        // A new CategoryFetch is made per call, so its fetchedData and tracker are never shared
        // between calls.
        CategoryFetch(priceRepository, availabilityRepository, productsFetcher, orderUseCase)
            .fetch(
                restaurantId,
                onCompleted = { success, data ->
                    if (!success) {
                        // success is the tracker's combined outcome over the three fetch types.
                        logger.debug("Failed to fetch all pieces of data required for additional sales product categories")
                        onCompleted(false)
                        return@fetch
                    }
                    if (data == null) {
                        // The tracker reported success but the products callback left fetchedData
                        // null.
                        Assert.fail("No additional sales products even though success was reported?")
                        onCompleted(false)
                        return@fetch
                    }
                    val result = applyCategories(data)
                    onCompleted(result)
                }
            )
    }

    /**
     * Returns true only if at least one category was built. For example, MenuData with three
     * categories yields three factory-built categories and true. Null categories yield an empty
     * catalog and false.
     */
    private fun applyCategories(data: MenuData): Boolean {
        val factory = buildSalesData(data.specifierGroups) ?: return false
        val categories = data.categories.orEmpty().map { factory.createCategory(it) }
        productCategories = ProductCatalog(categories)
        return !productCategories.isEmpty()
    }

    // Collects products, prices and availabilities of a restaurant
    private class CategoryFetch(
        private val priceRepository: ProductImageSource,
        private val availabilityRepository: ProductMenuSource,
        private val productsFetcher: AdditionalSalesFetcher,
        private val orderUseCase: CreateOrderUseCase,
    ) {
        private val logger = AppLogger.createLoggerForObject(this)

        /**
         * Written by the products callback before it reports, so the tracker's completion sees the
         * fetched menu.
         */
        private var fetchedData: MenuData? = null

        /**
         * Tracks one piece per FetchType value and forwards its combined result, together with
         * fetchedData, to onCompleted.
         */
        private val pendingFetches = CompletionTracker2(arrayOf<Enum<*>>(*FetchType.values())) { success ->
            onCompleted(success, fetchedData)
        }
        /**
         * Must be assigned before any piece is reported, because cached prices or availabilities
         * report synchronously inside fetch.
         */
        private lateinit var onCompleted: (Boolean, MenuData?) -> Unit

        private enum class FetchType { PRODUCTS, PRICES, AVAILABILITIES }

        fun fetch(restaurantId: Int, onCompleted: (Boolean, MenuData?) -> Unit) {
            // Assigned first for exactly that reason. Reordering would touch an uninitialised
            // lateinit.
            this.onCompleted = onCompleted
            // Prices and availabilities start before products. A cache hit finishes its piece
            // immediately.
            fetchPrices(restaurantId)
            fetchAvailabilities(restaurantId)
            fetchProducts(restaurantId)
        }

        private fun fetchAvailabilities(restaurantId: Int) {
            // A cached entry counts as a successful piece without a new request.
            if (availabilityRepository.getMenuItem(restaurantId) != null) {
                if (logger.isTraceEnabled) {
                    logger.log(LogLevel.TRACE, "Re-using availabilities for restaurant $restaurantId when fetching product categories")
                }
                pendingFetches.onPieceReported(true, FetchType.AVAILABILITIES)
            } else {
                if (logger.isTraceEnabled) {
                    logger.log(LogLevel.TRACE, "Fetching availabilities for restaurant $restaurantId")
                }
                availabilityRepository.requestMenuItem(restaurantId) { success ->
                    pendingFetches.onPieceReported(success, FetchType.AVAILABILITIES)
                }
            }
        }

        private fun fetchPrices(restaurantId: Int) {
            // Same pattern as availabilities: the cache is checked first, otherwise a load is
            // started.
            if (priceRepository.getCached(restaurantId) != null) {
                if (logger.isTraceEnabled) {
                    logger.log(LogLevel.TRACE, "Re-using prices for restaurant $restaurantId when fetching product categories")
                }
                pendingFetches.onPieceReported(true, FetchType.PRICES)
            } else {
                if (logger.isTraceEnabled) {
                    logger.log(LogLevel.TRACE, "Fetching prices for restaurant $restaurantId")
                }
                priceRepository.startLoad(restaurantId) { success ->
                    pendingFetches.onPieceReported(success, FetchType.PRICES)
                }
            }
        }

        private fun fetchProducts(restaurantId: Int) {
            // Products flagged as added in additional sales are left out. A null flag counts as
            // not added (`!= true`). Suggestions are therefore based only on what was chosen
            // elsewhere.
            val selectedProducts = orderUseCase.order.withoutExcludedProducts()
            productsFetcher.fetchProducts(
                restaurantId,
                selectedProducts,
                orderUseCase.selectedGroupPerks.filterNotNull(),
                orderUseCase.currencyCode
            ) { products ->
                fetchedData = products
                // A null response from the fetcher, which is how it reports failure, marks the
                // PRODUCTS piece as failed.
                pendingFetches.onPieceReported(products != null, FetchType.PRODUCTS)
            }
        }

        private fun Order.withoutExcludedProducts(): List<OrderProduct> {
            return this.products.filter { AdditionalSalesFlags.isAddedInAdditionalSales(it) != true }
        }
    }
}
