/*
 * Sets up the collaborators for an additional-sales flow and hands them out through the
 * AppComponent getters. The restaurant id is read from selectedRestaurantProvider.quantity each
 * time it is used. The product catalog is an AdditionalSalesProvider that is built on first
 * access. setErrorHandler starts three loads: restaurants, device configuration and product
 * categories. Each load reports its outcome to one SetupPager under its own step. restaurantCode
 * stays null until the restaurant load finds the selected restaurant, and until then the session
 * holder yields no category configuration. The content and favourite-order sources are fixed empty
 * implementations.
 */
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

class AdditionalSalesContext(
    private val preferences: SharedPrefs,
    private val selectedRestaurantProvider: QuantityProvider,
    orderProductListener: OrderProductListener?,
    private val getProductsUseCase: ProductConfigurationProvider,
    private val orderUseCase: CreateOrderUseCase,
    private val additionalSalesProductsFetcher: AdditionalSalesFetcher,
    private val productPriceRepository: ProductImageSource,
    private val availabilityRepository: ProductMenuSource,
    private val restaurantService: RestaurantRepository,
    private val deviceConfigurationService: ConfigRepository,

): AppComponent {

    /**
     * Returned from getSettingsNavigator. getSession looks up product info for whatever restaurant
     * id is current when it is called, not the id at construction.
     */
    val availabilitySource = object : SessionProvider {
        override fun getSession() = getProductsUseCase.getProductInfo(restaurantId)
    }

    /**
     * The provider is created on first access to catalog, by a getter or by setErrorHandler.
     * restaurantId is evaluated at that moment and passed as a plain Int, so later changes to the
     * quantity do not reach an already built catalog.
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

    private val catalog by categoriesLazy

    override fun getProductCatalogWithMap() = catalog

    override fun getPreferences() = selectedRestaurantProvider

    /**
     * A getter with no backing field, so every read goes back to selectedRestaurantProvider.
     */
    private val restaurantId get() = selectedRestaurantProvider.quantity
    /**
     * Only loadRestaurant assigns this, and only after the selected restaurant is found.
     */
    private var restaurantCode: String? = null

    /**
     * Built eagerly at construction, unlike the catalog.
     */
    private val orders = AdditionalSalesRepository(orderUseCase, orderProductListener)

    override fun getOrdersPresenter() = orders

    private val currentRestaurantProvider = object: UserSessionHolder {
        override fun getUserSession(): CategoryConfiguration? {
            // With no restaurant code yet, this returns null without asking the configuration
            // service.
            return restaurantCode?.let { deviceConfigurationService.getPurchaseCategories(it) }
        }
    }

    override fun getSettingsNavigator() = availabilitySource

    override fun getVersionName(): String = getProductsUseCase.getProductName(selectedRestaurantProvider.quantity)

    private val contentSource: ProductsRepository = EmptyContentSource()
    override fun getRepository() = contentSource

    override fun getBus() = preferences
    private val favouriteOrderSource: FavouriteOrdersRepository = EmptyFavouriteOrderSource()
    override fun getSessionHolder() = currentRestaurantProvider
    override fun getNotifications() = deviceConfigurationService
    override fun getFavouriteOrders() = favouriteOrderSource
    private val metadataSource = AnalyticsMetadataSource(ProductOrigin.ADDITIONAL_SALES)
    override fun getAnalytics() = metadataSource

    /**
     * Initiates the loading or awaiting of all relevant data sources.
     */
    override fun setErrorHandler(setupPager: (Boolean) -> Unit) {
        // The caller's callback is wrapped once, and the three loads below all report into this
        // same pager.
        val pager = SetupPager(setupPager)
        // The raw loading outcome goes through loadRestaurant. A successful load still counts as a
        // failed RESTAURANTS step when the selected id is not among the loaded restaurants.
        restaurantService.onSelected { restaurantsLoadedSuccessfully ->
            pager.onPieceReported(loadRestaurant(restaurantsLoadedSuccessfully), SetupPager.SetupStep.RESTAURANTS)
        }

        @Suppress("ktlint:standard:max-line-length")
        deviceConfigurationService.onSelected { deviceConfigurationLoadedSuccessfully ->
            pager.onPieceReported(deviceConfigurationLoadedSuccessfully, SetupPager.SetupStep.DEVICE_CONFIGURATION)
        }
        // Touching catalog here forces the lazy provider to be created if no getter has done so
        // yet.
        catalog.fetchCategories (ProductCategoriesCallback(pager))
    }

    /**
     * Returns false when restaurants failed to load or the current restaurantId has no match. On
     * success it stores the restaurant's countryCode, which currentRestaurantProvider then uses to
     * look up purchase categories.
     */
    private fun loadRestaurant(restaurantsLoadedSuccessfully: Boolean): Boolean {
        if (!restaurantsLoadedSuccessfully) return false
        val restaurant = restaurantService.findRestaurant(restaurantId) ?: return false
        restaurantCode = restaurant.countryCode
        return true
    }
    /**
     * Adapts the catalog's single Boolean completion into a PRODUCT_CATEGORIES report on the
     * pager.
     */
    private class ProductCategoriesCallback(private val setupPager: SetupPager): (Boolean) -> Unit {
        override fun invoke(loadSucceeded: Boolean) {
            setupPager.onPieceReported(loadSucceeded, SetupPager.SetupStep.PRODUCT_CATEGORIES)
        }
    }

    /**
     * Every query answers null, because this flow has no general product content.
     */
    private class EmptyContentSource : ProductsRepository {
        override fun getProductCatalog() = null
        override fun getProductTitle(productId: Int) = null
        override fun getClubInfo() = null
    }
    /**
     * Favourite orders are not offered here, so every lookup answers null.
     */
    private class EmptyFavouriteOrderSource : FavouriteOrdersRepository {
        override fun getOrderProducts(): FavouriteOrderCategory? = null
        override fun findFavouriteOrder(favouriteOrderId: String): FavouriteOrder? = null
    }
}
