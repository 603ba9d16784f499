/*
 * Drives the additional-sales step of an order flow: it makes sure the order has a restaurant,
 * shows that restaurant's details, loads the product list and lets the user mark products as added
 * in additional sales. Control starts at checkSession, which calls initialize; that starts
 * fetchRestaurant and loadProducts, and each finishes through a callback. The restaurant callback
 * ends in loadRestaurantInfo. The product callback ends in verifyProducts, which may jump to the
 * first product. The fields sessionId and jumpPending carry state between these callbacks. The
 * companion's helpers let the anonymous callbacks reach private members.
 */
package fi.valrano.app.additionalsales

import android.os.Bundle
import androidx.databinding.ObservableField
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics5.OrderFlowListener
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.buildorder.BaseOrderScreen
import fi.valrano.app.buildorder2.AlcoholNotificationChecker
import fi.valrano.app.buildorder2.ItemControllerRouter
import fi.valrano.app.buildorder2.LoadState
import fi.valrano.app.buildorder2.ProductHierarchy
import fi.valrano.app.buildorder2.ScreenProvider as PurchaseFlowScreenProvider
import fi.valrano.app.buildorder2.PurchaseStep
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.infobar.PurchaseInfoBarPresenter
import fi.valrano.app.catalog.Restaurant
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.productselection.AppComponent
import fi.valrano.app.productselection.OrderProductListener
import fi.valrano.app.productselection.ProductSelectionPresenter
import fi.valrano.app.productselection.ProductSelectionPresenterFactory
import fi.valrano.app.productselection.QuantityProvider
import fi.valrano.app.productselection.SalesSessionFactory
import fi.valrano.app.productselection.orderableItemGlobalIndex
import fi.valrano.app.purchase.products.additionalsales.AdditionalSalesViewModel
import fi.valrano.app.restaurant.LoadCallback
import fi.valrano.app.restaurant.RestaurantRepository
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Navigator.NavigationListener
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel

/**
 * Properties are initialized in declaration order, so navigator must come before
 * alcoholNotificationChecker and selectionContext before itemController, because each later one is
 * built from the earlier.
 */
class AdditionalSalesFragment(
    purchaseFlow: PurchaseFlowScreenProvider,
    navigatorProvider: ScreenProvider,
    orderUseCase: CreateOrderUseCase,
    restaurantService: RestaurantRepository,
    analyticsTracker: AnalyticsEventSink,
    purchaseInfoBarController: PurchaseInfoBarPresenter,
    purchaseItemControllerFactory: ProductSelectionPresenterFactory,
    purchaseItemSelectionContextFactory: SalesSessionFactory
) : BaseOrderScreen<AdditionalSalesViewModel, AdditionalSalesPage>(
    AdditionalSalesViewModel::class.java,
    purchaseFlow.provide(PurchaseStep.ADDITIONAL_SALES),
    navigatorProvider,
    analyticsTracker
), NavigationListener {

    public val orderUseCase: CreateOrderUseCase = orderUseCase
    public val restaurantService: RestaurantRepository = restaurantService
    public val infoBarController: PurchaseInfoBarPresenter = purchaseInfoBarController
    public val navigator: Navigator = navigatorProvider.route
    public val alcoholNotificationChecker: AlcoholNotificationChecker = AlcoholNotificationChecker(orderUseCase, navigator)
    /**
     * Creates a selection context of type ADDITIONAL_SALES. Product adds and removals go to the
     * analytics tracking methods, and clearing the order refreshes the info bar.
     */
    public val selectionContext: AppComponent = purchaseItemSelectionContextFactory.create(
        SalesSessionFactory.SalesType.ADDITIONAL_SALES,
        object : QuantityProvider { override fun getQuantity(): Int = restaurantIdOf(this@AdditionalSalesFragment) },
        object : OrderProductListener {
            override fun onProductAdded(product: OrderProduct) { onProductSelected(this@AdditionalSalesFragment, product) }
            override fun onProductRemoved(product: OrderProduct) { onProductDeselected(this@AdditionalSalesFragment, product) }
            override fun onOrderCleared() { refreshInfoBar(this@AdditionalSalesFragment) }
        }
    )
    /**
     * Passes this fragment to the presenter, together with the context created just above.
     */
    public val itemController: ProductSelectionPresenter =
        purchaseItemControllerFactory.createPresenter(selectionContext, this)
    /**
     * Holds the shopping-cart item id of the last load; loadProducts compares against it to detect
     * a new session, and it survives through saveState/restoreState.
     */
    private var sessionId: String? = null
    /**
     * Set by the load callback when the data is new; the next verifyProducts that finds a product
     * uses it, and every jump or scroll clears it.
     */
    private var jumpPending: Boolean = false

    private val restaurantId: Int
        get() { return orderUseCase.restaurantId }

    /**
     * fetchRestaurant asserts that a restaurant id exists, so the id must be ensured before that
     * call.
     */
    private fun initialize(shoppingCartItemId: String?) {
        Assert.check(sessionManager.isActive)
        if (!orderUseCase.hasRestaurantId()) {
            if (LOG.isDebugEnabled) LOG.log(LogLevel.DEBUG, "Restaurant initialized: " + restaurantIdOf(this))
            orderUseCase.setRestaurantId(restaurantId)
        }
        fetchRestaurant()
        loadProducts(shoppingCartItemId)
    }

    override fun onStart() {
        super.onStart()
        // Binds the presenter's accessor and the info bar to their models on every start, before
        // the user sees the screen.
        itemController.controllerAccessor.viewModel = itemController.itemCollection
        infoBarController.result = viewModel.infoBarModel
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in onResume, so the navigator stops calling onNavigated once this
        // screen is destroyed.
        navigator.removeListener(this)
    }

    override fun restoreState(inState: Bundle) {
        super.restoreState(inState)
        // The key must match the one written in saveState; a missing entry gives null.
        sessionId = inState.getString("PBOC_SAVED_STATE_KEY_SESSION_ID", null)
        itemController.restoreState(inState)
    }

    override fun saveState(outState: Bundle) {
        super.saveState(outState)
        // A null sessionId is not written, so it restores as null as well.
        sessionId?.let { outState.putString("PBOC_SAVED_STATE_KEY_SESSION_ID", it) }
        itemController.saveState(outState)
    }

    override fun onResume() {
        super.onResume()
        navigator.addListener(this)
        observeSession()
    }

    override fun checkSession() {
        super.checkSession()
        // The current session id is used as the shopping-cart item id, so a new session forces a
        // reload in loadProducts.
        initialize(sessionManager.session.id)
    }

    private fun loadProducts(shoppingCartItemId: String?) {
        // For example, a stored null and an incoming "A" count as changed, while "A" and "A" do
        // not.
        val sessionChanged = sessionId != shoppingCartItemId
        // Skips the reload only when all three hold: an order exists, the session is the same and
        // the last load succeeded.
        if (orderUseCase.hasOrder() && !sessionChanged && viewModel.loadState.get() === LoadState.LOAD_SUCCEEDED) {
            LOG.debug("Order and view model data already up to date.")
            // All is fine, no need to reload the data.
            return
        }
        // On a new session, the old selection from both the view model and the item collection is
        // dropped before the reload.
        if (sessionChanged) {
            this.sessionId = shoppingCartItemId
            viewModel.clearSelection()
            selectionController.clear()
        }
        LOG.debug("Fetching and displaying data for restaurant {}", restaurantId)
        viewModel.loadState.set(LoadState.LOADING)
        // This callback runs once the products have loaded, and its flag tells whether the load
        // succeeded.
        selectionContext.setErrorHandler { success: Boolean ->
            if (success) {
                // Jump only if the order data was not loaded or the session changed.
                if (!orderUseCaseOf(this@AdditionalSalesFragment).hasOrder() || sessionChanged)
                    markJumpPending(this@AdditionalSalesFragment)
                // At this point an order is required, because refreshInfoBar and verifyProducts
                // read it.
                Assert.check(orderUseCaseOf(this@AdditionalSalesFragment).hasOrder())
                refreshInfoBar(this@AdditionalSalesFragment)
                verifyProducts(this@AdditionalSalesFragment)
            } else {
                LOG.error("Failed to fetch products!")
                viewModel.loadState.set(LoadState.LOAD_FAILED)
            }
        }
    }

    /**
     * Sets LOADING again while the items reload, then settles on SUCCEEDED or FAILED depending on
     * whether any item exists. On success it offers the first product in the order to
     * jumpIfPending.
     */
    private fun verifyProducts() {
        viewModel.loadState.set(LoadState.LOADING)
        itemController.reloadItems()
        if (!selectionController.isEmpty()) {
            viewModel.loadState.set(LoadState.LOAD_SUCCEEDED)
            (selectionContext.ordersPresenter.products.firstOrNull() as OrderProduct?)?.orderProductId?.let { jumpIfPending(it) }
        } else {
            viewModel.loadState.set(LoadState.LOAD_FAILED)
            // Report an error if there is no data after load.
            reportError("Failed to initialize order", null)
        }
    }

    /**
     * Jump to the specified product on list.
     * @param orderProductId If jump is pending, jump to product with this id.
     */
    private fun jumpIfPending(orderProductId: OrderProduct.Id) {
        // The flag is cleared whether or not a jump happened, so a pending jump is used at most
        // once.
        if (jumpPending) jumpToProduct(orderProductId)
        jumpPending = false
    }

    private fun jumpToProduct(orderProductId: OrderProduct.Id) {
        // Uses JUMP mode, while scrollToProduct uses SCROLL mode for the same kind of request.
        itemController.displayOrderProduct(orderProductId, ProductSelectionPresenter.ItemDisplayMode.JUMP)
        jumpPending = false
    }

    private fun fetchRestaurant() {
        Assert.check(orderUseCase.hasRestaurantId())
        // Registers a one-shot callback that unregisters itself and then loads the restaurant
        // info, whatever the success flag is.
        restaurantService.onSelected(object : LoadCallback {
            override fun onResult(success: Boolean) {
                restaurantServiceOf(this@AdditionalSalesFragment).onDeselected(this)
                refreshRestaurant(this@AdditionalSalesFragment)
            }
        })
    }

    private fun updateInfoBar() {
        // Refreshes the info bar and its view model, then checks whether an alcohol notice is
        // needed, since the contents of the order may have changed.
        infoBarController.refresh(true)
        infoBarController.refreshViewModel()
        alcoholNotificationChecker.checkAlcoholNotice()
    }

    override fun createTransition(bundle: BundleReader): AdditionalSalesPage {
        return AdditionalSalesPage(bundle)
    }

    private fun loadRestaurantInfo() {
        // Requires the restaurant list to be loaded, which the fetchRestaurant callback precedes.
        Assert.check(restaurantService.isLoaded())

        val restaurant: Restaurant? = restaurantService.findRestaurant(restaurantId)
        val restaurantName: String? = if (restaurant != null) restaurant.name else null
        if (restaurantName == null) {
            if (LOG.isDebugEnabled) LOG.log(LogLevel.DEBUG, "Invalid restaurant with id: " + restaurantIdOf(this))
        }

        // An unknown id stores a null restaurant and a null name binding. The street binding is
        // then read back from orderUseCase.
        orderUseCase.setRestaurant(restaurant)
        viewModel.secondaryBinding.set(restaurantName)
        viewModel.primaryBinding.set(orderUseCase.restaurantAddressStreet)

        // The error check reads the name from orderUseCase after setRestaurant, not the local
        // restaurantName.
        if (orderUseCase.restaurantName == null) {
            reportError("Invalid restaurant id: " + restaurantId, null)
        }
    }

    override fun onNavigated(nextView: Any) {
        // Casts with `as`, so any navigation target that is not a ScreenName throws
        // ClassCastException.
        onViewPopped(nextView as ScreenName)
    }
    fun navigateToNextStep() {
        LOG.debug("Navigating to the next step after additional sales")
        purchaseManager.navigate(navigator::navigate)
    }

    override fun handleBack(): Boolean {
        // The current selection is kept without refreshing the info bar, and then the purchase is
        // cancelled.
        saveSelectedProducts(false)
        purchaseManager.cancel()
        return false
    }

    fun onViewPopped(viewToBePopped: ScreenName) {
        // The lambda re-runs verifyProducts. The hint, which uses the description of this screen's
        // own view type, is shown only when handleFailure returns true.
        if (itemController.handleFailure(viewToBePopped) { verifyProducts() }) priceFormatter.showHint((transition.viewType as ScreenName).description)
    }

    /**
     * Marks the selected products, in order, as added in additional sales: that flag is the
     * selection that isProductSelected reads back.
     */
    fun saveSelectedProducts(shouldUpdateInfoBar: Boolean) {
        // filterIsInstance keeps only the OrderProduct entries and preserves their order.
        val selected = selectionContext.ordersPresenter.products.filterIsInstance<OrderProduct>()
        for (op in selected)
            // Only ever sets the flag to true; nothing here clears it.
            AdditionalSalesFlags.markAddedInAdditionalSales(op, true)
        if (shouldUpdateInfoBar) updateInfoBar()
    }

    fun scrollToProduct(orderProductId: OrderProduct.Id) {
        itemController.displayOrderProduct(orderProductId, ProductSelectionPresenter.ItemDisplayMode.SCROLL)
        // A manual scroll cancels any pending jump, so a later load does not move the list away.
        jumpPending = false
    }

    private fun trackProductSelected(orderProduct: OrderProduct) {
        // Reports the product's global list index, together with the list type, as the analytics
        // position.
        priceFormatter.sendProductAddedToCart(
            OrderFlowListener.ViewListType.SELECT_ADDITIONAL_SALES,
            orderUseCase,
            orderProduct,
            orderProduct.orderableItemGlobalIndex
        )
    }

    private fun trackProductDeselected(orderProduct: OrderProduct) {
        priceFormatter.sendProductRemovedFromCart(
            OrderFlowListener.ViewListType.SELECT_ADDITIONAL_SALES,
            orderUseCase,
            orderProduct,
            orderProduct.orderableItemGlobalIndex
        )
    }

    fun getProductPrices(): LinkedHashMap<*, *> {
        return selectionController.categoryNames()
    }

    fun getBinding(): ObservableField<ProductSelectionPresenter.DisplayItemRequest> {
        return itemController.displayRequests
    }

    fun getSelectionState(): ItemControllerRouter {
        return itemController.controllerAccessor
    }

    /**
     * This is the same item collection that onStart binds as the accessor's view model.
     */
    val selectionController: ProductHierarchy
        get() {
            return itemController.itemCollection
        }

    override fun createViewModel(): AdditionalSalesViewModel {
        return AdditionalSalesViewModel()
    }

    /**
     * Returns false both for a product that is not in the order and for a null flag, so the result
     * is never null.
     */
    fun isProductSelected(orderProductId: OrderProduct.Id): Boolean? {
        selectionContext.ordersPresenter.findProduct(orderProductId)?.let {
            return AdditionalSalesFlags.isAddedInAdditionalSales(it) ?: false
        }
        return false
    }

    /**
     * Gives the anonymous callbacks and lambdas above a way to reach this fragment's private
     * members.
     */
    companion object {
        private fun onProductDeselected(saFragment: AdditionalSalesFragment, orderProduct: OrderProduct) {
            saFragment.trackProductDeselected(orderProduct)
        }

        private fun onProductSelected(saFragment: AdditionalSalesFragment, orderProduct: OrderProduct) {
            saFragment.trackProductSelected(orderProduct)
        }

        private fun refreshInfoBar(saFragment: AdditionalSalesFragment) {
            saFragment.updateInfoBar()
        }

        private fun markJumpPending(saFragment: AdditionalSalesFragment) {
            saFragment.jumpPending = true
        }

        private fun refreshRestaurant(saFragment: AdditionalSalesFragment) {
            saFragment.loadRestaurantInfo()
        }

        private fun verifyProducts(saFragment: AdditionalSalesFragment) {
            saFragment.verifyProducts()
        }

        private fun orderUseCaseOf(saFragment: AdditionalSalesFragment): CreateOrderUseCase {
            return saFragment.orderUseCase
        }

        private fun restaurantServiceOf(saFragment: AdditionalSalesFragment): RestaurantRepository {
            return saFragment.restaurantService
        }

        /**
         * Shares the controllers' logger.
         */
        private val LOG: AppLogger
            get() = BaseController.LOG

        /**
         * Reads orderUseCase.restaurantId through the private getter.
         */
        private fun restaurantIdOf(saFragment: AdditionalSalesFragment): Int {
            return saFragment.restaurantId
        }
    }
}
