/*
 * Row model for a coupon that grants several products. create builds it and runs refresh at once,
 * so availability, selectable, price and description are filled before first use. Later changes to
 * the configuration's products go through isAvailable, setSelectedFlag or filterProducts, and each
 * of these ends in refresh. Its sub items are CouponProductViewModel rows built from the same
 * configuration.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.availability3.Labeled
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder.ProductDescriptionFormatter
import fi.valrano.app.buildorder2.ItemFilterCallback
import fi.valrano.app.buildorder2.ProductSelectionViewModel
import fi.valrano.app.buildorder2.PurchaseItemType
import fi.valrano.app.buildorder2.PurchaseRestriction
import fi.valrano.app.buildorder2.PurchaseSelectable
import fi.valrano.app.buildorder2.PurchaseSubitem
import fi.valrano.app.domain.model.CouponInformation
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.selection.ConfigurationOperation
import fi.valrano.app.util2.Assert

/**
 * View model for a coupon that grants several products (a multi-product configuration). It holds
 * one order product id per product of the coupon once the coupon is in the order.
 */
class CouponViewModel private constructor(
    configuration: MultiProductConfiguration,
    val couponInformation: CouponInformation,
    private val availabilityTextProvider: AvailabilityTextFormatter,
    private val restrictionTextProvider: ProductDescriptionFormatter?
) : PurchaseItem, SelectableItem, ProductOrderItem, PurchaseSelectable, ItemFilterCallback {

    /**
     * The check is by reference (===), so an equal but separate CouponInformation fails it.
     */
    init {
        // The configuration must carry this very coupon.
        Assert.check(configuration.multiProduct === couponInformation)
    }

    /**
     * Only this class reassigns the property, but setSelectedFlag and filterProducts replace
     * entries of its products list in place.
     */
    var configuration: MultiProductConfiguration = configuration
        private set

    override val type = PurchaseItemType.COUPON

    override val itemId = PurchaseItem.generateId()

    override val name: ObservableField<String> = ObservableField(couponInformation.name)

    /**
     * The coupon's limit serves as its sequence number, as for single-product coupons.
     */
    val sequenceNumber: Int
        get() = couponInformation.limit

    val imageProvider: Labeled = couponInformation.defaultProduct

    override var isSelected: Boolean = false

    /**
     * Set once the coupon's products are in the order.
     */
    var isCouponSelected: Boolean = false

    /**
     * Filled from outside through this mutable list; orderProductIds exposes the same list as
     * read-only.
     */
    override val products: MutableList<OrderProduct.Id> = mutableListOf()

    val orderProductIds: List<OrderProduct.Id>
        get() = products

    val availability = ProductSelectionViewModel(availabilityTextProvider)

    val price = ObservableField<String>()

    val description = ObservableField<String>()

    val selectable = ObservableBoolean()

    val isSelectable: Boolean
        get() = selectable.get()

    /**
     * Coupons are targeted by their sequence number, which is the limit.
     */
    override fun getSelection(): PurchaseRestriction = CouponTarget(sequenceNumber)

    override fun contains(target: PurchaseRestriction) = target.supportsConfiguration(configuration)

    /**
     * The operation is applied to the configuration, and the observable fields are refreshed only
     * when it succeeds.
     */
    override fun isAvailable(operation: ConfigurationOperation): Boolean =
        configuration.applyOperation(operation).also { if (it) refresh() }

    /**
     * Restores the coupon product at [batchIndex] from [orderProduct] of the order.
     */
    fun setSelectedFlag(batchIndex: Int, orderProduct: OrderProduct) {
        // The entry is replaced rather than changed: a new ProductConfiguration is built from the
        // old one and the order product, with both flags true.
        configuration.products[batchIndex] = ProductConfiguration(configuration.products[batchIndex], orderProduct, true, true)
        refresh()
    }

    override fun filterProducts(
        products: List<OrderProduct.Id>,
        completionCallback: (OrderProduct.Id) -> OrderProduct?
    ) {
        // Each id is matched to the coupon product at its position; an id not in the order is
        // reported and the configuration is kept.
        Assert.checkMessage(products.size == configuration.products.size, "All coupon products must be re-configured together!")
        // Example with three coupon products and ids a, b, c: if b is missing from the order,
        // index 0 has already been replaced from a, indexes 1 and 2 keep their configuration, and
        // refresh is skipped.
        products.forEachIndexed { index, id ->
            val orderProduct = completionCallback(id)
            if (orderProduct == null) {
                Assert.report("No product found in order with id $id")
                return
            }
            configuration.products[index] = ProductConfiguration(configuration.products[index], orderProduct, true, true)
        }
        refresh()
    }

    /**
     * One sub item per coupon product, in the coupon's product order.
     */
    override val subItems: List<PurchaseSubitem>
        get() = configuration.products.mapIndexed { index, product ->
            PurchaseSubitem(CouponProductViewModel(product, index, availabilityTextProvider))
        }

    /**
     * Recomputes every derived field from the configuration: the availability map, whether the
     * coupon is selectable, and the price summed over all products, selected or not.
     */
    private fun refresh() {
        availability.bind(configuration.buildAvailabilityMap())
        selectable.set(configuration.state.isAvailableOnly)
        price.set(configuration.sumAmount(onlySelected = false).format())
        // Without a restriction formatter, the description is left as it was.
        restrictionTextProvider?.let { description.set(it.describeProductCounts(configuration)) }
    }

    override fun toString(): String =
        "CouponViewModel(sequenceNumber=$sequenceNumber, name=${name.get()}, isSelected=$isSelected)"

    companion object {
        /**
         * The only way to build one, since the constructor is private; refresh runs right after
         * construction.
         */
        fun create(
            configuration: MultiProductConfiguration,
            couponInformation: CouponInformation,
            availabilityTextProvider: AvailabilityTextFormatter,
            restrictionTextProvider: ProductDescriptionFormatter?
        ): CouponViewModel =
            CouponViewModel(configuration, couponInformation, availabilityTextProvider, restrictionTextProvider)
                .apply { refresh() }
    }
}
