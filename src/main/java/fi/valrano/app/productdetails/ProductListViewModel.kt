/*
 * Loads the root product list for the default restaurant and publishes it as observable item view
 * models for the screen. On start it waits for the restaurant manager's selection callback, reads
 * the default restaurant, asks the repository for products with no category, and maps the result
 * into items. Opening an item builds a product-list-category request and navigates to it.
 */
package fi.valrano.app.productdetails

import androidx.databinding.ObservableField
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.catalog.ProductListItem
import fi.valrano.app.catalog.Restaurant
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.parcel.ProductListItemViewModel
import fi.valrano.app.purchase.ProductOrigin
import fi.valrano.app.restaurant.DefaultRestaurantManager
import fi.valrano.app.restaurant.ProductRepository
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.ProductListCategoryViewArguments
import fi.valrano.app.ui.navigation.ProductListCategoryViewRequest
import fi.valrano.app.ui.navigation.Transition

class ProductListViewModel(
    private val m_productRepository: ProductRepository,
    navigator: ScreenProvider,
    private val m_defaultRestaurantService: DefaultRestaurantManager,
) : BaseController<Transition>() {
    /**
     * Navigation goes through the route taken from the screen provider at construction.
     */
    private val navigator: Navigator = navigator.route

    override fun createTransition(bundle: BundleReader): Transition =
        Transition(ScreenName.PRODUCTS_LIST_ROOT, bundle)

    /**
     * Stays null until the selection callback fires; a null restaurant is passed to the repository
     * as is.
     */
    private var restaurant: Restaurant? = null

    val products = ObservableField<List<ProductListItemViewModel>>(emptyList())

    override fun onStart() {
        super.onStart()

        m_defaultRestaurantService.onSelected { onDefaultRestaurantReady(it) }
    }

    fun showProducts(products: List<ProductListItem>) {
        // Each item is wrapped with null and false as its extra arguments, and the whole list is
        // replaced rather than merged.
        this.products.set(products.map { ProductListItemViewModel(it, null, false) })
    }

    fun openProduct(product: ProductListItemViewModel) {
        val arguments = ProductListCategoryViewArguments(
            product.productId.rawIntraId,
            product,
            ProductOrigin.PRODUCTS,
        )
        navigator.navigate(ProductListCategoryViewRequest(arguments))
    }

    private fun loadProducts() {
        LOG.trace("Get products from repository for category <root> with prices for {}", restaurantName())
        // The repository returns an untyped model; this cast only checks that it is a list, not
        // the element type.
        @Suppress("UNCHECKED_CAST")
        m_productRepository.getProducts(null, restaurant) { key, model -> onProductsLoaded(key, model as List<ProductListItem>) }
    }

    private fun onProductsLoaded(key: String?, products: List<ProductListItem>) {
        LOG.trace("Category: <root>, restaurant: {}", restaurantName())
        showProducts(products)
    }

    private fun restaurantName(): String =
        restaurant?.name ?: "<none>"

    /**
     * The success flag is ignored, so loading runs even when selection reports failure.
     */
    private fun onDefaultRestaurantReady(success: Boolean) {
        prepareAndLoad()
    }

    private fun prepareAndLoad() {
        LOG.trace("Pre-required information ready for {}", transition)
        restaurant = m_defaultRestaurantService.defaultRestaurant

        loadProducts()
    }
}
