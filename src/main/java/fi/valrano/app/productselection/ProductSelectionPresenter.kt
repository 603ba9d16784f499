/*
 * Coordinates a product selection screen by opening the configuration, specifier and child-product
 * screens through the navigator. It keeps a ProductHierarchy of displayed items and passes state
 * saving, state restoring and dialog results on to a collection of item controllers. Scroll and
 * jump requests are published through an observable field that a view can watch. When a screen
 * closes, handleFailure takes that screen's pop result and routes it through dispatchEvent to the
 * first controller that claims the category. Products added to an order are tagged with their
 * orderable item's position, and updateOrderableItem clears that tag while rebuilding the item's
 * product id list.
 */
package fi.valrano.app.productselection

import android.content.Context
import android.os.Bundle
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder.ErrorReporter
import fi.valrano.app.buildorder.ProductDescriptionFormatter
import fi.valrano.app.buildorder2.ChangeProductSpecifierScreen
import fi.valrano.app.buildorder2.ChildProductFragment
import fi.valrano.app.buildorder2.ControllerCollection
import fi.valrano.app.buildorder2.ItemControllerRouter
import fi.valrano.app.buildorder2.OrderProductSource
import fi.valrano.app.buildorder2.ProductHierarchy
import fi.valrano.app.buildorder2.findOrderItemByOrderProductId
import fi.valrano.app.catalog.CategoryConfiguration
import fi.valrano.app.catalog.CategoryOrderComparator
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.items.ProductConfigState
import fi.valrano.app.order.Order
import fi.valrano.app.orderdisplay.OrderProductDescriber
import fi.valrano.app.selectionhandlers.OrderProductDisplayModeHandler
import fi.valrano.app.purchase.products.ProductOrderItem
import fi.valrano.app.purchase.products.ProductSelectionView
import fi.valrano.app.purchase.products.SelectableItem
import fi.valrano.app.purchase.products.TargetPath
import fi.valrano.app.purchase.products.configure.ProductExtraInfoArguments
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.BundleStateListener
import fi.valrano.app.util2.LogLevel

class ProductSelectionPresenter constructor(private val activityContext: Context,
                                            navigatorProvider: ScreenProvider,
                                            private val selectionContext: AppComponent,
                                            private val errorLogger: ErrorReporter)
    :
        BundleStateListener,
        DialogInfo.DialogResultListener {

    private val logger = AppLogger.createLoggerForObject(this)

    /**
     * Pairs an item id with how it should be brought into view; it is published through
     * displayRequests.
     */
    data class DisplayItemRequest(val itemId: String, val displayMode: ItemDisplayMode)
    enum class ItemDisplayMode {
        SCROLL, JUMP
    }

    /**
     * The navigator is taken from the provider once, at construction, and all dialogs and
     * transitions go through it.
     */
    private val navigator: Navigator = navigatorProvider.route

    /**
     * Holds at most the latest request, and each new request replaces the previous one. Because
     * DisplayItemRequest is a data class and ObservableField only notifies when the value differs,
     * setting an equal request again does not notify observers, which is why clearDisplayRequest
     * resets it to null.
     */
    val displayRequests = androidx.databinding.ObservableField<DisplayItemRequest>()
    internal val itemCollection = ProductHierarchy()

    /**
     * Controller order matters: onDialogResult, dispatchEvent and findControllerFor each stop at
     * the first controller that answers true.
     */
    private val itemControllers: ControllerCollection = ControllerCollection.create(this, selectionContext)

    private val productDisplayer = OrderProductDisplayModeHandler(this)
    internal val controllerAccessor = ItemControllerRouter(itemControllers)
    /**
     * Read again from the preferences on every access, so navigation states and error reports
     * always carry the current value.
     */
    val restaurantId: Int get() = selectionContext.preferences.quantity

    private fun showDialog(info: DialogInfo)
    {
        navigator.showDialog(info)
    }

    private fun navigate(route: Transition)
    {
        navigator.navigate(route)
    }

    /**
     * Each open method wraps its arguments, together with the current restaurantId, into a screen
     * state and navigates to it; that state comes back later through handleFailure.
     */
    fun openProductCategory(categoryId: String, orderProductIds: List<OrderProduct.Id>, targetPath: TargetPath, parentProductName: String, infoTexts: List<String>, productExtraInfoArguments: ProductExtraInfoArguments)
    {
        navigate(ProductConfigState(restaurantId, categoryId, orderProductIds, targetPath, parentProductName, infoTexts, productExtraInfoArguments))
    }

    fun openSpecifier(categoryId: String, orderProductIds: List<OrderProduct.Id>, targetPath: TargetPath, currentSpecifierIndex: Int)
    {
        navigate(ChangeProductSpecifierScreen(restaurantId, categoryId, orderProductIds, targetPath, currentSpecifierIndex))
    }

    fun openChildProduct(categoryId: String, orderProductIds: List<OrderProduct.Id>, targetPath: TargetPath, selectedChildProductId: ProductId, currentSpecifierIndex: Int)
    {
        navigate(ChildProductFragment(restaurantId, categoryId, orderProductIds, targetPath, selectedChildProductId, currentSpecifierIndex))
    }

    /**
     * Reading deviceConfiguration first means an unloaded session triggers Assert.fail and sorting
     * falls back to CategoryConfiguration.DEFAULT. The hierarchy is emptied before each
     * controller, in comparator order, drops its products.
     */
    fun reloadItems() {
        val deviceConfiguration = deviceConfiguration
        itemCollection.clear()
        for (controller in itemControllers.sortedBy(CategoryOrderComparator(deviceConfiguration))) {
            controller.clearProducts()
        }
    }

    /**
     * Keeps only the products that the editor's filter returns, clears their index tag and
     * rewrites the item's id list in the filter's order; ids that the filter drops disappear from
     * the item.
     */
    fun updateOrderableItem(orderEditor: OrderProductSource, orderableItem: ProductOrderItem) {
        val products = orderEditor.filterProducts(orderableItem.products)
        products.forEach { it.orderableItemGlobalIndex = null }
        // The filtered list is computed before clear(), since the filter reads the same list that
        // clear() empties.
        orderableItem.products.apply {
            clear()
            addAll(products.map { it.orderProductId })
        }
    }

    fun displayItem(itemId: String, itemDisplayMode: ItemDisplayMode) {
        displayRequests.set(DisplayItemRequest(itemId, itemDisplayMode))
    }

    fun scrollToItem(itemId: String) {
        displayItem(itemId, ItemDisplayMode.SCROLL)
    }

    /**
     * The message is formatted once for the error log, which appends the restaurant id. The dialog
     * gets the same resource id and arguments, the fixed id "SPIC_error_message", the generic
     * title and a single OK button.
     */
    fun showErrorMessage(messageResId: Int, vararg messageArgs: String) {
        val message = activityContext.getString(messageResId, *messageArgs)
        logError(message)
        val dialog = DialogInfo.builderWithResId("SPIC_error_message", messageResId)
                .setTitleResId(R.string.generic_alertDlg_title)
                .setMessageArgs(*messageArgs)
                .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_ok, false)
                .build()
        showDialog(dialog)
    }

    fun showInvalidProductsError(messageResId: Int, invalidOrderProducts: List<OrderProduct>) {
        showErrorMessage(messageResId)
    }

    /**
     * A null dialogId falls back to "SPIC_message". The dialog has no title, no log entry, and
     * both an OK button and a DISMISS button with resource 0.
     */
    fun showMessage(messageResId: Int, dialogId: String?, vararg messageArgs: String) {
        val dialog = DialogInfo.builderWithResId(dialogId ?: "SPIC_message", messageResId)
                .setMessageArgs(*messageArgs)
                .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_ok, true)
                .addButtonRes(DialogInfo.ButtonType.DISMISS, 0, true)
                .build()
        showDialog(dialog)
    }

    /**
     * Returns false only for screen names it does not handle. For the three known screens it
     * returns true even when no pop result is waiting, and in that case nothing is dispatched and
     * onHandleFailed is not called. For example, PURCHASE_CHANGE_PRODUCT_SPECIFIER with a stored
     * ChangeProductSpecifierScreen result calls onDismiss on the controller that claims its
     * categoryId.
     */
    fun handleFailure(screenName: ScreenName?, onHandleFailed: () -> Unit): Boolean {
        val categoryId: String
        val orderProductIds: List<OrderProduct.Id>
        val handler: (ProductSelectionView, String, List<OrderProduct.Id>) -> Boolean
        // Every branch either assigns all three vals or returns, which satisfies Kotlin's definite
        // assignment before dispatchEvent.
        when {
            screenName == ProductConfigState.viewType -> {
                val state = navigator.takePopResult(ProductConfigState::class.java) ?: return true
                categoryId = state.categoryId
                orderProductIds = state.orderProductIds
                handler = ProductSelectionView::onConfirm
            }
            screenName == ScreenName.PURCHASE_CHANGE_PRODUCT_CHILD -> {
                val state = navigator.takePopResult(ChildProductFragment::class.java) ?: return true
                categoryId = state.categoryId
                orderProductIds = state.orderProductIds
                handler = ProductSelectionView::onDialogResult
            }
            screenName == ScreenName.PURCHASE_CHANGE_PRODUCT_SPECIFIER -> {
                val state = navigator.takePopResult(ChangeProductSpecifierScreen::class.java) ?: return true
                categoryId = state.categoryId
                orderProductIds = state.orderProductIds
                handler = ProductSelectionView::onDismiss
            }
            else -> return false
        }
        dispatchEvent(categoryId, orderProductIds, handler, onHandleFailed)
        return true
    }

    /**
     * Concatenates each controller's available items in controller order into a new list, which is
     * empty when no controller has any.
     */
    fun collectOrderProducts(order: Order): MutableList<OrderProduct> {
        val result = mutableListOf<OrderProduct>()
        for (controller in itemControllers)
        {
            result.addAll(controller.findAvailableItems(order))
        }
        return result
    }

    /**
     * The index is set before the editor sees the product, so the tag is already present when it
     * is added. It is null when the item is not among the hierarchy's ProductOrderItems, and on
     * failure the product keeps the tag.
     */
    fun addProduct(orderEditor: OrderProductSource, orderProduct: OrderProduct, orderableItem: ProductOrderItem): Boolean {
        orderProduct.orderableItemGlobalIndex = findItemIndex(orderableItem)
        val added = orderEditor.addOrderProduct(orderProduct)
        if (added != null) {
            // The product id joins the orderable item only on success; a failed add leaves it
            // unchanged.
            orderableItem.addProductId(added.orderProductId)
            if (logger.isDebugEnabled)
                logger.logMessage(LogLevel.DEBUG,
                        "Added " + added.name + " - " + if (added.standalone) "CONTAINS ALCOHOL" else "no alcohol")
            return true
        }
        else {
            if (logger.isErrorEnabled)
                logger.logMessage(LogLevel.ERROR,"Failed to add $orderProduct to order")
            return false
        }
    }

    /**
     * Marks the item selected, and optionally scrolls to it, only when the hierarchy reports that
     * its sub items were updated; otherwise it returns false and leaves the item untouched.
     */
    fun addItem(item: SelectableItem, scroll: Boolean): Boolean {
        val items = item.subItems
        return if (itemCollection.updateSubItems(item, items)) {
            item.isSelected = true
            if (scroll) {
                scrollToItem(item.itemId)
            }
            true
        }
        else false
    }

    /**
     * All controllers write into the same Bundle in collection order; restoreState reads it back
     * in that same order.
     */
    override fun saveState(outState: Bundle) {
        for (controller in itemControllers)
        {
            controller.saveState(outState)
        }
    }

    /**
     * any() stops at the first controller that consumes the result, so later controllers never see
     * it; the result is false when none claims it.
     */
    override fun onDialogResult(dialogId: String, button: DialogInfo.ButtonType, result: Any?): Boolean {
        return itemControllers.any { it.onDialogButton(dialogId, button, result) }
    }

    override fun restoreState(inState: Bundle) {
        for (controller in itemControllers)
        {
            controller.restoreState(inState)
        }
    }

    /**
     * Products that map to a controller are handled by that controller; otherwise the display-mode
     * handler takes over, after findControllerFor has already called Assert.fail.
     */
    fun displayOrderProduct(orderProductId: OrderProduct.Id, displayMode: ItemDisplayMode) {
        val controller = findControllerFor(orderProductId)
        if (controller != null)
            controller.onProductSelected(orderProductId, displayMode)
        else
            productDisplayer.changeDisplayMode(orderProductId, displayMode)
    }

    /**
     * Null means no pending request, and it lets an equal later request count as a change again.
     */
    fun clearDisplayRequest() {
        displayRequests.set(null)
    }

    /**
     * Unlike addItem, this uses items rather than subItems, ignores the update's result and always
     * deselects. The pending display request is cleared first.
     */
    fun handleExpandable(userExpandable: SelectableItem) {
        clearDisplayRequest()
        val items = userExpandable.items
        itemCollection.updateSubItems(userExpandable, items)
        userExpandable.isSelected = false
    }

    /**
     * onShowDialog is asked of each controller in order until one accepts the category. onFail
     * runs when none accepts it or when the chosen handler returns false.
     */
    fun dispatchEvent(
        categoryId: String,
        orderProductIds: List<OrderProduct.Id>,
        handler: (ProductSelectionView, String, List<OrderProduct.Id>) -> Boolean,
        onFail: () -> Unit
    ) {
        val controller = itemControllers.firstOrNull { it.onShowDialog(categoryId) }
        if (controller == null || !handler(controller, categoryId, orderProductIds))
            onFail()
    }

    /**
     * Returns null when the product is not in the hierarchy or no controller claims its category;
     * in both cases Assert.fail is called first.
     */
    fun findControllerFor(orderProductId: OrderProduct.Id): ProductSelectionView? {
        val orderItem = itemCollection.findOrderItemByOrderProductId(orderProductId)
        val controller = orderItem?.let { oi -> itemControllers.firstOrNull { it.onShowDialog(oi.category.categoryInfo.categoryId) } }
        if (controller == null)
            Assert.fail("No item controller found for order product with $orderProductId")
        return controller
    }

    /**
     * The position counts only ProductOrderItem entries, matched by equals. For example, with
     * entries [header, A, header, B], where A and B are ProductOrderItems, B gets 1 rather than 3.
     * A missing item gives -1, which is turned into null.
     */
    fun findItemIndex(orderableItem: ProductOrderItem): Int? {
        val previousIndex = itemCollection.getItems().map { it.item }.filterIsInstance<ProductOrderItem>().indexOf(orderableItem)
        return if (previousIndex >= 0) previousIndex else null
    }

    /**
     * Each factory method returns a new instance bound to the activity context; the header and
     * footer variants also receive the component's versionName.
     */
    fun createAdapter(): AvailabilityTextFormatter {
        return AvailabilityTextFormatter(activityContext)
    }

    fun createHeaderView(): OrderProductDescriber {
        return OrderProductDescriber(activityContext, selectionContext.versionName)
    }

    fun createFooterView(): ProductDescriptionFormatter {
        return ProductDescriptionFormatter(activityContext, selectionContext.versionName)
    }

    /**
     * Read from the session holder on every access. When no session is present, Assert.fail is
     * called and CategoryConfiguration.DEFAULT is returned instead.
     */
    val deviceConfiguration: CategoryConfiguration
        get() {
            var result = selectionContext.sessionHolder.userSession
            if (result == null) {
                Assert.fail("Device configuration not loaded before use")
                result = CategoryConfiguration.DEFAULT
            }
            return result
        }

    /**
     * Appends the restaurant id, so "Out of stock" is reported as "Out of stock (restaurant: 12)"
     * when restaurantId is 12.
     */
    fun logError(message: String) {
        errorLogger.reportError("$message (restaurant: $restaurantId)", null)
    }

}
