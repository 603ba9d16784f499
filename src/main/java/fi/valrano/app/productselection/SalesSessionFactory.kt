/*
 * SalesSessionFactory holds the dependencies shared by all sales components and builds an
 * AppComponent for a requested sales type. The restaurant provider and the order listener are
 * supplied per call. All other arguments come from the factory's own fields, so every component it
 * creates shares the same use cases and repositories. Additional sales receives four extra
 * collaborators that primary sales does not take.
 */
package fi.valrano.app.productselection

import fi.valrano.app.additionalsales.AdditionalSalesContext
import fi.valrano.app.additionalsales.AdditionalSalesFetcher
import fi.valrano.app.busy2.ConfigRepository
import fi.valrano.app.image.ProductImageSource
import fi.valrano.app.image.ProductMenuSource
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.purchase.products.ProductConfigurationProvider
import fi.valrano.app.restaurant.RestaurantRepository
import fi.valrano.app.util2.SharedPrefs

class SalesSessionFactory(

    val preferences: SharedPrefs,

    val getProductsUseCase: ProductConfigurationProvider,

    private val orderUseCase: CreateOrderUseCase,

    private val additionalSalesProductsFetcher: AdditionalSalesFetcher,

    private val productPriceRepository: ProductImageSource,

    private val availabilityRepository: ProductMenuSource,

    private val restaurantService: RestaurantRepository,

    val deviceConfigurationService: ConfigRepository
    ) {

    fun create(
        salesType: SalesType,
        selectedRestaurantProvider: QuantityProvider,
        salesListener: OrderProductListener?
    ): AppComponent {

        // The when covers the enum without an else branch, so adding a SalesType value breaks
        // compilation until a branch is added here.
        return when(salesType) {

            SalesType.PRIMARY_SALES ->
                PrimarySales(
                    preferences,
                    selectedRestaurantProvider,
                    salesListener,
                    getProductsUseCase,
                    orderUseCase,
                    deviceConfigurationService
                )

            // Arguments are positional, so their order must match the AdditionalSalesContext
            // constructor.
            SalesType.ADDITIONAL_SALES ->
                AdditionalSalesContext(
                    preferences,
                    selectedRestaurantProvider,
                    salesListener,
                    getProductsUseCase,
                    orderUseCase,
                    additionalSalesProductsFetcher,
                    productPriceRepository,
                    availabilityRepository,
                    restaurantService,
                    deviceConfigurationService
                )
        }
    }

    /**
     * The enum selects which component implementation create returns.
     */
    enum class SalesType {
        PRIMARY_SALES,
        ADDITIONAL_SALES
    }
}
