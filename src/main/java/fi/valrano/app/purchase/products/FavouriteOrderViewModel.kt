/*
 * Models a whole favourite order in the purchase list. It wraps a MultiProductConfiguration built
 * from the same FavouriteOrder instance. refresh copies the configuration's ordering state,
 * product-count text, availability map and summed amount into observable fields; it runs at
 * construction, after a successful isAvailable, and after each replacement in filterProducts.
 * collectItems turns available configurations into FavouriteOrderProductViewModel children,
 * pairing the n-th available configuration with products[n]. It appends an alcohol notification
 * when ordering is allowed.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder.ProductDescriptionFormatter
import fi.valrano.app.buildorder.ScreenState
import fi.valrano.app.buildorder2.ItemFilterCallback
import fi.valrano.app.buildorder2.PurchaseItemType
import fi.valrano.app.buildorder2.PurchaseRestriction
import fi.valrano.app.buildorder2.PurchaseSelectable
import fi.valrano.app.buildorder2.PurchaseSubitem
import fi.valrano.app.buildorder2.ProductSelectionViewModel
import fi.valrano.app.domain.model.order.FavouriteOrder
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.selection.ConfigurationOperation
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy

class FavouriteOrderViewModel(
    val configuration: MultiProductConfiguration,
    val favouriteOrder: FavouriteOrder,
    private val availabilityTextProvider: AvailabilityTextFormatter,
    private val availabilityProvider: ProductDescriptionFormatter?
) : PurchaseItem, ScreenState, PurchaseSelectable, ItemFilterCallback, ProductOrderItem, SelectableItem {

    val logger: AppLogger by classLazy()

    val busyState = ObservableBoolean()
    override val type = PurchaseItemType.FAVOURITE_ORDER
    override val itemId = favouriteOrder.id
    override val name = ObservableField(favouriteOrder.name)
    /**
     * Position n holds the order product id for the n-th available configuration, as paired in
     * collectItems; productsForPath and filterProducts look ids up by position.
     */
    override val products: MutableList<OrderProduct.Id> = ArrayList()
    var reordering = false
    var reconfiguring = false

    val summary = ObservableField<String>()

    /**
     * Built from the map at construction and rebound with a fresh map on every refresh.
     */
    val availabilityState =
        ProductSelectionViewModel(
            textProvider = availabilityTextProvider,
            product = configuration.buildAvailabilityMap()
        )
    /**
     * Evaluated once, so selectable and notAvailable keep their initial value and are never
     * updated by refresh.
     */
    private val active = configuration.buildAvailabilityMap().isAvailableOnly
    val selectable = ObservableBoolean(active)
    val allowedToOrder = ObservableBoolean()
    val allowedToOrderText = ObservableField<String>()

    /**
     * This block must stay after allowedToOrder, allowedToOrderText, availabilityState and
     * summary, because refresh writes all of them and initializers run in declaration order.
     */
    init {
        // Identity check: the configuration must have been built from this exact FavouriteOrder
        // object.
        Assert.check(configuration.multiProduct === favouriteOrder)
        refresh(configuration)
    }

    val notAvailable = ObservableBoolean(!active)
    private val favourite = favouriteOrder.previousOrder

    private fun refresh(config: MultiProductConfiguration) {
        isAllowedToOrder = config.state.isAvailableOnly
        // Without a provider, allowedToOrderText is never set and stays null.
        availabilityProvider?.let {
            allowedToOrderText.set(it.describeProductCounts(config))
        }
        availabilityState.bind(config.buildAvailabilityMap())
        summary.set(config.sumAmount(true, true).format())
    }

    /**
     * Each replacement triggers its own refresh, so replacing three products refreshes three
     * times.
     */
    private fun replaceProduct(i: Int, product: OrderProduct) {
        configuration.products[i] =
            ProductConfiguration(configuration.products[i], product, true, true)
        refresh(configuration)
    }

    override var isSelected: Boolean
        get() = busyState.get()
        set(value) {
            busyState.set(value)
        }

    val isSelectable: Boolean
        get() = selectable.get()

    fun isActive() = favourite

    /**
     * Delegates to applyOperation and refreshes observable state only when it returns true; on
     * false nothing is refreshed.
     */
    override fun isAvailable(operation: ConfigurationOperation): Boolean {
        return configuration.applyOperation(operation).also {
            if (it) {
                refresh(configuration)
            }
        }
    }

    var isAllowedToOrder: Boolean
        get() = allowedToOrder.get()
        set(value) {
            allowedToOrder.set(value)
        }

    /**
     * Only the first FavouriteOrderProductTarget in the path is used. For example, a target with
     * productIndex 1 returns listOf(products[1]). If no such target exists, an error is logged and
     * the result is empty.
     */
    override fun productsForPath(targetPath: TargetPath): List<OrderProduct.Id> {
        return targetPath.targets.firstOrNull { it is FavouriteOrderProductTarget }
            ?.let { it as? FavouriteOrderProductTarget }
            ?.let {
                listOf(products[it.productIndex])
            } ?: run {
            if (logger.isErrorEnabled) {
                logger.log(
                    LogLevel.ERROR, "Unable to find " +
                            "FavouriteOrderProductTarget in the targetPath: $targetPath"
                )
            }
            emptyList()
        }
    }

    override fun getSelection(): PurchaseRestriction =
        FavouriteOrderTarget(favouriteOrder.id)

    /**
     * isAllowedToOrder is forced to true first, but each replaceProduct call refreshes it from the
     * configuration state. It stays true only when no product is replaced. Unknown ids are logged
     * and skipped. A missing product stops the loop, while replacements already made remain.
     */
    override fun filterProducts(
        orderProductIds: List<OrderProduct.Id>,
        findOrderProduct: (OrderProduct.Id) -> OrderProduct?
    ) {
        isAllowedToOrder = true
        configuration.setSelectable(true)
        for (id in orderProductIds) {
            val index = products.indexOf(id)
            if (index == -1) {
                if (logger.isErrorEnabled) {
                    logger.log(LogLevel.ERROR, "Trying to reconfigure non-existing order product: $id ")
                }
                continue
            }
            val product = findOrderProduct(id)
            if (product == null) {
                Assert.fail("No product found in order with id $id")
                return
            }
            replaceProduct(index, product)
        }
    }

    /**
     * index counts only available configurations, while i is the raw position. With configurations
     * [A available, B unavailable, C available] and products [p0, p1], A becomes productIndex 0,
     * configurationIndex 0, p0, first; C becomes productIndex 1, configurationIndex 2, p1.
     * Available configurations beyond products.size are dropped.
     */
    fun collectItems(existingItems: List<PurchaseItem>): List<PurchaseSubitem> {
        Assert.check(isModifiable)
        Assert.check(configuration.products.size >= products.size)

        var index = 0

        val subitems = configuration.products.asSequence().mapIndexedNotNull { i, producti ->
            if (producti.availability.isAvailableOnly && index < products.size) {
                val newSubitem = FavouriteOrderProductViewModel.Factory
                    .create(
                        producti,
                        index,
                        i,
                        products[index],
                        availabilityTextProvider,
                        availabilityProvider,
                        index == 0
                    )
                // Selection carries over from the existing item at the same product position, and
                // only a carried-over selection expands the child's sub items.
                val subItems =
                    if ((existingItems.getOrNull(index) as? SelectableItem)?.isSelected == true) {
                        newSubitem.isSelected = true
                        newSubitem.getSubItemsFor(this)
                    } else {
                        emptyList()
                    }
                index++
                PurchaseSubitem(newSubitem, subItems)
            } else {
                null
            }
        }

        // Notification items are appended after the product items.
        return (subitems + createHeaderItems()).toList()
    }

    /**
     * No existing items are passed, so no child is selected or expanded.
     */
    override val items: List<PurchaseSubitem>
        get() = collectItems(emptyList())

    /**
     * Empty when no notification applies to the configuration or when ordering is not allowed.
     */
    private fun createHeaderItems(): List<PurchaseSubitem> {
        return AlcoholNotificationItem.fromMultiProductConfiguration(configuration)?.let {
            if (isAllowedToOrder) {
                listOf(PurchaseSubitem(it))
            } else {
                null
            }
        } ?: emptyList()
    }

    override val subItems: List<PurchaseSubitem>
        get() = createHeaderItems()

    /**
     * Matching is decided by the restriction itself against the whole configuration.
     */
    override fun contains(target: PurchaseRestriction): Boolean {
        return target.supportsConfiguration(configuration)
    }
}
