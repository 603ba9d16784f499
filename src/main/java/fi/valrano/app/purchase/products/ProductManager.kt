package fi.valrano.app.purchase.products

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.category.CategoryFactory
import fi.valrano.app.coupon.CouponCollection
import fi.valrano.app.restaurant.CouponFilter
import fi.valrano.app.coupon.CouponList
import fi.valrano.app.coupon.CouponValidity
import fi.valrano.app.device.DeviceConfigurationService
import fi.valrano.app.domain.dto.LocalTimeDTO
import fi.valrano.app.domain.model.coupon.Coupon
import fi.valrano.app.entity.DeviceConfiguration
import fi.valrano.app.favourite.FavouriteOrder
import fi.valrano.app.meal.MealExtension
import fi.valrano.app.menu.CategoryDTO
import fi.valrano.app.menu.MenuDTO
import fi.valrano.app.pricing.PriceList
import fi.valrano.app.pricing.UnavailabilityReason
import fi.valrano.app.product.AvailabilityCache
import fi.valrano.app.product.BigProduct
import fi.valrano.app.product.OrderableProduct
import fi.valrano.app.availability.Product
import fi.valrano.app.purchase.products.model.ProductContext
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.products.model.ProductRef
import fi.valrano.app.repository.AvailabilityRepository
import fi.valrano.app.repository.FavouriteOrderRepository
import fi.valrano.app.repository.ProductCategoryRepository
import fi.valrano.app.repository.ProductPriceRepository
import fi.valrano.app.rules.CategoryFilter
import fi.valrano.app.rules.SaleTime
import fi.valrano.app.service.CouponQuery
import fi.valrano.app.service.CouponRepository
import fi.valrano.app.restaurant.RestaurantFeature
import fi.valrano.app.service.RestaurantService
import fi.valrano.app.session.SessionManager
import fi.valrano.app.specifier.SpecifierGroups
import fi.valrano.app.util.Assertions
import fi.valrano.app.util.CollectionUtils
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util.StepTracker
import fi.valrano.app.util.lazyLogger
import org.joda.time.LocalTime

/**
 * Fetches the menu, prices, availability, coupons and favourite orders of one restaurant and, once all are ready,
 * builds the product catalog and the preselection sections from them.
 */
@Suppress("TooManyFunctions")
class ProductManager(
    categoryRepository: ProductCategoryRepository,

    priceRepository: ProductPriceRepository,

    availabilityRepository: AvailabilityRepository,

    couponRepository: CouponRepository,

    favouriteOrderRepository: FavouriteOrderRepository,

    sessionManager: SessionManager,

    restaurantService: RestaurantService,

    deviceConfigurationService: DeviceConfigurationService,

    private val context: Context,

    private val restaurantId: Int
) {
    private val categoryRepository: ProductCategoryRepository =
        categoryRepository

    private val priceRepository: ProductPriceRepository =
        priceRepository

    private val availabilityRepository: AvailabilityRepository =
        availabilityRepository

    private val couponRepository: CouponRepository =
        couponRepository

    private val favouriteOrderRepository: FavouriteOrderRepository =
        favouriteOrderRepository

    private val sessionManager: SessionManager =
        sessionManager

    private val restaurantService: RestaurantService =
        restaurantService

    private val deviceConfigurationService: DeviceConfigurationService =
        deviceConfigurationService

    private val listeners: MutableList<ProductProvider.Listener> = ArrayList()

    /**
     * This is null until a build succeeds, and it is reset whenever a new fetch starts.
     */
    var mealExtension: MealExtension? = null
        private set

    /**
     * Products of the current catalog by their id.
     */
    val productMap: Map<ProductId, OrderableProduct>
        get() = catalog.productMap

    /*
     * Favourite products section. If it's null, there are no favourites to show.
     */
    var favouriteSection: ProductCategory? =
        null
        private set

    private var couponSection: CouponCategory? =
        null

    private var couponList: CouponList? = null

    var priceListName: String? = null
        private set

    var deviceConfig: DeviceConfiguration? =
        null
        private set

    private var  favouriteOrders: List<FavouriteOrder>? =
        null

    private var fetchState: FetchState =
        FetchState.NOT_FETCHED

    private val fetchTracker =
         StepTracker(FetchStep.values())

    /**
     * Holds the definitions for all products offered by the current restaurant. Empty until [buildProducts] has
     * succeeded.
     */
    private var catalog = ProductCatalog.empty()

    fun getCoupons(): CouponCollection? =
        couponList

    /**
     * Builds the catalog and the preselection sections from the data in the repositories.
     * @return true if the menu, prices and availability were present and the products were built
     */
    fun buildProducts(): Boolean {
        val menu = categoryRepository.cachedMenu()
        // A menu without categories counts as a failed build, just like a missing menu.
        if (menu == null || CollectionUtils.isNullOrEmpty(menu.categories)) {
            logger.warn("Failed to process input data, didn't receive products!")
            return false
        }

        val prices = priceRepository.cachedPrices(restaurantId)
        if(prices == null) {
            // The name is cleared so that no price list name from an earlier build is reported
            // with a failed one.
            priceListName = null
            logger.warn("Failed to process input data, didn't receive valid prices!")
            return false
        }

        priceListName = prices.name

        val unavailables = availabilityRepository.cachedAvailability(restaurantId)
            ?: run {
                logger.warn("Failed to process input data, didn't receive unavailable items!")
                return false
            }

        // This must run before the CategoryFactory is built. It adds sale time restrictions to the
        // same availability cache that the factory reads.
        markSaleTimeRestrictions(unavailables, menu)

        val specifierGroups = SpecifierGroups(menu.specifierGroups).apply { applyPrices(prices) }
        mealExtension = menu.mealExtension?.let { MealExtension(it, specifierGroups) }

        val preselectionContext = ProductContext.preselection()
        // associateBy keeps the last big product when two share an id.
        val bigProducts = menu.bigProducts.orEmpty().map { BigProduct(it, specifierGroups, preselectionContext) }.associateBy { it.id }

        // The catalog and sections are replaced under the same lock that fetchProducts uses to
        // clear them.
        synchronized(this) {
            val factory = CategoryFactory(specifierGroups, prices, unavailables, bigProducts, mealExtension)

            val categories = menu.categories.orEmpty().mapNotNull(factory::create)
            val otherCategory = menu.otherProducts?.let { otherProductsArray ->
                val miscMenuCategory = CategoryDTO()
                // Products outside any category are wrapped in a synthetic category with a fixed
                // id and name, so the factory can build them like the others. The factory may
                // still return null for it.
                miscMenuCategory.id = "UNIQUE_ID_FOR_OTHER_PRODUCTS_CATEGORY"
                miscMenuCategory.categoryName = "OTHER PRODUCTS"
                miscMenuCategory.products = otherProductsArray
                factory.create(miscMenuCategory)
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
                if(isValidCouponList(getCoupons()) && hasCouponsAllowed(restaurantId)) {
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
    fun addListener(listener: ProductProvider.Listener) {
       if (!listeners.contains(listener)) listeners.add(listener)
    }

    private fun completeStep(success: Boolean, step: FetchStep) {
        if (success) {
            fetchTracker.complete(step)
        } else {
            // One failed step ends the whole fetch at once. Listeners get false and the state goes
            // back to NOT_FETCHED, so the next fetchProducts call starts again.
            finishFetch(success = false)
        }
    }

    @Synchronized
    private fun finishFetch(success: Boolean) {
        // Each listener is notified once and then dropped. A caller that wants a later result has
        // to register again through fetchProducts.
        listeners.forEach { it.onProductsFetched(success) }
        listeners.clear()
        fetchState = if (success) FetchState.FETCHED else FetchState.NOT_FETCHED
    }

    private fun onCouponFetchFailed() {
        logger.debug("Coupon fetch failed.")
        couponList = null
        completeCouponStep(success = false)
    }

    private fun onCouponFetchSucceeded(couponList: CouponList) {
        logger.debug("Coupon fetch completed successfully.")
        this.couponList = couponList
        completeCouponStep(success = true)
    }

    private fun completeCouponStep(success: Boolean) {
        // The listener is removed before the step is completed, so the repository can't report
        // this fetch a second time.
        couponRepository.removeListener(couponListener)
        completeStep(success, FetchStep.COUPONS)
    }

    private val couponListener = object : CouponRepository.Listener {

        override fun onFetchFailed() = onCouponFetchFailed()

        override fun onCouponsFetched(couponList: CouponList) = onCouponFetchSucceeded(couponList)
    }

    private fun onFavouriteOrdersResult(success: Boolean) {
        completeStep(success, FetchStep.FAVOURITE_ORDERS)
    }

    /**
     * The product, coupon and device configuration fetches need the restaurant's region and menu
     * ids, so they start only after the restaurant list has been fetched.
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

        categoryRepository.fetch(restaurant.regionId, restaurant.menuId) { productsFetched ->
            logger.debug("Product fetch completed. Success = {}", productsFetched)
            completeStep(productsFetched, FetchStep.PRODUCTS)
        }
        couponRepository.fetch(true, CouponQuery.forRestaurant(restaurant), couponListener)

        deviceConfigurationService.fetch { configFetched ->
            if (configFetched) {
                deviceConfig = deviceConfigurationService.configurationFor(restaurant.regionId)
            }
            completeStep(configFetched, FetchStep.DEVICE_CONFIGURATION)
        }
    }

    /**
     * Initiate products fetching
     * @param listener the callback that will be called after fetch finishes
     * @param force if true, will fetch again even if already fetched, otherwise the listener is notified right away
     */
    fun fetchProducts(listener: ProductProvider.Listener, force: Boolean) {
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
            catalog = ProductCatalog.empty()
            favouriteSection = null
            couponSection = null
            mealExtension = null
        }

        // The tracker is reset before any fetch starts, so no completion from this round is lost.
        fetchTracker.reset()
        //to be finished in completeStep()
        priceRepository.fetch(restaurantId) { pricesFetched ->
            logger.debug("Product price fetch completed. Success = {}", pricesFetched)
            completeStep(pricesFetched, FetchStep.PRICES)
        }

        //to be finished in completeStep()
        availabilityRepository.fetch(restaurantId) { availabilitiesFetched ->
            logger.debug("Product availability fetch completed. Success = {}", availabilitiesFetched)
            completeStep(availabilitiesFetched, FetchStep.AVAILABILITIES)
        }

        // Coupons are fetched only after the restaurant fetch, so the old list is dropped here to
        // keep it out of this build.
        couponList = null
        restaurantService.fetch { onRestaurantFetched(it) } // this leads to the fetch of products and coupons

        // Favourite orders
        favouriteOrders = null
        // A user who is not logged in has no favourite orders. The step is completed as a success
        // right away, so the tracker doesn't wait for it.
        if (sessionManager.currentSession().isLoggedIn()) {
            favouriteOrderRepository.fetch(true,
                object : FavouriteOrderRepository.Listener {
                    override fun onFetchFailed() {
                        logger.error("Favourite order fetch failed.")
                        favouriteOrders = null
                        onFavouriteOrdersResult(success = false)
                    }

                    override fun onOrdersFetched(orders: List<FavouriteOrder>) {
                        logger.debug("Favourite order fetch completed successfully. {} orders found.", orders.size)
                        favouriteOrders = orders
                        onFavouriteOrdersResult(success = true)
                    }

                    // This listener fetches all favourite orders rather than one, so it names no
                    // order.
                    override fun getOrder(): FavouriteOrder? {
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
        return couponSection?.entryAt(productId)
    }

    /**
     * Returns the [OrderableProduct] with the passed [productId], or null if no such product exists or no products
     * have been loaded yet.
     */
    fun findProduct(productId: ProductId): OrderableProduct? =
        if (catalog.isEmpty()) {
            // After the assertion, null is returned, so callers must handle a missing product
            // either way.
            Assertions.fail("Trying to find product when no products have been loaded yet!")
            null
        } else {
            catalog.findProduct(productId)
        }

    /**
     * Marks the products and child products of the menu that are outside their sale time as unavailable.
     */
    private fun markSaleTimeRestrictions(availabilityCache: AvailabilityCache, menu: MenuDTO) {
        // LocalTime.now() reads the device clock in its default time zone.
        val restaurantLocalTime = LocalTime.now()
        var productContext: ProductContext

        for (category in menu.categories) {
            productContext = ProductContext.forCategory(category.id)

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
                                       availabilityCache: AvailabilityCache,
                                       actualProductId: ProductRef
    ) {
        val isSaleTimeRestricted = !SaleTime.isWithinSaleTime(saleStartTime?.toLocalTime(), saleEndTime?.toLocalTime(), restaurantLocalTime)

        if (isSaleTimeRestricted) {
            // Not in sale hours. Make product temporarily unavailable.
            availabilityCache.markUnavailable(actualProductId, UnavailabilityReason.SALE_TIME_RESTRICTED)
        }
    }

    private fun hasCouponsAllowed(restaurantId: Int): Boolean {
        val restaurant = restaurantService.findRestaurant(restaurantId)

        return RestaurantFeature.COUPONS_ALLOWED.isEnabledFor(restaurant)
    }

    fun getAvailabilityData(): AvailabilityCache? =
        availabilityRepository.cachedAvailability(restaurantId)

    fun getCouponSection(): CouponCategory? =
        couponSection

    init {
        // When all seven FetchStep values are completed, the products are built, and every waiting
        // listener is told whether the build succeeded. A failed step never reaches this point,
        // because completeStep ends the fetch early.
        fetchTracker.setOnAllCompleted { finishFetch(buildProducts()) }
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

        private val logger by lazyLogger()

        private fun isValidCouponList(couponList: CouponCollection?) =
            couponList != null && CouponValidity.isValid(couponList)

        /**
         * Predicate for coupons with respect to the restaurant the end application is running on, i.e. [restaurantId].
         */
        private fun isCouponForRestaurant(coupon: Coupon, restaurantId: Int, restaurantService: RestaurantService): Boolean {
            // A coupon matches when its region equals the restaurant's region. If the restaurant
            // is not found, only coupons with a null region match.
            val id = restaurantService.findRestaurant(restaurantId)?.regionId
            return id == coupon.regionId
        }

        private fun createCouponSection(
            restaurantId: Int,
            couponList: CouponList,
            specifierGroups: SpecifierGroups,
            productSelector: (ProductId) -> OrderableProduct?,
            mealExtension: MealExtension?,
            restaurantService: RestaurantService,
            sessionManager: SessionManager,
            context: Context
        ): CouponCategory {
            val activeValidCoupons = CouponFilter(couponList).activeCoupons(sessionManager)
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
            productSelector: (ProductId) -> OrderableProduct?,
            mealExtension: MealExtension?,
            context: Context
        ): ProductCategory {
            val categoryName = context.getString(R.string.purchase_preselection_view_favourites_section_title)
            return ProductCategory.create(categoryName, favouriteOrders, mealExtension, productSelector)
        }

        private fun prepareCouponSection(
            couponSection: CouponCategory,
            productMap: Map<ProductId, Product>,
            prices: PriceList,
            availabilityCache: AvailabilityCache
        ): CouponCategory {
            couponSection.bind(productMap, prices, availabilityCache)
            // Coupons are filtered after they are bound to prices and availability. The favourite
            // section is deliberately left unfiltered.
            return CategoryFilter.filter(couponSection)
        }

        private fun prepareFavouriteSection(
            favouriteSection: ProductCategory,
            productMap: Map<ProductId, Product>,
            prices: PriceList,
            availabilityCache: AvailabilityCache
        ): ProductCategory {
            favouriteSection.bind(productMap, prices, availabilityCache)
            val log = logger
            if (log.isInfoEnabled()) {
                log.log(LogLevel.INFO, "Not filtering favourite order category (it does not require/support filtering)")
            }
            return favouriteSection
        }
    }
}
