/*
 * PrimarySales implements AppComponent by forwarding each override to a collaborator, many of them
 * through anonymous adapter objects held in private fields. Catalog, price, session and
 * favourite-order lookups all pass currentRestaurantId(), which is read from the quantity provider
 * on every call. Their results therefore follow whichever restaurant is selected at that moment,
 * not the one selected at construction. Order queries go to CreateOrderUseCase. Add, remove and
 * clear events go to the optional sales listener and are dropped when it is null. The analytics
 * metadata is fixed to the primary-sales origin.
 */
package fi.valrano.app.productselection

import fi.valrano.app.analytics.AnalyticsMetadataSource
import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.buildorder2.OrderProductSource
import fi.valrano.app.buildorder2.OrderProductStore
import fi.valrano.app.busy2.ConfigRepository
import fi.valrano.app.catalog.CategoryConfiguration
import fi.valrano.app.coupons2.HourRange
import fi.valrano.app.domain.model.order.FavouriteOrder
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.order.ProductNode
import fi.valrano.app.purchase.ProductOrigin
import fi.valrano.app.purchase.products.CouponCategory
import fi.valrano.app.purchase.products.FavouriteOrderCategory
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.SharedPrefs

internal class PrimarySales(
    preferences: SharedPrefs,

    private val selectedRestaurantProvider: QuantityProvider,

    private val salesListener: OrderProductListener?,

    private val getProductsUseCase: fi.valrano.app.purchase.products.ProductConfigurationProvider,

    private val orderUseCase: CreateOrderUseCase,

    val deviceConfigurationService: ConfigRepository

    ) : AppComponent {

    override fun getPreferences(): QuantityProvider = selectedRestaurantProvider

    /**
     * The result is the provider's product name for the currently selected restaurant id, looked
     * up again on each call.
     */
    override fun getVersionName(): String = getProductsUseCase.getProductName(currentRestaurantId())

    override fun getAnalytics(): AnalyticsMetadataSource = origin

    override fun getSessionHolder(): UserSessionHolder = salesCallbacks

    /**
     * No handler is stored here: the call starts a load for the current restaurant and passes the
     * load's success flag straight to the callback.
     */
    override fun setErrorHandler(callback: (Boolean) -> Unit) {
        getProductsUseCase.load(currentRestaurantId()) { success ->
            callback(success)
        }
    }

    override fun getProductCatalogWithMap(): ProductCatalogWithMap = productDetails

    override fun getOrdersPresenter(): OrderProductsPresenter = orderListener

    // Initialized from the constructor parameter "preferences" (getPreferences returns the restaurant provider instead)
    private val prefs: SharedPrefs = preferences

    /**
     * The bus is the SharedPrefs given to the constructor, kept in prefs, and not the provider
     * returned by getPreferences.
     */
    override fun getBus(): SharedPrefs = prefs

    override fun getSettingsNavigator(): SessionProvider = cartSource

    override fun getRepository(): ProductsRepository = productCatalog

    override fun getNotifications(): fi.valrano.app.busy2.ConfigRepository = deviceConfigurationService

    override fun getFavouriteOrders(): FavouriteOrdersRepository = favouriteOrdersRepository


    /**
     * The adapter objects below hold no data of their own, so each method asks the provider again
     * with the restaurant id current at call time.
     */
    private val cartSource: SessionProvider = object: SessionProvider {
        override fun getSession(): ProductAvailabilityCache? = getProductsUseCase.getProductInfo(currentRestaurantId())
    }

    private val productCatalog: ProductsRepository = object: ProductsRepository {
        override fun getProductCatalog(): CouponCategory? = getProductsUseCase.getConfigurationGroup(currentRestaurantId())

        override fun getClubInfo(): HourRange? = getProductsUseCase.getDisplayInfo(currentRestaurantId())

        // The index is passed unchanged with the current restaurant id, and any range check is
        // left to the provider.
        override fun getProductTitle(index: Int): Pair<*, *>? {
            return getProductsUseCase.getPriceAt(currentRestaurantId(), index)
        }
    }

    private val salesCallbacks: UserSessionHolder = object : UserSessionHolder {
        override fun getUserSession(): CategoryConfiguration? = getProductsUseCase.getCatalogState(currentRestaurantId())
    }

    private val productDetails: ProductCatalogWithMap = object: ProductCatalogWithMap {

        override fun getPriceList(): ProductNode? {
            return getProductsUseCase.getDiscountInfo(currentRestaurantId())
        }

        override fun getProductDetails(productId: ProductId): ProductCategoryItem? {
            return getProductsUseCase.getProductSpecifier(currentRestaurantId(), productId)
        }

        override fun getProductMap(): Map<*, *> = getProductsUseCase.getAttributes(currentRestaurantId())
    }

    private val favouriteOrdersRepository: FavouriteOrdersRepository = object : FavouriteOrdersRepository {

        override fun getOrderProducts(): FavouriteOrderCategory? = getProductsUseCase.getProductDetails(currentRestaurantId())

        override fun findFavouriteOrder(favouriteOrderId: String): FavouriteOrder? {
            // The safe call returns null without searching whenever orderProducts is null.
            return orderProducts?.findFavouriteOrder(favouriteOrderId)
        }
    }

    /**
     * Nothing is cached, so if the provider's value changes from 3 to 5, the next catalog call
     * already queries restaurant 5.
     */
    private fun currentRestaurantId(): Int {
        return selectedRestaurantProvider.getQuantity()
    }

    /**
     * Change events only reach salesListener, while the queries read the use case's current order.
     */
    private val orderListener: OrderProductsPresenter = object: OrderProductsPresenter {
        override fun onProductAdded(orderProduct: OrderProduct) {
            salesListener?.onProductAdded(orderProduct)
        }

        override fun onProductRemoved(orderProduct: OrderProduct) {
            salesListener?.onProductRemoved(orderProduct)
        }

        override fun isEmpty(): Boolean = orderUseCase.hasOrder()

        // Each call wraps the use case's current order and the listener in a new
        // OrderProductStore, so callers should not expect the same instance twice.
        override fun getCurrentOrder(): OrderProductSource = OrderProductStore(orderUseCase.order, salesListener)

        override fun findProduct(orderProductId: OrderProduct.Id): OrderProduct? {
            return orderUseCase.order.findProduct(orderProductId)
        }

        override fun onOrderCleared() {
            salesListener?.onOrderCleared()
        }

        override fun getProducts(): List<*> = orderUseCase.order.products
    }


    /**
     * getAnalytics returns this one instance for every call, tagged PRIMARY_SALES.
     */
    private val origin = AnalyticsMetadataSource(ProductOrigin.PRIMARY_SALES)
}
