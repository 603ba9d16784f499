/*
 * Runs the build order step on the primary-sales selection of one restaurant. checkSession settles
 * the restaurant and the order, then loads products through the selection context, whose
 * completion handler refreshes the info bar and checks the list. Product additions and removals
 * are sent as cart events. The saved session id decides whether products are reloaded, and the
 * screen moves on through purchaseManager only when the order is not empty.
 */
package fi.valrano.app.buildorder2

import android.os.Bundle
import androidx.databinding.ObservableField
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics5.OrderFlowListener
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.buildorder.BaseOrderScreen
import fi.valrano.app.catalog.Restaurant
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.infobar.PurchaseInfoBarPresenter
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.order.Order
import fi.valrano.app.productselection.AppComponent
import fi.valrano.app.productselection.OrderProductListener
import fi.valrano.app.productselection.ProductSelectionPresenter
import fi.valrano.app.productselection.ProductSelectionPresenterFactory
import fi.valrano.app.productselection.QuantityProvider
import fi.valrano.app.productselection.SalesSessionFactory
import fi.valrano.app.productselection.orderableItemGlobalIndex
import fi.valrano.app.purchase.products.PurchaseBuildOrderViewModel
import fi.valrano.app.restaurant.LoadCallback
import fi.valrano.app.restaurant.RestaurantRepository
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Navigator.NavigationListener
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.SharedPrefs
import fi.valrano.app.analytics6.ScreenProvider as NavigatorProvider

/**
 * Controller of the build order step (PURCHASE_BUILD_ORDER), the first step of the purchase flow:
 * the restaurant's products to choose from, the chosen ones in the info bar, and the way on to the
 * next step. Works like the additional sales step, on the primary sales of the restaurant that the
 * [PurchaseScreen] names.
 */
class PurchaseBuildOrderFragment(
    purchaseFlow: ScreenProvider,
    navigatorProvider: NavigatorProvider,
    val orderUseCase: CreateOrderUseCase,
    val restaurantService: RestaurantRepository,
    analyticsTracker: AnalyticsEventSink,
    val infoBarController: PurchaseInfoBarPresenter,
    val preferences: SharedPrefs,
    purchaseItemControllerFactory: ProductSelectionPresenterFactory,
    purchaseItemSelectionContextFactory: SalesSessionFactory
) : BaseOrderScreen<PurchaseBuildOrderViewModel, PurchaseScreen>(
    PurchaseBuildOrderViewModel::class.java,
    purchaseFlow.provide(AdditionalSalesPurchaseStep.Factory),
    navigatorProvider,
    analyticsTracker
), NavigationListener {

    val navigator: Navigator = navigatorProvider.route
    val alcoholNotificationChecker = AlcoholNotificationChecker(orderUseCase, navigator)
    /**
     * Primary-sales context. Its listener turns each added or removed order product into a cart
     * event and refreshes the info bar when the order is cleared.
     */
    val selectionContext: AppComponent = purchaseItemSelectionContextFactory.create(
        SalesSessionFactory.SalesType.PRIMARY_SALES,
        object : QuantityProvider { override fun getQuantity(): Int = restaurantId },
        object : OrderProductListener {
            override fun onProductAdded(op: OrderProduct) { trackProduct(op, true) }
            override fun onProductRemoved(op: OrderProduct) { trackProduct(op, false) }
            override fun onOrderCleared() { updateInfoBar() }
        }
    )
    /**
     * Presenter over the same selection context; selectionController is its itemCollection.
     */
    val itemController: ProductSelectionPresenter =
        purchaseItemControllerFactory.createPresenter(selectionContext, this)

    /**
     * Session whose products are shown; a different session on return clears and reloads them.
     */
    private var sessionId: String? = null

    /**
     * The restaurant of the screen's arguments.
     */
    private val restaurantId: Int
        get() = transition.restaurantId

    val selectionController: ProductHierarchy
        get() = itemController.itemCollection

    override fun createTransition(bundle: BundleReader): PurchaseScreen = PurchaseScreen(bundle)

    override fun createViewModel(): PurchaseBuildOrderViewModel = PurchaseBuildOrderViewModel()

    override fun onStart() {
        super.onStart()
        // Wires the presenter's item collection and the info bar to the view model on every start,
        // so later refreshes land in the current view model.
        itemController.controllerAccessor.viewModel = itemController.itemCollection
        infoBarController.result = viewModel.infoBarModel
    }

    override fun onResume() {
        super.onResume()
        navigator.addListener(this)
        observeSession()
    }

    override fun onDestroy() {
        super.onDestroy()
        navigator.removeListener(this)
    }

    override fun restoreState(inState: Bundle) {
        super.restoreState(inState)
        // Restoring the id keeps loadProducts from clearing a selection that belongs to the same
        // session; without a saved id it is null, and the next load clears.
        sessionId = inState.getString(KEY_SESSION_ID, null)
        itemController.restoreState(inState)
    }

    override fun saveState(outState: Bundle) {
        super.saveState(outState)
        // Written only when set, matching the null that restoreState falls back to.
        sessionId?.let { outState.putString(KEY_SESSION_ID, it) }
        itemController.saveState(outState)
    }

    override fun checkSession() {
        super.checkSession()
        // A different restaurant, or an order handed in with the screen's arguments, starts over.
        if (!orderUseCase.hasRestaurantId() || orderUseCase.restaurantId != restaurantId) {
            orderUseCase.setRestaurantId(restaurantId)
        }
        // An order the use case already holds wins over the one in the arguments.
        transition.purchaseArguments?.let { arguments ->
            if (!orderUseCase.hasOrder()) orderUseCase.order = arguments.order
        }
        // Started without arguments (from the restaurant list), the order starts out empty.
        if (!orderUseCase.hasOrder()) orderUseCase.order = Order()
        // Runs after the restaurant id and the order are settled, so loadProducts can rely on
        // hasOrder.
        fetchRestaurant()
        loadProducts(sessionManager.session.id)
    }

    private fun loadProducts(shoppingCartItemId: String?) {
        // Skips the load when an order exists, the session is unchanged and the last load
        // succeeded. For example, coming back with session "a" after a successful load of "a"
        // keeps the list as it is. A new session clears the current selection first, and a failed
        // or still-running load is always retried.
        val sessionChanged = sessionId != shoppingCartItemId
        if (orderUseCase.hasOrder() && !sessionChanged && viewModel.loadState.get() === LoadState.LOAD_SUCCEEDED) {
            return
        }
        if (sessionChanged) {
            sessionId = shoppingCartItemId
            selectionController.clear()
        }
        // The loading state is raised before the handler is registered; the handler lowers the
        // flag whether or not the load succeeded.
        viewModel.loadState.set(LoadState.LOADING)
        viewModel.loading.set(true)
        selectionContext.setErrorHandler { success: Boolean ->
            viewModel.loading.set(false)
            if (success) {
                // A favourite order (Favourite orders, Order) or a coupon ordered ahead (coupon details, Also for
                // pre-orders) handed in with the arguments goes through the selection's check once loaded, which
                // prices its products and gives them their lines.
                transition.purchaseArguments?.order?.takeIf { order ->
                    order === orderUseCase.order && order.products.all {
                        it.productType == OrderProduct.ProductType.FAVOURITE || it.productType == OrderProduct.ProductType.COUPON
                    }
                }?.let { orderUseCase.order = Order(products = itemController.collectOrderProducts(it)) }
                updateInfoBar()
                verifyProducts()
            } else {
                LOG.error("Failed to fetch products!")
                viewModel.loadState.set(LoadState.LOAD_FAILED)
            }
        }
    }

    /**
     * An empty product list after loading is reported as an error.
     */
    private fun verifyProducts() {
        // Reloads the presenter's items before the emptiness check, so the check sees the freshly
        // loaded list.
        itemController.reloadItems()
        if (!selectionController.isEmpty()) {
            viewModel.loadState.set(LoadState.LOAD_SUCCEEDED)
            viewModel.errorMessage.set(null)
        } else {
            viewModel.loadState.set(LoadState.LOAD_FAILED)
            reportError("Failed to initialize order", null)
        }
    }

    private fun fetchRestaurant() {
        // The callback removes itself on its first result, so loadRestaurantInfo runs once per
        // fetch. It runs whether or not that result was a success, and findRestaurant decides the
        // outcome.
        restaurantService.onSelected(object : LoadCallback {
            override fun onResult(success: Boolean) {
                restaurantService.onDeselected(this)
                loadRestaurantInfo()
            }
        })
    }

    private fun loadRestaurantInfo() {
        // A null restaurant is still stored and clears the shown name, then is reported as an
        // invalid id.
        val restaurant: Restaurant? = restaurantService.findRestaurant(restaurantId)
        orderUseCase.setRestaurant(restaurant)
        viewModel.restaurantName.set(restaurant?.name)
        viewModel.restaurantAddress.set(orderUseCase.restaurantAddressStreet)
        if (restaurant == null) {
            reportError("Invalid restaurant id: $restaurantId", null)
        }
    }

    fun updateInfoBar() {
        // Called from the load handler and whenever the order is cleared.
        infoBarController.refresh(true)
        infoBarController.refreshViewModel()
        alcoholNotificationChecker.checkAlcoholNotice()
    }

    /**
     * Assumes every navigation passed here is a ScreenName; any other type makes the cast throw.
     */
    override fun onNavigated(nextView: Any) {
        // A failed product configuration popped back here is shown again.
        itemController.handleFailure(nextView as ScreenName) { verifyProducts() }
    }

    /**
     * Goes on to the step after building the order; an empty order stays here.
     */
    fun navigateToNextStep() {
        // Counts the selection context's ordered products; nothing is shown to the user when there
        // are none.
        if (selectionContext.ordersPresenter.products.isEmpty()) return
        purchaseManager.navigate(navigator::navigate)
    }

    /**
     * The presenter sees a dialog result only when the base screen has not handled it.
     */
    override fun onDialogResult(dialogId: String, button: DialogInfo.ButtonType, data: Any?): Boolean =
        super.onDialogResult(dialogId, button, data) || itemController.onDialogResult(dialogId, button, data)

    override fun handleBack(): Boolean {
        // Cancels the purchase flow and returns false, so the back press is reported as not
        // handled here.
        purchaseManager.cancel()
        return false
    }

    fun scrollToProduct(orderProductId: OrderProduct.Id) {
        itemController.displayOrderProduct(orderProductId, ProductSelectionPresenter.ItemDisplayMode.SCROLL)
    }

    fun getProductPrices(): LinkedHashMap<*, *> = selectionController.categoryNames()

    fun getBinding(): ObservableField<ProductSelectionPresenter.DisplayItemRequest> = itemController.displayRequests

    fun getSelectionState(): ItemControllerRouter = itemController.controllerAccessor

    fun isProductSelected(orderProductId: OrderProduct.Id): Boolean =
        selectionContext.ordersPresenter.findProduct(orderProductId) != null

    private fun trackProduct(orderProduct: OrderProduct, added: Boolean) {
        // Both events use the BUILD_ORDER list and the product's global index as its position.
        if (added) {
            priceFormatter.sendProductAddedToCart(OrderFlowListener.ViewListType.BUILD_ORDER, orderUseCase,
                orderProduct, orderProduct.orderableItemGlobalIndex)
        } else {
            priceFormatter.sendProductRemovedFromCart(OrderFlowListener.ViewListType.BUILD_ORDER, orderUseCase,
                orderProduct, orderProduct.orderableItemGlobalIndex)
        }
    }

    companion object {
        /**
         * Key of sessionId in the saved state, a bundle the presenter also writes into.
         */
        private const val KEY_SESSION_ID = "PBOC_SAVED_STATE_KEY_SESSION_ID"

        private val LOG: AppLogger
            get() = BaseController.LOG
    }
}
