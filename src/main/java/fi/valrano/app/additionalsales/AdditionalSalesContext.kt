package fi.valrano.app.additionalsales

import fi.valrano.app.analytics.AnalyticsMetadataSource
import fi.valrano.app.busy2.ConfigRepository
import fi.valrano.app.catalog.CategoryConfiguration
import fi.valrano.app.domain.model.order.FavouriteOrder
import fi.valrano.app.image.ProductImageSource
import fi.valrano.app.image.ProductMenuSource
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.productselection.AppComponent
import fi.valrano.app.productselection.FavouriteOrdersRepository
import fi.valrano.app.productselection.OrderProductListener
import fi.valrano.app.productselection.ProductsRepository
import fi.valrano.app.productselection.QuantityProvider
import fi.valrano.app.productselection.SessionProvider
import fi.valrano.app.productselection.UserSessionHolder
import fi.valrano.app.purchase.ProductOrigin
import fi.valrano.app.purchase.products.FavouriteOrderCategory
import fi.valrano.app.purchase.products.ProductConfigurationProvider
import fi.valrano.app.restaurant.RestaurantRepository
import fi.valrano.app.util2.SharedPrefs

/**
 * Wires the shared product selection components for the additional sales flow. The regular product
 * list and favourite orders are served by sources that return nothing.
 */
class AdditionalSalesContext(
    private val preferences: SharedPrefs,
    private val selectedRestaurantProvider: QuantityProvider,
    orderProductListener: OrderProductListener,
    private val getProductsUseCase: ProductConfigurationProvider,
    private val orderUseCase: CreateOrderUseCase,
    private val additionalSalesProductsFetcher: AdditionalSalesFetcher,
    private val productPriceRepository: ProductImageSource,
    private val availabilityRepository: ProductMenuSource,
    private val restaurantService: RestaurantRepository,
    private val deviceConfigurationService: ConfigRepository,

): AppComponent {

    val availabilitySource = object : SessionProvider {
        override fun getSession() = getProductsUseCase.getProductInfo(restaurantId)
    }

    /**
     * The provider is created on first access to productCatalogWithMap. It captures the restaurant
     * id from that moment and keeps it.
     */
    private val categoriesLazy = lazy {
        AdditionalSalesProvider(
            restaurantId,
            orderUseCase,
            additionalSalesProductsFetcher,
            productPriceRepository,
            availabilityRepository,
        )
    }

    override val productCatalogWithMap by categoriesLazy

    override val restaurantProvider = selectedRestaurantProvider

    /**
     * Read from the provider on every access, unlike the id already captured by the lazily built
     * provider.
     */
    private val restaurantId get() = restaurantProvider.quantity
    private var restaurantCode: String? = null

    override val ordersPresenter = AdditionalSalesRepository(orderUseCase, orderProductListener)

    private val currentRestaurantProvider = object: UserSessionHolder {
        override fun getUserSession(): CategoryConfiguration? {
            // Gives null until loadRestaurant has stored the restaurant's country code.
            return restaurantCode?.let { notifications.getPurchaseCategories(it) }
        }
    }

    override val settingsNavigator = availabilitySource

    override fun getVersionName(): String = getProductsUseCase.getProductName(restaurantProvider.quantity)

    private val contentSource: ProductsRepository = EmptyContentSource()
    override val repository = contentSource

    override val bus = preferences
    private val favouriteOrderSource: FavouriteOrdersRepository = EmptyFavouriteOrderSource()
    override val sessionHolder = currentRestaurantProvider
    override val notifications = deviceConfigurationService
    override val favouriteOrders = favouriteOrderSource
    override val analytics = AnalyticsMetadataSource(ProductOrigin.ADDITIONAL_SALES)

    /**
     * Initiates the loading or awaiting of all relevant data sources.
     */
    override fun setErrorHandler(setupPager: (Boolean) -> Unit) {
        // Restaurants, device configuration and product categories load in parallel. Each load
        // reports its own step to the same pager.
        val pager = SetupPager(setupPager)
        restaurantService.awaitRestaurants { restaurantsLoadedSuccessfully ->
            pager.onStepReported(loadRestaurant(restaurantsLoadedSuccessfully), SetupPager.SetupStep.RESTAURANTS)
        }

        @Suppress("ktlint:standard:max-line-length")
        notifications.onSelected { deviceConfigurationLoadedSuccessfully ->
            pager.onStepReported(deviceConfigurationLoadedSuccessfully, SetupPager.SetupStep.DEVICE_CONFIGURATION)
        }
        productCatalogWithMap.fetchCategories (ProductCategoriesCallback(pager))
    }

    /**
     * Fails if restaurants did not load or the selected id is not among them. On success, it
     * stores the country code used by sessionHolder.
     */
    private fun loadRestaurant(restaurantsLoadedSuccessfully: Boolean): Boolean {
        if (!restaurantsLoadedSuccessfully) return false
        val restaurant = restaurantService.findRestaurant(restaurantId) ?: return false
        restaurantCode = restaurant.countryCode
        return true
    }
    /**
     * Turns the provider's boolean result into the PRODUCT_CATEGORIES step report.
     */
    private class ProductCategoriesCallback(private val setupPager: SetupPager): (Boolean) -> Unit {
        override fun invoke(loadSucceeded: Boolean) {
            setupPager.onStepReported(loadSucceeded, SetupPager.SetupStep.PRODUCT_CATEGORIES)
        }
    }

    /**
     * This flow has no regular catalog, so every query returns null.
     */
    private class EmptyContentSource : ProductsRepository {
        override fun getProductCatalog() = null
        override fun getProductTitle(productId: Int) = null
        override fun getClubInfo() = null
    }
    private class EmptyFavouriteOrderSource : FavouriteOrdersRepository {
        override fun getOrderProducts(): FavouriteOrderCategory? = null
        override fun findFavouriteOrder(favouriteOrderId: String): FavouriteOrder? = null
    }
}
