/*
 * Builds the category part of product selection and reacts to its rows. clearProducts rebuilds
 * everything: a validating order editor, the category ids, and one category row with its product
 * rows per menu category in the product map. It then puts the order's category products back on
 * those rows. Row events toggle products into or out of the order through that editor, change
 * counts, or refresh rows from dialog results. Changes that rewrite a row end in
 * onOrderProductChanged. Specifier, meal extension, upgrade, child and display mode events go to
 * handlers that share the selection presenter.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsMetadataSource
import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductCategory
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.buildorder2.CategoryPurchaseItem
import fi.valrano.app.buildorder2.ConfigurableProduct
import fi.valrano.app.buildorder2.ItemFilterCallback
import fi.valrano.app.buildorder2.MealExtensionListener
import fi.valrano.app.buildorder2.OrderProductFactory
import fi.valrano.app.buildorder2.OrderProductSource
import fi.valrano.app.buildorder2.ProductActionListener
import fi.valrano.app.buildorder2.ProductChoiceListener
import fi.valrano.app.buildorder2.ProductUpgradeListener
import fi.valrano.app.buildorder2.ValidatingOrderProductEditor
import fi.valrano.app.buildorder2.findPurchaseItemByOrderProductId
import fi.valrano.app.busy2.ConfigRepository
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.Order
import fi.valrano.app.productselection.OrderProductsPresenter
import fi.valrano.app.productselection.ProductCatalogWithMap
import fi.valrano.app.productselection.ProductSelectionPresenter
import fi.valrano.app.productselection.SessionProvider
import fi.valrano.app.purchase.products.model.CategoryInfo
import fi.valrano.app.selection.ConfigurationToggler
import fi.valrano.app.selection.CountIncrementer
import fi.valrano.app.selectionhandlers.ChildItemChangeHandler
import fi.valrano.app.selectionhandlers.ItemSelectionHandler
import fi.valrano.app.selectionhandlers.MealExtensionHandler
import fi.valrano.app.selectionhandlers.OptionalSpecifierHandler
import fi.valrano.app.selectionhandlers.OrderProductDisplayModeHandler
import fi.valrano.app.selectionhandlers.ProductUpgradeHandler
import fi.valrano.app.util2.Assert
import fi.valrano.app.validation.CategoryProductValidator

/**
 * Presenter for the menu's product categories in product selection: one category row per menu
 * category of the catalog, one product row per product, and the product events of those rows.
 */
class CategoryProductsPresenter(
    private val selectPurchaseItemsController: ProductSelectionPresenter,
    private val availabilitiesProvider: SessionProvider,
    private val productCatalog: ProductCatalogWithMap,
    private val productMapProvider: ProductCatalogWithMap,
    private val orderAccessor: OrderProductsPresenter,
    private val analyticsMetadataSource: AnalyticsMetadataSource,
    private val deviceConfigurationService: ConfigRepository,
) : ProductSelectionView, ProductActionListener, MealExtensionListener, ProductChoiceListener, ProductUpgradeListener {

    /**
     * Upgrade and meal extension changes call back into onOrderProductChanged, so the row is
     * rewritten after those handlers act.
     */
    private val productUpgradeHandler = ProductUpgradeHandler(selectPurchaseItemsController, ::onOrderProductChanged)
    private val mealExtensionHandler = MealExtensionHandler(selectPurchaseItemsController, ::onOrderProductChanged)
    private val itemSelectionHandler = ItemSelectionHandler(selectPurchaseItemsController)
    private val childItemChangeHandler = ChildItemChangeHandler(selectPurchaseItemsController)
    /**
     * The callback casts the changed item to ProductOrderItem, so any other item type throws
     * ClassCastException.
     */
    private val optionalSpecifierHandler =
        OptionalSpecifierHandler(selectPurchaseItemsController) { onOrderProductChanged(it as ProductOrderItem) }
    private val displayModeHandler = OrderProductDisplayModeHandler(selectPurchaseItemsController)

    /**
     * Set by clearProducts on each rebuild. onProductSelected checks it, but onOrderProductChanged
     * uses it directly, so clearProducts must run first.
     */
    private lateinit var orderEditor: OrderProductSource

    /**
     * Ids of the categories this presenter shows.
     */
    private val categoryIds = mutableSetOf<String>()

    /**
     * Built on first use, so createHeaderView is called once per presenter. Every editor and
     * findAvailableItems then share this same validator.
     */
    private val validator by lazy {
        CategoryProductValidator(
            ::requireAvailabilities,
            { orderProduct: OrderProduct -> productCatalog.getProductDetails(orderProduct.productId) },
            { _: String? -> productCatalog.priceList },
            selectPurchaseItemsController.createHeaderView(),
            analyticsMetadataSource,
        )
    }

    /**
     * Read from the presenter on every access, not cached.
     */
    private val items get() = selectPurchaseItemsController.itemCollection

    /**
     * When there is no availability session, the failure is reported; should Assert.fail return,
     * validation runs against an empty cache.
     */
    private fun requireAvailabilities(): ProductAvailabilityCache = availabilitiesProvider.session ?: run {
        Assert.fail("Availabilities missing!")
        ProductAvailabilityCache()
    }

    override fun clearProducts() {
        // Each rebuild wraps the current order in a new editor that checks every change with the
        // shared validator.
        orderEditor = ValidatingOrderProductEditor(orderAccessor.currentOrder, listOf(validator))
        // Ids are collected afresh as each category is added below.
        categoryIds.clear()
        val textFormatter = selectPurchaseItemsController.createAdapter()
        val descriptionFormatter = selectPurchaseItemsController.createFooterView()
        // The catalog's products are shown grouped by their menu category, in catalog order. The
        // additional sales catalog maps categories, whose products are listed in their place.
        productMapProvider.productMap.values.flatMap { (it as? fi.valrano.app.buildorder2.ProductCategory)?.items ?: listOf(it) }
            .filterIsInstance<ProductCategoryItem>()
            .groupBy { it.categoryInfo }
            .forEach { (categoryInfo, products) ->
                val rows = products.map { product ->
                    ProductViewModel.create(
                        ProductConfiguration(product, categoryInfo, null, productCatalog.priceList),
                        textFormatter,
                        descriptionFormatter,
                    )
                }
                // Each group is one category, and groupBy keeps first-seen key order. Example: the
                // values A(cat1), a category holding B(cat2) and C(cat1), then D(cat2) flatten to
                // A, B, C, D and group as cat1 [A, C], then cat2 [B, D].
                categoryIds.add(categoryInfo.categoryId)
                // restoreOrderProducts then works on these same row objects.
                items.addCategory(CategoryPurchaseItem(MenuCategory(categoryInfo)), rows)
                restoreOrderProducts(categoryInfo, rows)
            }
    }

    /**
     * Puts the order's products of this category back on their product rows.
     */
    private fun restoreOrderProducts(categoryInfo: CategoryInfo, rows: List<ProductViewModel>) {
        // Only CATEGORY_PRODUCT entries of this category count. Each goes to the first row with
        // its product id, and an entry with no such row is skipped.
        orderAccessor.products.filterIsInstance<OrderProduct>()
            .filter { it.productType == OrderProduct.ProductType.CATEGORY_PRODUCT && it.categoryId == categoryInfo.categoryId }
            .forEach { orderProduct ->
                rows.firstOrNull { it.productId == orderProduct.productId }?.let { row ->
                    row.addProductId(orderProduct.orderProductId)
                    // Two order products of the same product both land on the first matching row,
                    // each adding its own id.
                    row.filterProducts(listOf(orderProduct.orderProductId)) { orderAccessor.findProduct(it) }
                    // A placeholder handed in (product page, campaign) is priced from its row, as a changed row is.
                    if (orderProduct.locked) onOrderProductChanged(row)
                }
            }
    }

    /**
     * A category row of the catalog; products are filtered by the catalog itself.
     */
    private class MenuCategory(private val info: CategoryInfo) : ProductCategory {
        override fun getCategoryInfo(): CategoryInfo = info

        override fun setFilter(filter: ProductCategory.ProductFilter) {}
    }

    override fun findAvailableItems(order: Order): List<OrderProduct> {
        // validate splits the order's products into valid and invalid. The invalid ones are shown
        // in a single error, and the valid ones are returned.
        val result = validator.validate(order)
        if (result.invalid.isNotEmpty()) {
            selectPurchaseItemsController.showInvalidProductsError(R.string.purchase_buildorder_selectedProductRemoved_message, result.invalid)
        }
        return result.valid
    }

    /**
     * Dialog tags are category ids; a tag is claimed when it names one of this presenter's
     * categories.
     */
    override fun onShowDialog(tag: String): Boolean = tag in categoryIds

    override fun onDialogResult(dialog: String, result: List<OrderProduct.Id>) = refreshItems(dialog, result)

    override fun onConfirm(dialog: String, result: List<OrderProduct.Id>) = refreshItems(dialog, result)

    override fun onDismiss(dialog: String, items: List<OrderProduct.Id>) = refreshItems(dialog, items)

    /**
     * Re-reads the products of the changed row from the order; false when the row is gone.
     */
    private fun refreshItems(categoryId: String, orderProductIds: List<OrderProduct.Id>): Boolean {
        // An unknown category or an empty id list returns false.
        if (categoryId !in categoryIds || orderProductIds.isEmpty()) return false
        // The row is found by the first id, and then all the ids are applied to it.
        val item = items.findPurchaseItemByOrderProductId(orderProductIds.first()) as? ItemFilterCallback ?: return false
        item.filterProducts(orderProductIds) { orderAccessor.findProduct(it) }
        // A selected row is passed to addItem again with false, as onOrderProductChanged does.
        if (item is SelectableItem && item.isSelected) {
            selectPurchaseItemsController.addItem(item, false)
        }
        // onOrderCleared is called after every refresh that returns true.
        orderAccessor.onOrderCleared()
        return true
    }

    override fun onProductSelected(id: OrderProduct.Id, mode: ProductSelectionPresenter.ItemDisplayMode) =
        displayModeHandler.changeDisplayMode(id, mode)

    /**
     * Adds the product to the order when it is not there, and removes it otherwise.
     */
    override fun onProductSelected(model: ProductViewModel) {
        if (!::orderEditor.isInitialized) {
            Assert.fail("orderEditor not initialized!")
            return
        }
        val wasSelected = model.isSelected
        // isAvailable applies the toggler to this row's selection, and the toggler's result then
        // tells whether the product was added or removed.
        val toggler = ConfigurationToggler(TargetPath(arrayListOf(model.selection)))
        if (!model.isAvailable(toggler)) return
        // A missing result counts as a removal.
        val added = toggler.result?.available ?: false
        if (added) {
            // One order product is added per configured count: a count of 3 adds three, and a
            // count of 0 adds none.
            for (i in 1..model.configuration.count) {
                val product = OrderProductFactory.createOrderProduct(model.configuration)
                if (!selectPurchaseItemsController.addProduct(orderEditor, product, model)) {
                    // When an add fails, the same toggle is applied again, and the method returns
                    // without addItem or onOrderCleared.
                    model.isAvailable(toggler)
                    return
                }
            }
            // addItem runs only when the row was not selected before the toggle.
            if (!wasSelected) selectPurchaseItemsController.addItem(model, true)
        } else {
            // On removal, the editor updates the row's orderable items, and a row that was
            // selected has its expansion handled.
            selectPurchaseItemsController.updateOrderableItem(orderEditor, model)
            if (wasSelected) selectPurchaseItemsController.handleExpandable(model)
        }
        orderAccessor.onOrderCleared()
    }

    override fun onProductChanged(model: ProductViewModel) {
        // A selected row goes to handleExpandable, a row for which isSelected2 is true is added,
        // and any other row is toggled through onProductSelected.
        when {
            model.isSelected -> selectPurchaseItemsController.handleExpandable(model)
            model.isSelected2() -> selectPurchaseItemsController.addItem(model, true)
            else -> onProductSelected(model)
        }
    }

    override fun onGroupSelected(model: ProductCopyViewModel) {
        // Nothing happens when parentProduct finds no product row.
        parentProduct(model)?.let { itemSelectionHandler.onProductAction(it) }
    }

    override fun onCountIncreased(model: CountItemViewModel) = changeCount(model, 1)

    override fun onCountDecreased(model: CountItemViewModel) = changeCount(model, -1)

    private fun changeCount(model: CountItemViewModel, increment: Int) {
        val product = parentProduct(model) ?: return
        // countRange is handed to the incrementer, and the row is rewritten only when isAvailable
        // accepts the change.
        val operation = CountIncrementer(TargetPath(arrayListOf(product.selection)), increment, product.configuration.countRange)
        if (product.isAvailable(operation)) {
            onOrderProductChanged(product)
        }
    }

    /**
     * Null when neither the item nor any of its ancestors is a ProductViewModel.
     */
    private fun parentProduct(item: PurchaseItem): ProductViewModel? =
        items.selfAndAncestors(item).filterIsInstance<ProductViewModel>().firstOrNull()

    /**
     * Writes the changed configuration of [item] to its order products and re-expands it.
     */
    private fun onOrderProductChanged(item: ProductOrderItem) {
        // Only modifiable items should reach here; Assert.check reports otherwise.
        Assert.check(item.isModifiable)
        if (item is ProductViewModel) {
            // For each order product id of the row, an order product built from the current
            // configuration and that id is passed to the editor's removeOrderProduct.
            item.products.forEach { orderEditor.removeOrderProduct(OrderProductFactory.createOrderProduct(item.configuration, it)) }
            orderAccessor.onOrderCleared()
        }
        // Any selected SelectableItem, whether or not it is a product row, is passed to addItem
        // again with false.
        if (item is SelectableItem && item.isSelected) {
            selectPurchaseItemsController.addItem(item, false)
        }
    }

    /**
     * The remaining listener events go straight to the matching handler built above.
     */
    override fun onProductAction(product: ConfigurableProduct) = itemSelectionHandler.onProductAction(product)

    override fun onOptionalChanged(item: OptionalProductSpecifierViewModel, newState: Boolean) =
        optionalSpecifierHandler.onOptionalChanged(item, newState)

    override fun onSpecifierSelected(item: MandatoryProductSpecifierItem) = optionalSpecifierHandler.onSpecifierSelected(item)

    override fun onMealExtensionChanged(extension: MealExtensionViewModel, newState: Boolean) =
        mealExtensionHandler.onMealExtensionChanged(extension, newState)

    override fun onProductChosen(newItem: ChildProductViewModel) = childItemChangeHandler.onProductChosen(newItem)

    override fun onUpgradeSelected(item: ProductUpgradeItem, selected: Boolean) = productUpgradeHandler.onUpgradeSelected(item, selected)
}
