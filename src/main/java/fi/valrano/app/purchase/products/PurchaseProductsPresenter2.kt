/*
 * Builds the favourite-order category of a product selection screen, re-attaches favourite
 * products already in the order, and adds or refreshes favourites as the user picks them.
 * clearProducts must run first: it creates orderEditor over the current order, builds one
 * FavouriteOrderViewModel per favourite order, registers the category, and then
 * selectFavouriteOrders matches order products to those view models. Later callbacks such as
 * onFavouriteAdded, onFavouriteRemoved, dialog results and product selection rely on that editor
 * and on favouritePurchaseItem, which decides whether a category id belongs to the favourites.
 * Choice, meal extension, optional specifier and upgrade events go to handler objects, and some of
 * them report back through onOrderProductChanged.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsMetadataSource
import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.domain.model.order.FavouriteOrder
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.favourite.FavouriteProductFactory
import fi.valrano.app.validation.FavouriteOrderProductValidator
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder.ProductDescriptionFormatter
import fi.valrano.app.selectionhandlers.ChildItemChangeHandler
import fi.valrano.app.selectionhandlers.ItemSelectionHandler
import fi.valrano.app.selectionhandlers.MealExtensionHandler
import fi.valrano.app.selectionhandlers.OptionalSpecifierHandler
import fi.valrano.app.selectionhandlers.ProductUpgradeHandler
import fi.valrano.app.order.Order
import fi.valrano.app.order.ProductNode
import fi.valrano.app.orderdisplay.favouriteOrderId
import fi.valrano.app.productselection.FavouriteOrdersRepository
import fi.valrano.app.productselection.OrderProductsPresenter
import fi.valrano.app.productselection.ProductCatalog
import fi.valrano.app.productselection.ProductSelectionPresenter
import fi.valrano.app.productselection.ProductSelectionPresenter.ItemDisplayMode
import fi.valrano.app.productselection.SessionProvider
import fi.valrano.app.buildorder2.CategoryPurchaseItem
import fi.valrano.app.buildorder2.FavouriteListener
import fi.valrano.app.buildorder2.MealExtensionListener
import fi.valrano.app.buildorder2.OptionalSpecifierListener
import fi.valrano.app.buildorder2.OrderProductSource
import fi.valrano.app.buildorder2.ProductChoiceListener
import fi.valrano.app.buildorder2.ItemFilterCallback
import fi.valrano.app.buildorder2.ProductSelectionListener
import fi.valrano.app.buildorder2.ProductSetListener
import fi.valrano.app.buildorder2.ProductUpgradeListener
import fi.valrano.app.buildorder2.ConfigurableProduct
import fi.valrano.app.buildorder2.ValidatingOrderProductEditor
import fi.valrano.app.selection.ConfigurationToggler
import fi.valrano.app.buildorder2.findProduct
import fi.valrano.app.buildorder2.findPurchaseItemByOrderProductId
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.classLazy

/**
 * Favourite-related callbacks are handled in this class itself. Child product choices, meal
 * extensions, optional and mandatory specifiers, upgrades and product actions are passed straight
 * to the matching handler field.
 */
class PurchaseProductsPresenter2(
    private val selectPurchaseItemsController: ProductSelectionPresenter,
    private val availabilitiesProvider: SessionProvider,
    private val orderableProductProvider: ProductCatalog,
    private val favouriteOrderCategoryProvider: FavouriteOrdersRepository,
    private val orderAccessor: OrderProductsPresenter,
    private val analyticsMetadataSource: AnalyticsMetadataSource,
) : FavouriteListener, ProductSetListener, ProductSelectionView, ProductSelectionListener, ProductChoiceListener,
    OptionalSpecifierListener, ProductUpgradeListener, MealExtensionListener {

    companion object {
        /**
         * Shared by all instances; every message built from variables is guarded by a level check,
         * so the string is not formatted when that level is off.
         */
        private val logger: AppLogger by classLazy()
    }

    /**
     * Assigned only in clearProducts. configureFavouriteOrderItem and
     * matchesFavouriteConfiguration check isInitialized and stop through Assert.fail if it is
     * unset, but selectFavouriteOrders uses it directly and therefore depends on the assignment
     * coming first.
     */
    private lateinit var orderEditor: OrderProductSource
    /**
     * Null when the store is missing or has no favourite orders; isCurrentFavouriteCategory then
     * returns false for every id, so dialog results are ignored.
     */
    private var favouritePurchaseItem: CategoryPurchaseItem? = null

    /**
     * The upgrade and meal extension handlers call onOrderProductChanged after a change, so the
     * favourite match check and the quiet expansion run for them too.
     */
    private val productUpgradeController =
        ProductUpgradeHandler(selectPurchaseItemsController, ::onOrderProductChanged)
    private val mealExtensionController = MealExtensionHandler(selectPurchaseItemsController, ::onOrderProductChanged)
    /**
     * The simple and child item handlers get no callback, so their changes do not trigger
     * onOrderProductChanged here.
     */
    private val simpleItemController = ItemSelectionHandler(selectPurchaseItemsController)
    private val childItemController = ChildItemChangeHandler(selectPurchaseItemsController)
    /**
     * The lambda casts its argument to ProductOrderItem; a value of any other type would throw
     * ClassCastException before onOrderProductChanged runs.
     */
    private val specifierController =
        OptionalSpecifierHandler(selectPurchaseItemsController) { onOrderProductChanged(it as ProductOrderItem) }

    /**
     * When the session is missing, Assert.fail reports it; if that call returns, an empty
     * ProductAvailabilityCache is used so validation can still proceed.
     */
    private fun getAvailabilities(): ProductAvailabilityCache = availabilitiesProvider.getSession() ?: run {
        Assert.fail("Availabilities missing!")
        ProductAvailabilityCache()
    }

    /**
     * These getters ask the controller on every call instead of caching. clearProducts passes the
     * adapter as the availability formatter and the footer view as the description formatter.
     */
    private fun getAvailabilityTextFormatter() = selectPurchaseItemsController.createAdapter()
    private fun getSelectionHelper() = selectPurchaseItemsController.createHeaderView()
    private fun getPricing() = selectPurchaseItemsController.createFooterView()
    private fun getPurchaseItems() = selectPurchaseItemsController.itemCollection
    private fun getFavouriteOrderStore() = favouriteOrderCategoryProvider.getOrderProducts()


    /**
     * Created on the first getFavouriteOrderMatcher call. The lambdas read the providers each time
     * they run, so later store changes are seen, but descriptionProvider is fixed to the header
     * view fetched at creation. findMealExtension ignores its argument and always returns the
     * store's productSink.
     */
    private val favouriteOrderMatcherLazy = lazy {
        FavouriteOrderProductValidator(
            getAvailabilities = { getAvailabilities() },
            findProduct = { orderProduct: OrderProduct ->
                Assert.checkMessage(
                    orderProduct.productType == OrderProduct.ProductType.FAVOURITE,
                    "Invalid category for favourite order product",
                )
                orderableProductProvider.getProductDetails(orderProduct.productId)
            },
            findFavouriteOrder = { favouriteOrderId: String ->
                getFavouriteOrderStore()?.findFavouriteOrder(favouriteOrderId)
            },
            findMealExtension = { _: String? -> getFavouriteOrderStore()?.productSink },
            descriptionProvider = getSelectionHelper(),
            analyticsMetadataSource = analyticsMetadataSource,
        )
    }

    /**
     * Asserts that the item is modifiable. For a favourite whose products all still match the
     * editor, the order is reported as cleared; any selected item is then re-expanded without
     * scrolling.
     */
    private fun onOrderProductChanged(orderTaskItem: ProductOrderItem) {
        Assert.check(orderTaskItem.isModifiable)
        if (orderTaskItem is FavouriteOrderViewModel && matchesFavouriteConfiguration(orderTaskItem)) {
            orderAccessor.onOrderCleared()
        }

        if (orderTaskItem is SelectableItem && orderTaskItem.isSelected) {
            expandItemQuietly(orderTaskItem)
        }
    }

    /**
     * The editor is created before the favourite items are built because selectFavouriteOrders may
     * remove products through it.
     */
    override fun clearProducts() {

        // The editor wraps the current order with a single validator, the lazily built favourite
        // matcher.
        orderEditor = ValidatingOrderProductEditor(orderAccessor.currentOrder, listOf(getFavouriteOrderMatcher()))


        // register favourite order item to task collection
        val favouriteOrderItem = getFavouriteOrderStore()?.let { favouriteOrderCategory ->
            val descriptionFormatter = getPricing()
            // Builds one view model per favourite order, using the adapter for availability text
            // and the footer view for descriptions.
            val favouriteItems =
                buildFavouriteItems(favouriteOrderCategory, getAvailabilityTextFormatter(), descriptionFormatter)
            // The category is added to the item collection only if it has at least one item;
            // otherwise nothing is registered and the field below becomes null.
            if (favouriteItems.isNotEmpty()) CategoryPurchaseItem(favouriteOrderCategory).also { favouriteCategory ->
                getPurchaseItems().addCategory(favouriteCategory, favouriteItems)
            } else {
                null
            }
        }
        this.favouritePurchaseItem = favouriteOrderItem
        // A false result only produces an info log; the products it removed stay removed.
        val selectRes = selectFavouriteOrders()
        if (!selectRes) {
            if (logger.isInfoEnabled) {
                logger.log(LogLevel.INFO, "Not adding selected favourite to order as it was partially unavailable")
            }
        }
    }

    /**
     * Returns one view model per favourite order, in the category's order, all sharing
     * category.productSink; an empty category gives an empty list.
     */
    internal fun buildFavouriteItems(
        category: FavouriteOrderCategory,
        availabilityTextFormatter: AvailabilityTextFormatter,
        descriptionFormatter: ProductDescriptionFormatter,
    ): List<FavouriteOrderViewModel> {
        // Show every favourite order
        return category.favouriteOrders.map {
            createFavouriteItem(
                category = category,
                favouriteOrder = it,
                productSet = category.productSink,
                availabilityTextFormatter = availabilityTextFormatter,
                descriptionFormatter = descriptionFormatter,
            )
        }
    }

    internal fun createFavouriteItem(
        category: FavouriteOrderCategory,
        favouriteOrder: FavouriteOrder,
        productSet: ProductNode?,
        availabilityTextFormatter: AvailabilityTextFormatter,
        descriptionFormatter: ProductDescriptionFormatter,
    ): FavouriteOrderViewModel {
        // The configuration is built from the category info, the favourite order and the shared
        // product set, and becomes the view model's configuration.
        val favouriteViewGroup =
            MultiProductConfiguration.createFromFavouriteOrder(
                category.categoryInfo,
                favouriteOrder,
                productSet,
            )
        return FavouriteOrderViewModel(
            favouriteViewGroup,
            favouriteOrder,
            availabilityTextFormatter,
            descriptionFormatter,
        )
    }

    /**
     * Asserts that orderAccessor.isEmpty holds, then groups favourite products by favourite order
     * id and compares each group with its view model. For example, a group of 3 products against a
     * configuration of 3 is attached, while 2 against 3 records the name as partial and queues
     * both ids for removal. Returns false if any group had no view model or if any ids were
     * removed.
     */
    private fun selectFavouriteOrders(): Boolean {
        Assert.check(orderAccessor.isEmpty)
        var res = true
        val partial = mutableListOf<String>()
        // Products with a null favouriteOrderId form one group keyed null; it finds no view model,
        // is logged as "null", and all of its products are removed.
        val byFavourite = orderAccessor.products
            .filterIsInstance<OrderProduct>()
            .asSequence()
            .filter(FavouriteProductFilter)
            .groupBy { it.favouriteOrderId }
        val deselected = ArrayList<OrderProduct.Id>()
        var lastSelected: FavouriteOrderViewModel? = null
        for ((id, products) in byFavourite) {
            val vm = id?.let { getPurchaseItems().findProduct(it) }
            val deselectedIds: List<OrderProduct.Id>
            if (vm != null) {
                // Only counts are compared, not which products are present, so a group of the
                // right size is attached as it is.
                if (vm.configuration.products.size == products.size) {
                    for (product in products) {
                        if (logger.isTraceEnabled) {
                            logger.log(
                                LogLevel.TRACE,
                                "Favourite order item found for ${product.productId} in favourite order $id",
                            )
                        }
                        selectFavouriteProduct(product, vm)
                        // The first view model that is selected after attaching becomes the one
                        // that is expanded, with scrolling.
                        if (vm.isSelected && null == lastSelected) {
                            lastSelected = vm
                        }
                    }
                    deselectedIds = emptyList()
                } else {
                    partial.add(vm.name.get().toString())
                    deselectedIds = products.map { it.orderProductId }
                }
            } else {
                if (logger.isWarnEnabled) {
                    logger.log(LogLevel.WARN, "No favourite order found for $id.")
                }
                partial.add(id ?: "null")
                deselectedIds = products.map { it.orderProductId }
                res = false
            }
            deselected.addAll(deselectedIds)
        }
        // Expand the first selected fav item
        lastSelected?.let { expandItem(it, true) }
        // Every queued id is removed in a single filterProducts call on the editor.
        if (deselected.isNotEmpty()) {
            // remove favourites which were partially available
            orderEditor.filterProducts(deselected)
            if (logger.isWarnEnabled) {
                logger.log(LogLevel.WARN, "Deselected favourite orders as partially selected: ${partial.joinToString()}")
            }
            res = false
        }
        return res
    }

    /**
     * Ids already in the view model are skipped, so duplicates are not added twice; a new id is
     * added and then filtered through the order lookup.
     */
    fun selectFavouriteProduct(product: OrderProduct, s: FavouriteOrderViewModel) {
        if (product.orderProductId !in s.products) {
            s.addProductId(product.orderProductId)
            s.filterProducts(listOf(product.orderProductId)) { orderProductId -> orderAccessor.findProduct(orderProductId) }
        }
    }

    /**
     * Validates the whole order with the favourite matcher, shows one error listing the invalid
     * products if there are any, and returns only the valid ones.
     */
    override fun findAvailableItems(order: Order): List<OrderProduct> {
        val matchResult = getFavouriteOrderMatcher().validate(order)
        val result = matchResult.valid
        val notFound = matchResult.invalid
        if (notFound.isNotEmpty()) {
            selectPurchaseItemsController.showInvalidProductsError(
                R.string.purchase_buildorder_argument_favouriteOrder_notFound,
                notFound,
            )
        }
        return result
    }

    fun getFavouriteOrderMatcher(): FavouriteOrderProductValidator {
        return favouriteOrderMatcherLazy.value
    }

    fun isCurrentFavouriteCategory(categoryId: String): Boolean {
        return favouritePurchaseItem?.itemId == categoryId
    }

    /**
     * All three dialog outcomes behave the same way: they act only when the category is the
     * current favourite one.
     */
    override fun onDialogResult(categoryId: String, orderProductIds: List<OrderProduct.Id>) =
        selectByCategory(categoryId, orderProductIds)

    override fun onConfirm(categoryId: String, orderProductIds: List<OrderProduct.Id>) =
        selectByCategory(categoryId, orderProductIds)

    override fun onDismiss(categoryId: String, orderProductIds: List<OrderProduct.Id>) =
        selectByCategory(categoryId, orderProductIds)

    /**
     * Precondition: the list is not empty, because first() throws on an empty list. The first id
     * is used to find the owning item; if that item cannot filter products, the method logs a
     * warning and returns false. Otherwise it filters, re-expands a selected item quietly and
     * reports the order as cleared.
     */
    private fun updateItemSelection(orderProductIds: List<OrderProduct.Id>): Boolean {
        val parentId = orderProductIds.first()
        val favouriteItem = getPurchaseItems().findPurchaseItemByOrderProductId(parentId)
        val productItem = favouriteItem as? ItemFilterCallback ?: run {
            logger.warn("Id not valid anymore. Performing full view model update.")
            return false
        }
        productItem.filterProducts(orderProductIds) { orderProductId -> orderAccessor.findProduct(orderProductId) }
        if (productItem is SelectableItem && productItem.isSelected) {
            expandItemQuietly(productItem)
        }

        orderAccessor.onOrderCleared()
        return true
    }

    /**
     * Looks through the item and its ancestors for the nearest FavouriteOrderViewModel, which may
     * be the item itself, and applies the expansion under it; returns false when none is found.
     */
    private fun expandItem(item: SelectableItem, scroll: Boolean): Boolean {
        if (logger.isTraceEnabled) {
            logger.log(LogLevel.TRACE, "Expanding item $item")
        }
        val ancestorItem = getPurchaseItems().selfAndAncestors(item)
            .firstOrNull { it is FavouriteOrderViewModel } as? FavouriteOrderViewModel
        if (ancestorItem != null) {
            return applyItem(item, ancestorItem, scroll)
        }
        return false
    }

    private fun expandItemQuietly(item: SelectableItem) {
        expandItem(item, scroll = false)
    }

    /**
     * Returns true only when the sub-item list is non-empty and updateSubItems accepts it. Because
     * of short-circuiting, an empty list never reaches updateSubItems. On success the item is
     * marked selected and, if requested, scrolled into view.
     */
    fun applyItem(
        item: SelectableItem,
        parentItem: FavouriteOrderViewModel,
        scroll: Boolean,
    ): Boolean {
        // An expanded favourite order refreshes its current children; other items build theirs from the parent
        val expandedSubItems =
            if (item.isSelected && item is FavouriteOrderViewModel) {
                val orderableItems = getPurchaseItems().children(item)
                item.collectItems(orderableItems.toList())
            } else {
                item.getSubItemsFor(parentItem)
            }
        return (expandedSubItems.isNotEmpty() && getPurchaseItems().updateSubItems(item, expandedSubItems)).also {
            if (it) item.isSelected = true
        }.also {
            if (it && scroll) selectPurchaseItemsController.scrollToItem(item.itemId)
        }
    }

    /**
     * Adds each available product of a selectable favourite to the order through the editor, then
     * expands or toggles the item and reports the order as cleared. Unselectable favourites are
     * left as they are.
     */
    fun configureFavouriteOrderItem(favouriteTaskItem: FavouriteOrderViewModel) {
        if (!::orderEditor.isInitialized) {
            Assert.fail("orderEditor not initialized!")
            return
        }
        // Favourites that can't be selected are left untouched.
        if (!favouriteTaskItem.isSelectable) {
            return
        }
        val orderSystemFavourite = favouriteTaskItem.configuration

        // Configure
        val favouriteOrderLookup = ConfigurationToggler(TargetPath(arrayListOf(favouriteTaskItem.selection)))
        if (favouriteTaskItem.isAvailable(favouriteOrderLookup)) {
            val lookupResult = favouriteOrderLookup.result
            if (lookupResult != null && lookupResult.available) {
                // Only a configuration count of exactly one is expected here.
                Assert.check(orderSystemFavourite.count == 1)
                // Counts the products that were added. Items that are not available-only are
                // deselected and not counted. For example, with 3 products, one unavailable and
                // one rejected by addProduct, the count is 1, and the rejected add marks the whole
                // favourite as unselectable and not available.
                val availableProducts = orderSystemFavourite.products.count { orderAppItem ->
                    if (!orderAppItem.availability.isAvailableOnly) {
                        orderAppItem.isSelected = false
                        return@count false
                    }
                    val orderProduct = FavouriteProductFactory.createProduct(
                        orderAppItem,
                        favouriteTaskItem.favouriteOrder,
                    )
                    val added = selectPurchaseItemsController.addProduct(orderEditor, orderProduct, favouriteTaskItem)

                    if (!added) {
                        // The returned value is ignored; the call only re-runs the availability
                        // check on the toggler.
                        favouriteTaskItem.isAvailable(favouriteOrderLookup)
                        favouriteTaskItem.selectable.set(false)
                        favouriteTaskItem.notAvailable.set(true)
                    }
                    orderAppItem.isSelected = added
                    added
                }
                // A count of zero is reported but does not stop expansion or the later checks.
                if (availableProducts <= 0) {
                    Assert.report("No available products were found in favourite order ${favouriteTaskItem.name.get()}")
                }
                if (favouriteTaskItem.isSelected) {
                    expandItemQuietly(favouriteTaskItem)
                } else {
                    selectPurchaseItemsController.handleExpandable(favouriteTaskItem)
                }
                // The error dialog is shown if the availability map is not purely available, or if
                // either the favourite order or the configuration lists any deficiency.
                val notFullyAvailable = !favouriteTaskItem.configuration.buildAvailabilityMap().isPurelyAvailable
                val hasMissingProducts = !(favouriteTaskItem.favouriteOrder.configurationDeficiencies.isEmpty()
                        && favouriteTaskItem.configuration.configurationDeficiencies.isEmpty())
                if (notFullyAvailable || hasMissingProducts) {
                    selectPurchaseItemsController
                        .showErrorMessage(R.string.purchase_buildorder_favouriteOrderElementsNotAvailableDialogMessage)
                }
            } else {
                // When the lookup has no result or the result is unavailable, no products are
                // added; the item is toggled and refreshed through the editor instead.
                selectPurchaseItemsController.handleExpandable(favouriteTaskItem)
                selectPurchaseItemsController.updateOrderableItem(orderEditor, favouriteTaskItem)
            }
            // Reached on both branches once isAvailable succeeds; the failure branch below only
            // logs.
            orderAccessor.onOrderCleared()
        } else {
            if (logger.isErrorEnabled) {
                logger.log(LogLevel.ERROR, "Failed to configure $favouriteTaskItem with $orderSystemFavourite")
            }
        }
    }

    /**
     * Rebuilds each expected order product by pairing configuration products with stored ids by
     * position, then requires each one to equal the product the editor holds under that id. A size
     * mismatch returns false after a report; an empty configuration returns true.
     */
    fun matchesFavouriteConfiguration(favouriteTaskItem: FavouriteOrderViewModel): Boolean {
        if (!::orderEditor.isInitialized) {
            Assert.fail("orderEditor not initialized!")
            return false
        }
        val selectedProducts = favouriteTaskItem.configuration.products
        val products = favouriteTaskItem.products
        if (products.size != selectedProducts.size) {
            Assert.report("The number of favourite products ${products.size} doesn't match " +
                    "configuration count ${selectedProducts.size}!")
            return false
        }
        val favouriteOrder = favouriteTaskItem.favouriteOrder
        val potentialOrderProducts = selectedProducts.zip(products) { product, orderProductId ->
            FavouriteProductFactory.createProduct(product, favouriteOrder, orderProductId)
        }
        val matched = potentialOrderProducts.map { product -> orderEditor.findProductById(product.orderProductId)?.takeIf { it == product } }

        return matched.isNullOrEmpty() || matched.all { it != null }
    }

    /**
     * Unknown ids are ignored. For a favourite, the item is expanded if it is unselected, and its
     * child with the same order product id is displayed instead of the favourite when such a child
     * exists.
     */
    override fun onProductSelected(orderProductId: OrderProduct.Id, displayMode: ItemDisplayMode) {
        var item = getPurchaseItems().findPurchaseItemByOrderProductId(orderProductId)
        if (item == null) {
            return
        }
        if (item is FavouriteOrderViewModel) {
            if (!item.isSelected) {
                expandItem(item, scroll = false)
            }
            val childItem = getPurchaseItems().children(item).find {
                it is FavouriteOrderProductViewModel && it.orderProductId == orderProductId
            }
            if (childItem != null) {
                item = childItem
            }
        }
        selectPurchaseItemsController.displayItem(item.itemId, displayMode)
    }

    override fun onFavouriteAdded(item: FavouriteOrderViewModel) {
        configureFavouriteOrderItem(item)
    }

    /**
     * A selected favourite is only toggled. An unselected one is configured first and is expanded
     * with scrolling only if configuring left it selected.
     */
    override fun onFavouriteRemoved(item: FavouriteOrderViewModel) {
        if (item.isSelected) {
            return selectPurchaseItemsController.handleExpandable(item)
        }
        if (!item.isSelected) {
            configureFavouriteOrderItem(item)
            if (!item.isSelected) {
                return
            }
        }
        expandItem(item, true)
    }

    /**
     * A selected product set is only toggled; otherwise it is expanded with scrolling under its
     * favourite ancestor, and an error is logged if it has none.
     */
    override fun onProductSetSelected(item: FavouriteOrderProductViewModel) {
        if (item.isSelected) {
            selectPurchaseItemsController.handleExpandable(item)
            return
        }
        val favouriteOrderItem = getPurchaseItems().selfAndAncestors(item)
            .firstOrNull { it is FavouriteOrderViewModel } as? FavouriteOrderViewModel
        if (favouriteOrderItem != null) {
            expandItem(item, scroll = true)
            return
        }
        if (logger.isErrorEnabled) {
            logger.log(LogLevel.ERROR, "Unable to find parent favourite order for $item")
        }
    }

    override fun onProductAction(item: ConfigurableProduct) {
        simpleItemController.onProductAction(item)
    }

    /**
     * Returns true only for the id of the currently registered favourite category.
     */
    override fun onShowDialog(categoryId: String) = isCurrentFavouriteCategory(categoryId)

    override fun onProductChosen(childItem: ChildProductViewModel) = childItemController.onProductChosen(childItem)

    override fun onMealExtensionChanged(mealExtensionItem: MealExtensionViewModel, selected: Boolean) =
        mealExtensionController.onMealExtensionChanged(mealExtensionItem, selected)

    override fun onOptionalChanged(specifierItem: OptionalProductSpecifierViewModel, selected: Boolean) =
        specifierController.onOptionalChanged(specifierItem, selected)

    override fun onSpecifierSelected(specifierItem: MandatoryProductSpecifierItem) =
        specifierController.onSpecifierSelected(specifierItem)

    override fun onUpgradeSelected(productUpgradeItem: ProductUpgradeItem, selected: Boolean) =
        productUpgradeController.onUpgradeSelected(productUpgradeItem, selected)

    /**
     * Ids of other categories return false without touching the order or the items.
     */
    private fun selectByCategory(categoryId: String, orderProductIds: List<OrderProduct.Id>): Boolean =
        when (isCurrentFavouriteCategory(categoryId)) {
            true -> updateItemSelection(orderProductIds)
            false -> false
        }
}

/**
 * Predicate used by selectFavouriteOrders to keep only products of the FAVOURITE type.
 */
private object FavouriteProductFilter : (OrderProduct) -> Boolean {
    override fun invoke(product: OrderProduct): Boolean = product.productType == OrderProduct.ProductType.FAVOURITE
}
