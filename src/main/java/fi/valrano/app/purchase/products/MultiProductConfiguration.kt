/*
 * Groups several product configurations under one coupon or favourite order so they can be priced,
 * searched and checked as one configuration. Instances come only from the two companion factories,
 * which turn each source product into a ProductConfiguration with a position index. Path lookups
 * enter at findConfiguration, which matches the head of a TargetPath against this object and hands
 * the rest to a matching child. Availability, deficiencies and the chargeable item list are all
 * rebuilt on each call from the current products list.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.buildorder2.AvailabilityMap
import fi.valrano.app.domain.model.CouponInformation
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.FavouriteOrder
import fi.valrano.app.domain.model.order.IMultiProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.specifiers.ProductSpecifier
import fi.valrano.app.domain.model.sumAmounts
import fi.valrano.app.order.ProductNode
import fi.valrano.app.purchase.products.model.CategoryInfo
import fi.valrano.app.selection.ConfigurationOperation
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy

class MultiProductConfiguration private constructor(
    val multiProduct: IMultiProduct,
    private val currencyCode: String,
    products: List<ProductConfiguration>
) : ProductConfiguration2, Pricer.Chargeable  {

    /**
     * Defaults to false; isFixed and isSelectable both report this one flag, and only
     * setSelectable changes it.
     */
    private var selectable: Boolean = false

    private var parent: Pricer.Chargeable? = null

    /**
     * A mutable copy of the constructor list; every derived value and path lookup reads it on each
     * call, so edits show up at once.
     */
    val products: MutableList<ProductConfiguration> = products.toMutableList()

    /**
     * These four amounts are zero in the source's currency and never reassigned; basePrice,
     * presentPrice, quantityAmount and price return them.
     */
    private val basePriceValue: OptionalMonetaryAmount = MonetaryAmount.zero(currencyCode)
    private val basePriceAmount: OptionalMonetaryAmount = MonetaryAmount.zero(currencyCode)
    private val priceWithDiscount: OptionalMonetaryAmount = MonetaryAmount.zero(currencyCode)
    private val deposit: OptionalMonetaryAmount = MonetaryAmount.zero(currencyCode)

    override fun getCount(): Int = 1

    /**
     * Children are charged only without a coupon: when discount is null the products whose
     * state.isAvailableOnly holds are returned, otherwise the list is empty.
     */
    override val items: List<Pricer.Chargeable> get() {
        return if (discount == null) {
            products.filter { it.state.isAvailableOnly }
        } else emptyList()
    }

    /**
     * onlySelected keeps products whose state.isAvailableOnly holds, and onlyAvailable keeps those
     * whose availability.isAvailableOnly holds; priceAmount is summed in this configuration's
     * currency. For example, amounts 2.00, 3.00 and 1.50 where only the last fails the state check
     * give 5.00 with onlySelected and 6.50 without it.
     */
    fun sumAmount (
        onlySelected: Boolean,
        onlyAvailable: Boolean = false
    ): MonetaryAmount {
        Assert.checkMessage(getCount() == 1, "Only single multi-product configuration allowed.")
        return products
            .filter { !onlySelected || it.state.isAvailableOnly }
            .filter { !onlyAvailable || it.availability.isAvailableOnly }.sumAmounts (currencyCode) { it.priceAmount }
    }

    /**
     * A found configuration gets the operation applied and its result returned; a missing one is
     * reported and yields false.
     */
    fun applyOperation(operation: ConfigurationOperation): Boolean {
        val configuration: ProductConfiguration2? = findConfiguration(operation.targetPath)
        return if (configuration != null) {
            operation.apply(configuration)
        } else {
            Assert.report("No configuration found with path ${operation.targetPath}")
            false
        }
    }

    /**
     * Only the first child that supports the path head is searched, and it receives the whole path
     * because its own findConfiguration checks and strips that head again; if it returns null, no
     * later child is tried.
     */
    fun findInChildren(path: TargetPath): ProductConfiguration2? {
        return products.firstOrNull { path.first.supportsConfiguration(it) }?.findConfiguration(path)
    }

    val multiProductValue: IMultiProduct
        get() = multiProduct

    val configurations: List<ProductConfiguration>
        get() = products

    override val basePrice: OptionalMonetaryAmount get() = basePriceValue

    /**
     * Merges each product's state into a fresh map, which stays empty when there are no products;
     * buildAvailabilityMap does the same with each product's availability.
     */
    override fun getState(): AvailabilityMap {
        val availability = AvailabilityMap()
        products.forEach { availability.merge(it.state) }
        return availability
    }

    override fun isFixed(): Boolean = selectable

    fun isSelectable(): Boolean = selectable

    override fun setSelectable(value: Boolean) {
        this.selectable = value
    }

    override fun getCoupon(): CouponInformation? {
        return multiProduct as? CouponInformation
    }

    override val discount: CouponInformation? get() = getCoupon()

    override fun setCount(count: Int) {
        throw UnsupportedOperationException()
    }

    override val price: OptionalMonetaryAmount get() = deposit

    override fun getProductName(): String {
        return multiProduct.name
    }

    override fun getRemovedParts(): List<RemovedProductPart> {
        return emptyList()
    }

    override val configurationDeficiencies: List<ProductLookupError> get() {
        return products.flatMap { it.configurationDeficiencies }
    }

    override fun canUpgrade(): Boolean = false

    override fun getSubConfigurations(): List<ProductConfiguration> {
        return products
    }

    override fun getDescription(): String? = null

    override val presentPrice: OptionalMonetaryAmount get() = basePriceAmount

    override val quantityAmount: OptionalMonetaryAmount get() = priceWithDiscount

    override fun isDiscounted(): Boolean = false

    /**
     * For a path [A, B] where A supports this object, the rest [B] goes to findInChildren, which
     * picks the child supported by B; a one-element path that matches returns this, and a
     * non-matching head returns null.
     */
    override fun findConfiguration(targetPath: TargetPath): ProductConfiguration2? {
        val currentRestriction = targetPath.first
        val nextPath = targetPath.rest()

        return if (currentRestriction.supportsConfiguration(this)) {
            when (nextPath.isEmpty) {
                true -> this
                false -> findInChildren(nextPath)
            }
        } else {
            null
        }
    }

    override fun isExpandable(): Boolean = false

    override fun isUpgraded(): Boolean = false

    override fun getParent(): MealExtensionConfiguration? = null

    /**
     * Only reverting is accepted; marking the configuration as upgraded throws.
     */
    override fun setUpgraded(upgraded: Boolean) {
        when (upgraded) {
            true -> throw UnsupportedOperationException()
            false -> {
                // Reverting is a no-op at this level
            }
        }
    }

    override fun getSpecifiers(): List<ProductSpecifier> {
        return emptyList()
    }

    override fun getActiveSpecifiers(): List<ProductSpecifier> {
        return emptyList()
    }

    override fun getAvailableSpecifiers(): List<ProductSpecifier> {
        return emptyList()
    }

    override fun setLocked(locked: Boolean) {
        when (locked) {
            true -> throw UnsupportedOperationException()
            false -> {
                // Unlocking is a no-op at this level
            }
        }
    }

    override val parent2: Pricer.Chargeable? get() = parent

    fun buildAvailabilityMap(): AvailabilityMap {
        val availability = AvailabilityMap()
        products.forEach { availability.merge(it.availability) }
        return availability
    }

    companion object {
        private val lazyLogger: Lazy<AppLogger> = classLazy()

        /**
         * The coupon becomes the wrapped multi-product and supplies the currency, so discount is
         * non-null and items is empty for the result; each item becomes a child indexed by its
         * list position.
         */
        fun createFromCoupon(categoryInfo: CategoryInfo, couponInformation: CouponInformation, products: List<ProductCategoryItem>, comparator: ProductNode?): MultiProductConfiguration {
            return MultiProductConfiguration(
                couponInformation,
                couponInformation.currencyCode,
                products.mapIndexed { index, product -> ProductConfiguration(product, categoryInfo, couponInformation, comparator, index) }
            )
        }

        /**
         * Entries with a null value are logged as a warning when warnings are enabled, and are
         * then dropped. Indices count all entries before filtering, so for entries [X to null, Y
         * to a product] Y gets index 1.
         */
        fun createFromFavouriteOrder(category: CategoryInfo, favouriteOrder: FavouriteOrder, comparator: ProductNode?): MultiProductConfiguration {
            return MultiProductConfiguration(
                favouriteOrder,
                favouriteOrder.currencyCode,
                favouriteOrder.products.entries.mapIndexed { index, entry ->
                    entry.value?.let { ProductConfiguration(it, category, comparator, entry.key, index, false, false) }
                        ?: run {
                            logger.takeIf { it.isWarnEnabled }?.log(LogLevel.WARN, "No product ${entry.key} in favourite order ${favouriteOrder.name} found")
                            null
                        }
                }.filterNotNull()
            )
        }

        val logger: AppLogger
            get() = lazyLogger.value
    }
}
