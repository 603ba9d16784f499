package fi.valrano.app.purchase.products

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.availability.ProductItem2
import fi.valrano.app.availability3.Availability
import fi.valrano.app.availability3.ProductPrices
import fi.valrano.app.buildorder2.ProductCategoryFactory
import fi.valrano.app.busy2.ConfigRepository
import fi.valrano.app.campaign.ProductFilters
import fi.valrano.app.campaign.SaleTimeFilter
import fi.valrano.app.catalog.CategoryConfiguration
import fi.valrano.app.coupon3.ProductSpecifierGroups
import fi.valrano.app.coupons2.CouponListFilter
import fi.valrano.app.coupons2.HourRange
import fi.valrano.app.coupons2.HoursWindow
import fi.valrano.app.coupons2.OpeningHours
import fi.valrano.app.domain.dto.LocalTimeDTO
import fi.valrano.app.domain.model.coupon.Coupon
import fi.valrano.app.domain.model.order.FavouriteOrder
import fi.valrano.app.image.FavouriteOrderPresenter
import fi.valrano.app.image.ProductCatalog as ProductCategoryRepository
import fi.valrano.app.image.ProductImageSource
import fi.valrano.app.image.ProductMenuSource
import fi.valrano.app.navigation.ErrorHandler
import fi.valrano.app.menu2.Menu2
import fi.valrano.app.order.ProductNode
import fi.valrano.app.purchase.products.model.ProductContext
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.products.model.ProductRef
import fi.valrano.app.restaurant.CouponFilter
import fi.valrano.app.restaurant.CouponManager
import fi.valrano.app.restaurant.RestaurantFeature
import fi.valrano.app.restaurant.RestaurantRepository
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.CompletionTracker
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy
import org.joda.time.LocalTime

/**
 * Fetches the menu, prices, availability, coupons and favourite orders of one restaurant and, once all are ready,
 * builds the product catalog and the preselection sections from them.
 */
@Suppress("TooManyFunctions")
class ProductManager(
    categoryRepository: ProductCategoryRepository,

    priceRepository: ProductImageSource,

    availabilityRepository: ProductMenuSource,

    couponRepository: CouponManager,

    favouriteOrderRepository: FavouriteOrderPresenter,

    sessionManager: SessionContext,

    restaurantService: RestaurantRepository,

    deviceConfigurationService: ConfigRepository,

    private val context: Context,

    private val restaurantId: Int
) {
    private val categoryRepository: ProductCategoryRepository =
        categoryRepository

    private val priceRepository: ProductImageSource =
        priceRepository

    private val availabilityRepository: ProductMenuSource =
        availabilityRepository

    private val couponRepository: CouponManager =
        couponRepository

    private val favouriteOrderRepository: FavouriteOrderPresenter =
        favouriteOrderRepository

    private val sessionManager: SessionContext =
        sessionManager

    private val restaurantService: RestaurantRepository =
        restaurantService

    private val deviceConfigurationService: ConfigRepository =
        deviceConfigurationService

    private val listeners: MutableList<ProductConfigurationProvider.UpgradeCallback> = ArrayList()

    /**
     * This is null until a build succeeds, and it is reset whenever a new fetch starts.
     */
    var mealExtension: ProductNode? = null
        private set

    /**
     * Products of the current catalog by their id.
     */
    val productMap: Map<ProductId, ProductCategoryItem>
        get() = catalog.productsById

    /*
     * Favourite products section. If it's null, there are no favourites to show.
     */
    var favouriteSection: FavouriteOrderCategory? =
        null
        private set

    private var couponSection: CouponCategory? =
        null

    private var couponList: HoursWindow? = null

    var priceListName: String? = null
        private set

    var deviceConfig: CategoryConfiguration? =
        null
        private set

    private var  favouriteOrders: List<FavouriteOrder>? =
        null

    private var fetchState: FetchState =
        FetchState.NOT_FETCHED

    private val fetchTracker =
         CompletionTracker(FetchStep.values())

    /**
     * Holds the definitions for all products offered by the current restaurant. Empty until [buildProducts] has
     * succeeded.
     */
    private var catalog = ProductCatalog.createEmpty()

    fun getCouponList(): HourRange? =
        couponList

    /**
     * Builds the catalog and the preselection sections from the data in the repositories.
     * @return true if the menu, prices and availability were present and the products were built
     */
    fun buildProducts(): Boolean {
        val menu = categoryRepository.catalog
        // A menu without categories counts as a failed build, just like a missing menu.
        if (menu == null || menu.categories.isNullOrEmpty()) {
            logger.warn("Failed to process input data, didn't receive products!")
            return false
        }

        val prices = priceRepository.getCached(restaurantId)
        if(prices == null) {
            // The name is cleared so that no price list name from an earlier build is reported
            // with a failed one.
            priceListName = null
            logger.warn("Failed to process input data, didn't receive valid prices!")
            return false
        }

        priceListName = prices.currencyCode

        val unavailables = availabilityRepository.getMenuItem(restaurantId)
            ?: run {
                logger.warn("Failed to process input data, didn't receive unavailable items!")
                return false
            }

        // This must run before the CategoryFactory is built. It adds sale time restrictions to the
        // same availability cache that the factory reads.
        markSaleTimeRestrictions(unavailables, menu)

        val specifierGroups = ProductSpecifierGroups(menu.specifierGroups).apply { applyFilter(prices) }
        mealExtension = menu.mealExtension?.let { ProductNode(it, specifierGroups) }

        val preselectionContext = ProductContext.EMPTY
        // associateBy keeps the last big product when two share an id.
        val bigProducts = menu.bigProducts.orEmpty().map { ProductItem2(it, specifierGroups, preselectionContext) }.associateBy { it.productId }

        // The catalog and sections are replaced under the same lock that load uses to
        // clear them.
        synchronized(this) {
            val factory = ProductCategoryFactory(specifierGroups, prices, unavailables, bigProducts, mealExtension)

            val categories = menu.categories.orEmpty().map(factory::createCategory)
            val otherCategory = menu.otherProducts?.let { otherProductsArray ->
                val miscMenuCategory = fi.valrano.app.menu2.ProductCategory()
                // Products outside any category are wrapped in a synthetic category with a fixed
                // id and name, so the factory can build them like the others. The factory may
                // filter all of its products out.
                miscMenuCategory.id = "UNIQUE_ID_FOR_OTHER_PRODUCTS_CATEGORY"
                miscMenuCategory.categoryName = "OTHER PRODUCTS"
                miscMenuCategory.products = otherProductsArray
                factory.createCategory(miscMenuCategory)
            }
            catalog = ProductCatalog(categories, otherCategory)

            // This is null when no favourite orders were fetched, for example when the user is not
            // logged in.
            favouriteSection = favouriteOrders?.let {
                prepareFavouriteSection(
                    createFavouriteSection(it, catalog::findProduct, mealExtension, context),
                    bigProducts, prices, unavailables
                )
            }

            // A coupon section is built only when coupons were fetched, the list is valid and the
            // restaurant allows coupons. Otherwise there is none.
            couponSection = couponList?.let { couponList ->
                if(isValidCouponList(getCouponList()) && hasCouponsAllowed(restaurantId)) {
                    prepareCouponSection(
                        createCouponSection(restaurantId, couponList, specifierGroups, catalog::findProduct, mealExtension, restaurantService, sessionManager, context),
                        bigProducts, prices, unavailables
                    )
                } else {
                    null
                }
            }
        }

        return true
    }

    /**
     * Adds the passed listener to [listeners] if not already there. Listeners are notified after all necessary
     * data has been fetched and product construction either finished successfully or failed.
     */
    @Synchronized
    fun addListener(listener: ProductConfigurationProvider.UpgradeCallback) {
       if (!listeners.contains(listener)) listeners.add(listener)
    }

    private fun completeStep(success: Boolean, step: FetchStep) {
        if (success) {
            fetchTracker.setBit(step)
        } else {
            // One failed step ends the whole fetch at once. Listeners get false and the state goes
            // back to NOT_FETCHED, so the next load call starts again.
            finishFetch(success = false)
        }
    }

    @Synchronized
    private fun finishFetch(success: Boolean) {
        // Each listener is notified once and then dropped. A caller that wants a later result has
        // to register again through load.
        listeners.forEach { it.onUpgradeChanged(success) }
        listeners.clear()
        fetchState = if (success) FetchState.FETCHED else FetchState.NOT_FETCHED
    }

    private fun onCouponFetchFailed() {
        logger.debug("Coupon fetch failed.")
        couponList = null
        completeCouponStep(success = false)
    }

    private fun onCouponFetchSucceeded(couponList: HoursWindow) {
        logger.debug("Coupon fetch completed successfully.")
        this.couponList = couponList
        completeCouponStep(success = true)
    }

    private fun completeCouponStep(success: Boolean) {
        // The listener is removed before the step is completed, so the repository can't report
        // this fetch a second time.
        couponRepository.removeCouponsListener(couponListener)
        completeStep(success, FetchStep.COUPONS)
    }

    private val couponListener = object : CouponManager.NoOpCouponsListener() {

        override fun onUnavailable() = onCouponFetchFailed()

        override fun onCouponsLoaded(couponSummary: HoursWindow) = onCouponFetchSucceeded(couponSummary)
    }

    private fun onFavouriteOrdersResult(success: Boolean) {
        completeStep(success, FetchStep.FAVOURITE_ORDERS)
    }

    /**
     * The product, coupon and device configuration fetches need the restaurant's country code, so
     * they start only after the restaurant list has been fetched.
     */
    private fun onRestaurantFetched(success: Boolean) {
        logger.debug("Restaurant fetch completed. Success = {}", success)
        completeStep(success, FetchStep.RESTAURANTS)

        val restaurant = restaurantService.findRestaurant(restaurantId)
        if(restaurant == null){
            logger.error("Restaurant $restaurantId not found from service!")
            // With no restaurant for restaurantId, the products can't be fetched, so the PRODUCTS
            // step is failed and the fetch ends with false.
            completeStep(false, FetchStep.PRODUCTS)
            return
        }

        categoryRepository.loadCategories(restaurant.countryCode, restaurantId) { productsFetched ->
            logger.debug("Product fetch completed. Success = {}", productsFetched)
            completeStep(productsFetched, FetchStep.PRODUCTS)
        }
        couponRepository.subscribe(true, CouponFilter.fromRestaurant(restaurant), couponListener)

        deviceConfigurationService.onSelected { configFetched ->
            if (configFetched) {
                deviceConfig = deviceConfigurationService.getPurchaseCategories(restaurant.countryCode)
            }
            completeStep(configFetched, FetchStep.DEVICE_CONFIGURATION)
        }
    }

    /**
     * Initiate products fetching
     * @param listener the callback that will be called after fetch finishes
     * @param force if true, will fetch again even if already fetched, otherwise the listener is notified right away
     */
    fun load(listener: ProductConfigurationProvider.UpgradeCallback, force: Boolean) {
        // Registration and the state check share one lock, so a listener added during FETCHING is
        // always notified when that fetch finishes.
        synchronized(this) {
            addListener(listener)
            when (fetchState) {
                FetchState.FETCHING -> {
                    logger.debug("Already fetching products for restaurant {}", restaurantId)
                    return //listener will be notified when the running fetch finishes
                }
                FetchState.FETCHED -> {
                    if (!force) {
                        // Without force, an earlier successful fetch is reused and all registered
                        // listeners are notified right away.
                        finishFetch(success = true)
                        return
                    }
                }
                FetchState.NOT_FETCHED -> {}
            }

            fetchState = FetchState.FETCHING
            // The old catalog and sections are cleared, so nothing from the previous fetch is
            // served while the new one runs.
            catalog = ProductCatalog.createEmpty()
            favouriteSection = null
            couponSection = null
            mealExtension = null
        }

        // The tracker is reset before any fetch starts, so no completion from this round is lost.
        fetchTracker.reset()
        //to be finished in completeStep()
        priceRepository.startLoad(restaurantId) { pricesFetched ->
            logger.debug("Product price fetch completed. Success = {}", pricesFetched)
            completeStep(pricesFetched, FetchStep.PRICES)
        }

        //to be finished in completeStep()
        availabilityRepository.requestMenuItem(restaurantId) { availabilitiesFetched ->
            logger.debug("Product availability fetch completed. Success = {}", availabilitiesFetched)
            completeStep(availabilitiesFetched, FetchStep.AVAILABILITIES)
        }

        // Coupons are fetched only after the restaurant fetch, so the old list is dropped here to
        // keep it out of this build.
        couponList = null
        restaurantService.onSelected { onRestaurantFetched(it) } // this leads to the fetch of products and coupons

        // Favourite orders
        favouriteOrders = null
        // A user who is not logged in has no favourite orders. The step is completed as a success
        // right away, so the tracker doesn't wait for it.
        if (sessionManager.session.isAuthenticated()) {
            favouriteOrderRepository.fetchFavourites(true,
                object : FavouriteOrderPresenter.FavouritesCallback {
                    override fun onError() {
                        logger.error("Favourite order fetch failed.")
                        favouriteOrders = null
                        onFavouriteOrdersResult(success = false)
                    }

                    override fun onLoaded(orders: List<FavouriteOrder>) {
                        logger.debug("Favourite order fetch completed successfully. {} orders found.", orders.size)
                        favouriteOrders = orders
                        onFavouriteOrdersResult(success = true)
                    }

                    // This listener fetches all favourite orders at once and hands no request handle.
                    override fun getRequestHandle(): ErrorHandler? {
                        return null
                    }
                }
            )
        } else {
            // No favourite orders are expected since the user is not logged in.
            onFavouriteOrdersResult(success = true)
        }
    }

    /**
     * Entry of the coupon section for the passed value, or null if there is no coupon section.
     */
    fun getProductEntry(productId: Int): Pair<*, *>? {
        // This is null until a coupon section has been built, and after a fetch resets it.
        return couponSection?.findByCouponId(productId)
    }

    /**
     * Returns the [ProductCategoryItem] with the passed [productId], or null if no such product exists or no products
     * have been loaded yet.
     */
    fun findProduct(productId: ProductId): ProductCategoryItem? =
        if (catalog.isEmpty()) {
            // After the assertion, null is returned, so callers must handle a missing product
            // either way.
            Assert.fail("Trying to find product when no products have been loaded yet!")
            null
        } else {
            catalog.findProduct(productId)
        }

    /**
     * Marks the products and child products of the menu that are outside their sale time as unavailable.
     */
    private fun markSaleTimeRestrictions(availabilityCache: ProductAvailabilityCache, menu: Menu2) {
        // LocalTime.now() reads the device clock in its default time zone.
        val restaurantLocalTime = LocalTime.now()
        var productContext: ProductContext

        for (category in menu.categories) {
            productContext = ProductContext.of(category.id)

            for (product in category.products) {
                val actualProductId = ProductRef(product.productId, productContext)
                markSaleTimeRestricted(product.saleStartTime, product.saleEndTime, restaurantLocalTime, availabilityCache, actualProductId)

                // Children are marked with their parent's context, so their availability entries
                // match the keys the factory looks up.
                val productContextPropagated = actualProductId.context

                for (child in product.children) {
                    val actualProductId = ProductRef(child.productId, productContextPropagated)

                    markSaleTimeRestricted(child.saleStartTime, child.saleEndTime, restaurantLocalTime, availabilityCache, actualProductId)
                }
            }
        }
    }

    private fun markSaleTimeRestricted(saleStartTime: LocalTimeDTO?,
                                       saleEndTime: LocalTimeDTO?,
                                       restaurantLocalTime: LocalTime,
                                       availabilityCache: ProductAvailabilityCache,
                                       actualProductId: ProductRef
    ) {
        val isSaleTimeRestricted = !SaleTimeFilter.isWithinWindow(saleStartTime?.localTime, saleEndTime?.localTime, restaurantLocalTime)

        if (isSaleTimeRestricted) {
            // Not in sale hours. Make product temporarily unavailable.
            availabilityCache.setRefAvailability(actualProductId, Availability.SALE_TIME_RESTRICTED)
        }
    }

    private fun hasCouponsAllowed(restaurantId: Int): Boolean {
        val restaurant = restaurantService.findRestaurant(restaurantId)

        return RestaurantFeature.COUPONS_ALLOWED.supportedBy(restaurant)
    }

    fun getAvailabilityData(): ProductAvailabilityCache? =
        availabilityRepository.getMenuItem(restaurantId)

    fun getCouponSection(): CouponCategory? =
        couponSection

    init {
        // When all seven FetchStep values are completed, the products are built, and every waiting
        // listener is told whether the build succeeded. A failed step never reaches this point,
        // because completeStep ends the fetch early.
        fetchTracker.setCompletionListener { finishFetch(buildProducts()) }
    }

    /**
     * Data that must all be fetched before the products can be built.
     */
    enum class FetchStep {
        /**
         * Every one of these steps must succeed before buildProducts is called.
         */
        DEVICE_CONFIGURATION, PRODUCTS, PRICES, AVAILABILITIES, COUPONS, FAVOURITE_ORDERS, RESTAURANTS
    }

    enum class FetchState {
        NOT_FETCHED, FETCHING, FETCHED
    }

    companion object ProductFactory {

        private val logger: AppLogger by classLazy()

        private fun isValidCouponList(couponList: HourRange?) =
            couponList != null && OpeningHours.isOpen(couponList)

        /**
         * Predicate for coupons with respect to the restaurant the end application is running on, i.e. [restaurantId].
         */
        private fun isCouponForRestaurant(coupon: Coupon, restaurantId: Int, restaurantService: RestaurantRepository): Boolean {
            // A coupon matches when its region equals the restaurant's region. If the restaurant
            // is not found, only coupons with a null region match.
            val id = restaurantService.findRestaurant(restaurantId)?.countryCode
            return id == coupon.countryCode
        }

        private fun createCouponSection(
            restaurantId: Int,
            couponList: HoursWindow,
            specifierGroups: ProductSpecifierGroups,
            productSelector: (ProductId) -> ProductCategoryItem?,
            mealExtension: ProductNode?,
            restaurantService: RestaurantRepository,
            sessionManager: SessionContext,
            context: Context
        ): CouponCategory {
            val activeValidCoupons = CouponListFilter(couponList).getVisibleCoupons(sessionManager)
            val categoryName = context.getString(R.string.purchase_preselection_view_coupons_section_title)
            return CouponCategory.create(
                categoryName,
                activeValidCoupons,
                specifierGroups,
                mealExtension,
                { coupon: Coupon -> isCouponForRestaurant(coupon, restaurantId, restaurantService) },
                productSelector
            )
        }

        private fun createFavouriteSection(
            favouriteOrders: List<FavouriteOrder>,
            productSelector: (ProductId) -> ProductCategoryItem?,
            mealExtension: ProductNode?,
            context: Context
        ): FavouriteOrderCategory {
            val categoryName = context.getString(R.string.purchase_preselection_view_favourites_section_title)
            return FavouriteOrderCategory.create(categoryName, favouriteOrders, mealExtension, productSelector)
        }

        private fun prepareCouponSection(
            couponSection: CouponCategory,
            productMap: Map<ProductId, ProductItem2>,
            prices: ProductPrices,
            availabilityCache: ProductAvailabilityCache
        ): CouponCategory {
            couponSection.applyUpdates(productMap, prices, availabilityCache)
            // Coupons are filtered after they are bound to prices and availability. The favourite
            // section is deliberately left unfiltered.
            return ProductFilters.filterCategory(couponSection)
        }

        private fun prepareFavouriteSection(
            favouriteSection: FavouriteOrderCategory,
            productMap: Map<ProductId, ProductItem2>,
            prices: ProductPrices,
            availabilityCache: ProductAvailabilityCache
        ): FavouriteOrderCategory {
            favouriteSection.updateProducts(productMap, prices, availabilityCache)
            val log = logger
            if (log.isInfoEnabled()) {
                log.log(LogLevel.INFO, "Not filtering favourite order category (it does not require/support filtering)")
            }
            return favouriteSection
        }
    }
}
