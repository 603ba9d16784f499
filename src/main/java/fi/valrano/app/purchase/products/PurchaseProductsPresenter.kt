/*
 * Shows the coupon category in the product selection list and keeps its coupon items in step with
 * the coupon products of the current order. clearProducts must run first: it builds the validating
 * order editor, builds the category item and its coupon view models from the coupon category, then
 * reselects the items that match coupon products already in the order. User actions on coupons go
 * through the listener overrides to configureCoupon or configureSingleProductCoupon. Those methods
 * add or update products through the controller and editor, then expand or collapse the item,
 * sometimes only after a prepaid-only notice is dismissed. Changes to sub-products go to handler
 * objects, which call back into onOrderProductChanged to write the coupon products into the order
 * again.
 */
package fi.valrano.app.purchase.products

import android.os.Bundle

import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsMetadataSource
import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.bonus.CardRequirement
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder.ProductDescriptionFormatter
import fi.valrano.app.buildorder2.CategoryPurchaseItem
import fi.valrano.app.buildorder2.ConfigurableProduct
import fi.valrano.app.buildorder2.CouponOrderProductFactory
import fi.valrano.app.buildorder2.CouponVisibility
import fi.valrano.app.buildorder2.ItemFilterCallback
import fi.valrano.app.buildorder2.MealExtensionListener
import fi.valrano.app.buildorder2.OptionalSpecifierListener
import fi.valrano.app.buildorder2.OrderProductSource
import fi.valrano.app.buildorder2.ProductActionCallback
import fi.valrano.app.buildorder2.ProductChoiceListener
import fi.valrano.app.buildorder2.ProductCountListener
import fi.valrano.app.buildorder2.ProductHierarchy
import fi.valrano.app.buildorder2.ProductInfoListener
import fi.valrano.app.buildorder2.ProductSelectionListener
import fi.valrano.app.buildorder2.itemAt
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.buildorder2.ProductUpgradeListener
import fi.valrano.app.buildorder2.ValidatingOrderProductEditor
import fi.valrano.app.buildorder2.findPurchaseItemByOrderProductId
import fi.valrano.app.catalog.couponData
import fi.valrano.app.productselection.OrderProductsPresenter
import fi.valrano.app.productselection.ProductSelectionPresenter
import fi.valrano.app.productselection.ProductsRepository
import fi.valrano.app.productselection.SessionProvider
import fi.valrano.app.productselection.UserSessionHolder
import fi.valrano.app.validation.CouponProductProcessor
import fi.valrano.app.coupons2.OpeningHours
import fi.valrano.app.domain.model.CouponInformation
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.selectionhandlers.ChildItemChangeHandler
import fi.valrano.app.selectionhandlers.OrderProductDisplayModeHandler
import fi.valrano.app.selectionhandlers.ItemSelectionHandler
import fi.valrano.app.selectionhandlers.MealExtensionHandler
import fi.valrano.app.selectionhandlers.OptionalSpecifierHandler
import fi.valrano.app.selectionhandlers.ProductUpgradeHandler
import fi.valrano.app.order.Order
import fi.valrano.app.order.ProductNode
import fi.valrano.app.orderdisplay.OrderProductDescriber
import fi.valrano.app.purchase.products.model.CategoryInfo
import fi.valrano.app.selection.ConfigurationToggler
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.SharedPrefs
import fi.valrano.app.util2.classLazy

/**
 * One object implements every listener interface, so the selection view can send all of its item
 * callbacks here. purcaseConfigurationProvider is not kept as a field; it is used only to build
 * configurationState.
 */
class PurchaseProductsPresenter(
        private val preferences: SharedPrefs,
        private val selectPurchaseItemsController: ProductSelectionPresenter,
        private val availabilitiesProvider: SessionProvider,
        private val couponCategoryProvider: ProductsRepository,
        private val orderAccessor: OrderProductsPresenter,
        purcaseConfigurationProvider: UserSessionHolder,
        private val analyticsMetadataSource: AnalyticsMetadataSource
) :
        ProductSelectionView,
        ProductActionCallback,
        ProductCountListener,
        ProductInfoListener,
        MealExtensionListener,
        OptionalSpecifierListener,
        ProductChoiceListener,
        ProductSelectionListener,
        ProductUpgradeListener
{
    // -----------------------------------------------------------------------
    // Companion
    // -----------------------------------------------------------------------

    companion object {
        /**
         * Each log call below first checks the level, so message strings are only built when that
         * level is enabled.
         */
        private val logger: AppLogger by classLazy()
    }

    // -----------------------------------------------------------------------
    // Items and coupon category observers
    // -----------------------------------------------------------------------

    private val productUpgradeHandler =
            ProductUpgradeHandler(selectPurchaseItemsController, ::onOrderProductChanged)

    // This handler and the upgrade handler above get onOrderProductChanged as their callback, so
    // any change they make is written back to the order and the item is expanded again.
    private val mealExtensionHandler =
            MealExtensionHandler(selectPurchaseItemsController, ::onOrderProductChanged)

    // Item selection, child item and display mode handlers get only the controller, so their
    // changes do not go through onOrderProductChanged.
    private val itemSelectionHandler = ItemSelectionHandler(selectPurchaseItemsController)

    private val childItemChangeHandler = ChildItemChangeHandler(selectPurchaseItemsController)

    // The callback casts the changed item to ProductOrderItem before handing it on, because
    // onOrderProductChanged takes that type.
    private val optionalSpecifierHandler =
            OptionalSpecifierHandler(selectPurchaseItemsController) { onOrderProductChanged(it as ProductOrderItem) }

    // Used only by onProductSelected(OrderProduct.Id, ItemDisplayMode) to change how an order
    // product is displayed.
    private val orderProductDisplayModeHandler = OrderProductDisplayModeHandler(selectPurchaseItemsController)

    // Decides whether coupons are shown, receives the order in findAvailableItems, and is saved to
    // and restored from the Bundle with the view state.
    private val configurationState = CouponVisibility(purcaseConfigurationProvider)

    /**
     * Used to check coupon validity.
     */
    internal val couponOrderInfo: CouponProductProcessor by lazy {
        // The opening-hours flag is evaluated once, when this lazy value is first read, and is not
        // re-checked per validation. The lookup returns the first coupon entry with the given
        // sequence number (its limit, as CouponCategory.findByCouponId). It gives null when there is
        // no category or no match.
        CouponProductProcessor(
                { requireAvailabilities() },
                couponCategoryProvider.clubInfo?.let { OpeningHours.isOpen(it) } ?: false,
                { sequenceNumber: Int ->
                    getCouponCategory()?.coupons
                            ?.filterKeys { it.limit == sequenceNumber }
                            ?.entries
                            ?.firstOrNull()
                            ?.let { it.key to it.value }
                },
                { _: String? ->
                    getCouponCategory()?.fallbackItem
                },
                settings,
                analyticsMetadataSource
        )
    }

    /**
     * Editor through which coupon products are applied to the order, set up in [clearProducts].
     */
    private lateinit var orderEditor: OrderProductSource

    /**
     * The coupon category item, when one is shown.
     */
    private var categoryItem: CategoryPurchaseItem? = null

    // Becomes true the first time the prepaid notice is shown by this presenter. After that the
    // notice is shown every time, and the stored counter is not increased again.
    private var prepaidNoticeShown = false

    // Action to run when the "PREPAID_COUPON" message is dismissed. onDialogButton runs it once
    // and then clears it.
    private var prepaidDismissAction: (() -> Unit)? = null

    // -----------------------------------------------------------------------
    // init
    // -----------------------------------------------------------------------

    override fun clearProducts() {
        // A new editor is built on every call, wrapping the current order and using the coupon
        // processor as its only validator. It replaces any earlier editor. Reading couponOrderInfo
        // here creates the lazy processor if it does not exist yet.
        orderEditor = ValidatingOrderProductEditor(
                orderAccessor.currentOrder,
                listOf(couponOrderInfo)
        )

        // Stays null when coupons are hidden, and also when createCategoryItem finds no category
        // or no coupon whose products are all available.
        categoryItem = if (configurationState.shouldShowCoupons) createCategoryItem() else null
        // Runs after the category item exists, so items.itemAt can find the coupon view models
        // that match the order's coupon products.
        val result = applyAllCoupons()
        // A single error message covers every coupon product of the order that could not be
        // matched to an item.
        if (!result) {
            selectPurchaseItemsController.showErrorMessage(R.string.purchase_buildorder_selectedProductRemoved_message)
        }
    }

    /**
     * Creates the coupon category item when the current coupon category has items to show, and adds it with its
     * items to the purchase list.
     *
     * @return the created category item, or null if none was created
     */
    fun createCategoryItem(): CategoryPurchaseItem? =
            getCouponCategory()?.let { category: CouponCategory ->
                buildCouponItems(
                    category,
                    productTotals = productTotals,
                    orderPricing = getOrderPricing()
                ).takeIf { it.isNotEmpty() }?.let {
                    // The category item is created only when at least one coupon passes the
                    // availability filter. It is added to the list together with those coupon
                    // items.
                    CategoryPurchaseItem(category).also { categoryItem ->
                        items.addCategory(categoryItem, it)
                    }
                }
            }

    // onConfirm, onDismiss and onDialogResult all take this path. The result is false when the id
    // is not the shown category item's id, or when no item holds the first order product id.
    override fun onConfirm(categoryId: String, orderProductIds: List<OrderProduct.Id>): Boolean {
        return selectCategoryProducts(categoryId, orderProductIds)
    }

    // -----------------------------------------------------------------------
    // Selecting coupons
    // -----------------------------------------------------------------------

    /**
     * Applies the given [product] to a [CouponViewModel] and expands the item without refreshing the view.
     *
     * @see expandItem
     *
     * @return whether item was selected
    */
    fun selectCouponProduct(product: OrderProduct, item: CouponViewModel): Boolean {
        // Rejected items are reported through Assert and leave the item unchanged.
        if (!item.isSelectable) {
            Assert.failFormatted("Not allowed to select item: {}", item)
            return false
        }

        // The coupon data supplies the batch index that tells where in the coupon this product
        // belongs.
        val couponData = product.couponData
        if (couponData == null) {
            Assert.report("Missing batch product index on $product")
            return false
        }

        val batchIndex = couponData.batchProductIndex
        // Stops the same order product id from being selected twice for one item.
        if (item.orderProductIds.contains(product.orderProductId)) {
            Assert.report("Coupon product already selected for $item")
            return false
        }

        // The product is recorded at its batch index before the item's product id list is reset.
        item.setSelectedFlag(batchIndex, product)

        // After this the item holds only this product's id, and any earlier ids are dropped.
        item.products.apply {
            clear()
            add(product.orderProductId)
        }

        // Select the item
        item.isCouponSelected = true

        // No scroll or refresh here, because this runs while the order's coupons are applied in
        // bulk from clearProducts.
        expandItem(item, refreshView = false)
        return true
    }

    /**
     * @param product The coupon product to select
     * @param item The item of which [product] is part of
     *
     * @return whether product was selected successfully
     */
    fun selectSingleProductCoupon(product: OrderProduct, item: SingleProductCouponViewModel): Boolean {
        // The product must be the first product of the coupon
        Assert.check(product.couponData?.batchProductIndex == 0)

        // The current configuration is read first, because it is the base of the replacement
        // configuration built below.
        val configuration = item.configuration
        if (!item.isAvailable) {
            Assert.failFormatted("Not allowed to select item: {}", item)
            return false
        }

        // A product that is already selected counts as a failure, which makes applyAllCoupons
        // report the product as not matched.
        if (item.isProductSelected) {
            Assert.failFormatted("Coupon product already selected for %s", item)
            return false
        }

        // The new configuration combines the old one with the order product, so the item now
        // refers to that product.
        item.updateConfiguration(ProductConfiguration(configuration, product, true, true))

        // Expand the item
        selectPurchaseItemsController.addItem(item, false)

        // Connect the coupon id with product id
        item.products.apply {
            // As in selectCouponProduct, the item keeps exactly one order product id.
            clear()
            add(product.orderProductId)
        }

        return true
    }

    // -----------------------------------------------------------------------
    // Finding coupons and other coupon category items
    // -----------------------------------------------------------------------

    /**
     * @return whether item was expanded
     */
    fun expandCoupon(item: SelectableItem, couponItem: CouponViewModel, refreshView: Boolean): Boolean {
        // A selected multi-product coupon uses its own sub items. Any other item asks for the sub
        // items that belong to couponItem.
        val subItems = if (item.isSelected && item is CouponViewModel) {
            item.subItems
        } else {
            item.getSubItemsFor(couponItem)
        }
        // Because of the && short-circuit, updateSubItems is not called for an empty list.
        // isSelected is set only when the update reports success.
        val expanded = !subItems.isEmpty() && items.updateSubItems(item, subItems).also {
            if (it) {
                item.isSelected = true
            }
        }

        // The list scrolls to the item only when it actually expanded and the caller asked for a
        // view refresh.
        if (expanded && refreshView) {
            selectPurchaseItemsController.scrollToItem(item.itemId)
        }

        return expanded
    }

    // A null action means a later dismiss only clears the field. The tag "PREPAID_COUPON" is the
    // one onDialogButton checks.
    fun setPrepaidDismissAction(action: (() -> Unit)? = null) {
        prepaidDismissAction = action

        selectPurchaseItemsController.showMessage(
            R.string.purchase_preselection_view_coupon_prePaidOnly,
            "PREPAID_COUPON"
        )
    }

    // configurationState receives the order before validation. All invalid products are reported
    // in one error, and only the valid ones are returned.
    override fun findAvailableItems(order: Order): List<OrderProduct> {
        configurationState.setOrder(order)

        val result = couponOrderInfo.validate(order)
        val validItems = result.valid
        val invalidItems = result.invalid
        if (invalidItems.isNotEmpty()) {
            selectPurchaseItemsController.showInvalidProductsError(R.string.purchase_buildorder_argument_coupon_notFound, invalidItems)
        }
        return validItems
    }

    // The guard is needed because orderEditor is lateinit and is only set in clearProducts.
    fun configureCoupon(item: CouponViewModel, refreshView: Boolean) {
        if (!::orderEditor.isInitialized) {
            Assert.fail("orderEditor not initialized!")
            return
        }
        // Items that cannot be selected are ignored without any message.
        if (!item.isSelectable) {
            return
        }
        val configuration = item.configuration
        val wasSelected = item.isSelected
        // After isAvailable(toggler) runs, toggler.result is read. A null result counts as not
        // added.
        val toggler = ConfigurationToggler(TargetPath(arrayListOf(item.selection)))
        if (item.isAvailable(toggler)) {
            val result = toggler.result
            val added = result?.available ?: false
            if (added) {
                // A multi-product coupon is added once. Each of its product configurations becomes
                // one coupon product.
                Assert.check(configuration.count == 1)
                for (productConfiguration in configuration.products) {
                    val product = CouponOrderProductFactory.createCouponProduct(productConfiguration)
                    // When the controller refuses a product, availability is checked again with
                    // the toggler and the item is made unselectable. The method then returns
                    // before any notice, expansion or onOrderCleared.
                    if (!selectPurchaseItemsController.addProduct(orderEditor, product, item)) {
                        item.isAvailable(toggler)
                        item.selectable.set(false)
                        return
                    }
                }
            } else {
                // The toggle did not add the coupon, so the controller updates the item's products
                // in the order instead.
                selectPurchaseItemsController.updateOrderableItem(orderEditor, item)
            }
            // refreshView is passed as the notice's selected flag, so the prepaid notice is only
            // considered for refreshing calls. The item expands only when newly added, collapses
            // only when newly removed, and onOrderCleared always runs at the end.
            showPrepaidNoticeThen(added, refreshView, item.configuration) {
                if (added && !wasSelected) {
                    expandItem(item, refreshView)
                } else if (!added && wasSelected) {
                    selectPurchaseItemsController.handleExpandable(item)
                }
                orderAccessor.onOrderCleared()
            }
        } else {
            // A configuration the toggler rejects is only logged, and only when error logging is
            // enabled.
            if (logger.isErrorEnabled) {
                logger.log(LogLevel.ERROR, "Failed to configure $item with $configuration")
            }
        }
    }

    // This has the same flow as configureCoupon, but for coupons with a single product
    // configuration.
    fun configureSingleProductCoupon(item: SingleProductCouponViewModel, refreshView: Boolean) {
        if (!::orderEditor.isInitialized) {
            Assert.fail("orderEditor not initialized!")
            return
        }
        // Unavailable items are ignored without any message.
        if (!item.isAvailable) {
            return
        }
        val configuration = item.configuration
        val wasSelected = item.isSelected
        val toggler = ConfigurationToggler(
            TargetPath(arrayListOf(item.selection))
        )
        if (item.isAvailable(toggler)) {
            val result = toggler.result
            val added = result?.available ?: false
            if (added) {
                // count copies of the same configuration are added. For example, count 2 adds two
                // coupon products. With count 0 nothing is added, but added stays true.
                for (i in 1..configuration.count) {
                    val product = CouponOrderProductFactory.createCouponProduct(configuration)
                    if (!selectPurchaseItemsController.addProduct(orderEditor, product, item)) {
                        item.isAvailable(toggler)
                        // On a refused add this clears availableFlag, where configureCoupon clears
                        // selectable instead.
                        item.availableFlag.set(false)
                        return
                    }
                }
            } else {
                selectPurchaseItemsController.updateOrderableItem(orderEditor, item)
            }
            showPrepaidNoticeThen(added, refreshView, item.configuration) {
                if (added && !wasSelected) {
                    expandItem(item, refreshView)
                } else if (!added && wasSelected) {
                    selectPurchaseItemsController.handleExpandable(item)
                }
                orderAccessor.onOrderCleared()
            }
        }
    }

    // Rebuilds each coupon product with the id it already has and passes it to removeOrderProduct.
    // The result is true only if none of those calls returned null. The map runs over every
    // product, even after one returns null.
    fun isCouponUpdateValid(item: CouponViewModel): Boolean {
        if (!::orderEditor.isInitialized) {
            Assert.fail("orderEditor not initialized!")
            return false
        }
        val configurations = item.configuration.products
        // Configurations and ids are paired by position. For example, 3 configurations with 2 ids
        // fails here and returns false.
        if (item.orderProductIds.size != configurations.size) {
            Assert.fail("The number of coupon products doesn't match configuration count!")
            return false
        }

        val products = configurations.zip(item.orderProductIds).map { (configuration, orderProductId) ->
            CouponOrderProductFactory.createCouponProduct(configuration, orderProductId)
        }
        val updatedProducts = products.map { product ->
            orderEditor.removeOrderProduct(product)
        }
        return updatedProducts.all { it != null }
    }

    override fun onDismiss(categoryId: String, orderProductIds: List<OrderProduct.Id>): Boolean {
        return selectCategoryProducts(categoryId, orderProductIds)
    }

    // A single-product coupon must hold exactly one order product id before it can be rebuilt and
    // passed to removeOrderProduct.
    fun isSingleProductUpdateValid(item: SingleProductCouponViewModel): Boolean {
        if (!::orderEditor.isInitialized) {
            Assert.fail("orderEditor not initialized!")
            return false
        }
        val orderProductIds = item.products
        if (orderProductIds.size != 1) {
            Assert.report("item has invalid number of orderProductIds: ${orderProductIds.size}")
            return false
        }

        val product = CouponOrderProductFactory.createCouponProduct(
            item.configuration,
            orderProductIds.first()
        )
        return orderEditor.removeOrderProduct(product) != null
    }

    override fun onDialogResult(categoryId: String, orderProductIds: List<OrderProduct.Id>): Boolean {
        return selectCategoryProducts(categoryId, orderProductIds)
    }

    // The explicit super<ProductSelectionView> picks that interface's default. The configuration
    // state is then read from the same Bundle.
    override fun restoreState(inState: Bundle) {
        super<ProductSelectionView>.restoreState(inState)
        configurationState.restoreState(inState)
    }

    // This must write the same keys that restoreState reads, with configurationState added after
    // the view state.
    override fun saveState(outState: Bundle) {
        super<ProductSelectionView>.saveState(outState)
        configurationState.saveState(outState)
    }

    // Only the DISMISS button of the prepaid message is handled here. Its action runs at most
    // once. Any other dialog or button returns false so something else can handle it.
    override fun onDialogButton(tag: String?, button: DialogInfo.ButtonType?, description: Any?): Boolean {
        if (tag == "PREPAID_COUPON" && button == DialogInfo.ButtonType.DISMISS) {
            prepaidDismissAction?.invoke()
            prepaidDismissAction = null
            return true
        } else {
            return false
        }

    }

    // -----------------------------------------------------------------------
    // Creating and updating from existing models
    // -----------------------------------------------------------------------

    fun createPurchaseItem(
        couponInfo: CouponInformation,
        productConfigurations: List<ProductCategoryItem>,
        groupNumber: ProductNode?,
        categoryInfo: CategoryInfo,
        orderPricing: AvailabilityTextFormatter,
        productTotals: ProductDescriptionFormatter
    ): PurchaseItem {
        // With one product configuration the result is a single-product coupon at index 0. Two or
        // more configurations build a multi-product coupon.
        Assert.check(productConfigurations.isNotEmpty())
        val item = if (productConfigurations.size == 1) {
            // Single product coupon
            val configuration = ProductConfiguration(
                productConfigurations.first(),
                categoryInfo,
                couponInfo,
                groupNumber,
                0
            )
            SingleProductCouponViewModel.create(configuration, couponInfo, orderPricing, productTotals)
        } else {
            // Multi product coupon
            val configuration = MultiProductConfiguration.createFromCoupon(
                categoryInfo, couponInfo, productConfigurations, groupNumber
            )
            CouponViewModel.create(configuration, couponInfo, orderPricing, productTotals)
        }
        return item
    }

    // A coupon is left out if any of its products is unavailable. Items follow the iteration order
    // of category.coupons, and every item uses the category's fallbackItem as its group.
    fun buildCouponItems(
        category: CouponCategory,
        orderPricing: AvailabilityTextFormatter,
        productTotals: ProductDescriptionFormatter
    ): List<PurchaseItem> =
        category.coupons.asSequence().filter { (_, products) ->
            products.all { it.isAvailable }
        }.map { (couponInfo, productConfigurations) ->
            createPurchaseItem(
                couponInfo,
                productConfigurations,
                category.fallbackItem,
                category.categoryInfo,
                orderPricing,
                productTotals
            )
        }.toList()

    // This and the overrides below pass the callback straight to the matching handler.
    override fun onSpecifierSelected(specifierItem: MandatoryProductSpecifierItem) =
        optionalSpecifierHandler.onSpecifierSelected(specifierItem)

    // -----------------------------------------------------------------------
    // Updating selected items
    // -----------------------------------------------------------------------

    override fun onProductSelected(orderProductId: OrderProduct.Id, displayMode: ProductSelectionPresenter.ItemDisplayMode) {
        orderProductDisplayModeHandler.changeDisplayMode(orderProductId, displayMode)
    }

    override fun onOptionalChanged(specifierItem: OptionalProductSpecifierViewModel, selected: Boolean) =
        optionalSpecifierHandler.onOptionalChanged(specifierItem, selected)

    override fun onMealExtensionChanged(mealExtensionItem: MealExtensionViewModel, selected: Boolean) =
        mealExtensionHandler.onMealExtensionChanged(mealExtensionItem, selected)

    override fun onProductChosen(childItem: ChildProductViewModel) =
        childItemChangeHandler.onProductChosen(childItem)

    override fun onUpgradeSelected(productUpgradeItem: ProductUpgradeItem, isEnabled: Boolean) =
        productUpgradeHandler.onUpgradeSelected(productUpgradeItem, isEnabled)

    override fun onProductAction(item: ConfigurableProduct) =
        itemSelectionHandler.onProductAction(item)

    // Only the two coupon view model types can be written back to the order. Any other type fails
    // the assertion and returns false.
    fun updateProductOnOrder(orderable: ProductOrderItem): Boolean {
        return when (orderable) {
            is CouponViewModel ->
                isCouponUpdateValid(orderable)
            is SingleProductCouponViewModel ->
                isSingleProductUpdateValid(orderable)
            else -> {
                Assert.fail("Unknown coupon type observed, cannot updated product in order")
                false
            }
        }
    }

    // A dialog is shown only for the id of the category item that is currently shown.
    override fun onShowDialog(categoryId: String): Boolean {
        return isCategoryPrepaid(categoryId)
    }

    // Removing a single-product coupon goes through the same toggle path as selecting one, with a
    // view refresh.
    override fun onCouponRemoved(item: SingleProductCouponViewModel) {
        configureSingleProductCoupon(item, true)
    }

    // Only prepaid-only coupons are expected here. No action is given, so dismissing the message
    // only clears the stored action.
    override fun onProductAdded(item: CouponViewModel) {
        Assert.check(item.couponInformation.hasConstraint(CardRequirement.PREPAID_ONLY))
        setPrepaidDismissAction()
    }

    override fun onProductRemoved(item: CouponViewModel) {
        configureCoupon(item, true)
    }

    // A selected item collapses. An item with a chosen coupon product expands. Any other item
    // toggles through configureCoupon.
    override fun onProductChanged(item: CouponViewModel) {
        when {
            item.isSelected ->
                selectPurchaseItemsController.handleExpandable(item)
            item.isCouponSelected ->
                expandItem(item, refreshView = true)
            else ->
                configureCoupon(item, true)
        }
    }

    // This mirrors onProductChanged for single-product coupons, using isProductSelected as the
    // middle case.
    override fun onCouponSelected(item: SingleProductCouponViewModel) {
        when {
            item.isSelected ->
                selectPurchaseItemsController.handleExpandable(item)
            item.isProductSelected ->
                expandItem(item, refreshView = true)
            else ->
                configureSingleProductCoupon(item, true)
        }
    }

    // Coupon products are only expanded or collapsed here; the order is not changed.
    override fun onProductSelected(item: CouponProductViewModel) {
        if (!item.isSelected) {
            expandItem(item, refreshView = true)
        } else {
            selectPurchaseItemsController.handleExpandable(item)
        }
    }

    // The coupon information must exist and be prepaid-only, and then the prepaid message is shown
    // with no dismiss action.
    override fun onCouponUpdated(item: SingleProductCouponViewModel) {
        val couponInfo = item.configuration.couponInformation
        Assert.check(
                couponInfo != null &&
                        couponInfo.hasConstraint(CardRequirement.PREPAID_ONLY)
        )
        setPrepaidDismissAction()
    }

    // -----------------------------------------------------------------------
    // Applying selected coupons to order
    // -----------------------------------------------------------------------

    /**
     * Selects the coupon items matching the coupon products of the order.
     *
     * @return whether all coupon products were successfully selected
     */
    private fun applyAllCoupons(): Boolean {
        // The result is false as soon as any coupon product of the order cannot be matched to an
        // item and selected.
        Assert.check(orderAccessor.isEmpty)
        var success = true

        // Only order products whose category id is "COUPON_CATEGORY_ID" are matched to coupon
        // items.
        for (product in orderAccessor.products.filterIsInstance<OrderProduct>().asSequence().filter { it.categoryId == "COUPON_CATEGORY_ID" }) {
            val id = product.productId
            val sequenceNumber = product.couponData?.sequenceNumber

            // A product without coupon data has no sequence number, so no item is found for it and
            // it counts as a failure.
            val item = if (sequenceNumber != null) {
                items.itemAt(sequenceNumber)
            } else {
                null
            }

            if (item != null) {
                val selected = if (item is SingleProductCouponViewModel) {
                    if (logger.isDebugEnabled) {
                        logger.log(LogLevel.DEBUG, "Single-product coupon found for $id in coupon $sequenceNumber")
                    }
                    selectSingleProductCoupon(product, item)
                } else if (item is CouponViewModel) {
                    if (logger.isDebugEnabled) {
                        logger.log(LogLevel.DEBUG, "Coupon found for $id in coupon $sequenceNumber")
                    }
                    selectCouponProduct(product, item)
                } else {
                    if (logger.isWarnEnabled) {
                        logger.log(LogLevel.WARN, "Unknown coupon type found for $id in coupon $sequenceNumber.")
                    }
                    false
                }
                // A successful selection skips the success = false below. Every other path reaches
                // it.
                if (selected) {
                    continue
                }
            } else {
                if (logger.isWarnEnabled) {
                    logger.log(
                        LogLevel.WARN,
                        "Failed to find a coupon for product $id by sequence number $sequenceNumber"
                    )
                }
            }
            success = false
        }

        return success
    }

    /**
     * Filters the products of the item containing the given order products.
     * @return whether the item was found and updated
     */
    private fun refreshItemById(list: List<OrderProduct.Id>): Boolean {
        // Only the first id is used to find the item, and first() throws on an empty list. An item
        // that cannot filter its products counts as not found.
        val item = items.findPurchaseItemByOrderProductId(list.first()) as? ItemFilterCallback
        if (item == null) {
            logger.warn("Id not valid anymore. Performing full view model update.")
            return false
        }

        // The item keeps the products it can resolve through the order accessor.
        item.filterProducts(list) { orderProductId ->
            orderAccessor.findProduct(orderProductId)
        }

        if (item is SelectableItem) {
            if (item.isSelected) {
                expandItemAfterUpdate(item)
            }
        }

        // Runs only when the item was found, after its products are filtered and it is expanded
        // again.
        orderAccessor.onOrderCleared()
        return true
    }

    private fun expandItem(
            item: SelectableItem,
            refreshView: Boolean
    ): Boolean {
        if (logger.isTraceEnabled) {
            logger.log(LogLevel.TRACE, "Expanding item $item")
        }
        // The first ancestor that is a coupon decides how to expand, and the method returns its
        // result. Other types are skipped. If none is a coupon, the failure is reported and false
        // is returned.
        val superTypes = items.selfAndAncestors(item)
        for (couponItem in superTypes) {
            return when (couponItem) {
                is SingleProductCouponViewModel -> {
                    // Under a single-product coupon, the item itself is added through the
                    // controller rather than expanded as sub items.
                    selectPurchaseItemsController.addItem(item, refreshView)
                }
                is CouponViewModel -> {
                    expandCoupon(item, couponItem, refreshView)
                }
                else -> {
                    continue
                }
            }
        }
        Assert.report("Unable to expand $item")
        return false
    }

    // Re-expansion after an update never scrolls or refreshes the view.
    private fun expandItemAfterUpdate(item: SelectableItem) {
        expandItem(item, refreshView = false)
    }

    // Without a session, the assertion fails and an empty cache is returned, so coupon validation
    // can still run.
    private fun requireAvailabilities(): ProductAvailabilityCache =
            availabilitiesProvider.getSession() ?: run {
                Assert.fail("Availabilities missing!")
                ProductAvailabilityCache()
            }

    // -----------------------------------------------------------------------
    // Other internal methods
    // -----------------------------------------------------------------------

    fun getCouponCategory(): CouponCategory? = couponCategoryProvider.productCatalog

    // This and the getters below are read from the controller on each access and are not stored
    // here.
    private fun getOrderPricing(): AvailabilityTextFormatter = selectPurchaseItemsController.createAdapter()

    private val settings: OrderProductDescriber
        get() = selectPurchaseItemsController.createHeaderView()

    private val productTotals: ProductDescriptionFormatter
        get() = selectPurchaseItemsController.createFooterView()

    private val items: ProductHierarchy
        get() = selectPurchaseItemsController.itemCollection

    /**
     * Updates the changed item's products in the order and expands the item again when it is selected.
     */
    private fun onOrderProductChanged(item: ProductOrderItem) {
        // onOrderCleared runs only when the coupon products were written back. A selected item is
        // expanded again even when the write-back failed.
        Assert.check(item.isModifiable)
        if (updateProductOnOrder(item)) {
            orderAccessor.onOrderCleared()
        }

        if (item is SelectableItem) {
            if (item.isSelected) {
                expandItemAfterUpdate(item)
            }
        }
    }

    // -----------------------------------------------------------------------
    // State getters
    // -----------------------------------------------------------------------

    fun isCategoryPrepaid(categoryId: String) = categoryItem?.itemId == categoryId

    // Because of the short-circuit, refreshItemById runs only for the shown category item's id.
    private fun selectCategoryProducts(categoryId: String, orderProductIds: List<OrderProduct.Id>): Boolean =
        isCategoryPrepaid(categoryId) && refreshItemById(orderProductIds)

    // The callback shown runs right away unless a notice is needed. A notice is needed only when
    // the coupon was added, selected is true and the coupon is prepaid-only. In that case shown
    // waits for the message to be dismissed.
    fun showPrepaidNoticeThen(
            added: Boolean,
            selected: Boolean,
            product: ProductConfiguration2,
            shown: () -> Unit
    ) =
            if (added && selected) {
                val information = product.coupon
                if (information != null && information.hasConstraint(CardRequirement.PREPAID_ONLY)) {
                    // The count is kept in preferences, so it carries over between presenters.
                    val noticeCount = preferences.getInt("PBOC_prepaid_restriction_shown_times", 0)
                    // For example, a count of 2 shows the notice and stores 3. Later in the same
                    // presenter the notice shows again and the count stays 3. A new presenter that
                    // reads 3 skips the notice.
                    if (noticeCount < 3 || prepaidNoticeShown) {
                        setPrepaidDismissAction(shown)
                        if (!prepaidNoticeShown) {
                            preferences.edit()
                                    .putInt("PBOC_prepaid_restriction_shown_times", noticeCount + 1)
                                    .apply()
                        }
                        prepaidNoticeShown = true
                    } else {
                        // The notice limit has been reached, so the follow-up action runs without
                        // a message.
                        shown.invoke()
                    }
                } else {
                    shown.invoke()
                }
            } else {
                // Nothing was added, or the call did not ask for a refresh, so no notice is
                // checked.
                shown.invoke()
            }

}
