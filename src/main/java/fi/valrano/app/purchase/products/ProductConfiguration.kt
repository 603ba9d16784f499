/*
 * Models one configurable product in a purchase, tracking its prices, quantity, selected child
 * products per group and an optional meal extension. Each constructor fills the plain fields first
 * and then calls initialize, which sets prices and builds children and the extension either from
 * catalogue defaults or from an existing order product. Pricing is delegated to Pricer, which
 * walks this configuration, its discount holder and, through parent2, the extension only while it
 * is selected. Availability is gathered from the product, each child and a selected extension,
 * then collapsed by withAvailability into a single value ranked by a fixed priority.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.TextDefaults
import fi.valrano.app.availability.Product
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.availability.ProductGroup
import fi.valrano.app.availability.ProductWithUpgrade
import fi.valrano.app.availability3.Availability
import fi.valrano.app.buildorder2.AvailabilityMap
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.CouponInformation
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.sumAmounts
import fi.valrano.app.order.ProductNode
import fi.valrano.app.purchase.products.model.CategoryInfo
import fi.valrano.app.selection.ConfigurationOperation
import fi.valrano.app.util2.Assert

class ProductConfiguration : BaseProductConfiguration, Pricer.Chargeable {
    /**
     * Builds a fresh configuration from the catalogue with the default count range; with no order
     * product, initialize takes the default-children path.
     */
    constructor(
        product:         ProductCategoryItem,
        categoryInfo:    CategoryInfo,
        coupon:          CouponInformation?,
        node:            ProductNode?,
        groupNumber:     Int?        = null,
        countRange:      IntRange    = TextDefaults.range
    ): super(product)
    {
        this.product     = product
        this.categoryInfo = categoryInfo
        this.couponInformation = coupon
        this.groupNumber  = groupNumber
        this.countRange   = countRange

        initialize(product, node, orderProduct = null, selectDefaults = true)
    }

    /**
     * Copies a configuration and reloads it from an order product; extension is copied before
     * initialize runs, so initFromOrderProduct keeps it unless the order carries its own meal
     * extension.
     */
    constructor(
        sourceConfiguration: ProductConfiguration,
        orderProduct: OrderProduct,
        selected: Boolean,
        selectDefaults: Boolean
    ): super(sourceConfiguration.product, orderProduct)
    {
        product       = sourceConfiguration.product
        price         = sourceConfiguration.price
        basePrice     = sourceConfiguration.basePrice
        couponInformation = sourceConfiguration.couponInformation
        _count        = sourceConfiguration._count
        countRange    = sourceConfiguration.countRange
        extension     = sourceConfiguration.extension
        categoryInfo  = sourceConfiguration.categoryInfo
        groupNumber   = sourceConfiguration.groupNumber
        isSelected    = selected

        initialize(product, sourceConfiguration.extension?.getProduct(), orderProduct, selectDefaults)
    }

    /**
     * Builds from an order product with no coupon and the default count range.
     */
    constructor(
        product: ProductCategoryItem,
        categoryInfo: CategoryInfo,
        node: ProductNode?,
        orderProduct: OrderProduct,
        groupNumber: Int?,
        selected: Boolean,
        selectDefaults: Boolean
    ): super(product, orderProduct)
    {
        this.product      = product
        this.categoryInfo = categoryInfo
        this.couponInformation = null
        this.groupNumber  = groupNumber
        this.isSelected   = selected
        this.countRange   = TextDefaults.range
        initialize(product, node, orderProduct, selectDefaults)
    }

    val product: ProductCategoryItem
    val categoryInfo: CategoryInfo
    val couponInformation: CouponInformation?
    override fun getCoupon(): CouponInformation? = couponInformation
    val groupNumber: Int?
    val countRange: IntRange
    /**
     * Read by isFixed and written by setSelectable, so the two always mirror each other.
     */
    var isSelected: Boolean = false
    private val subConfigurations: MutableList<ChildProductConfiguration> = mutableListOf()

    override val items: List<ChildProductConfiguration> get() = subConfigurations
    val children: List<ChildProductConfiguration> get() = subConfigurations

    override fun getSubConfigurations(): List<ProductConfiguration2> = subConfigurations

    override fun isFixed(): Boolean = isSelected

    override fun setSelectable(selectable: Boolean) {
        isSelected = selectable
    }

    /**
     * Stays absent in EUR only until initialize calls setPrices during construction.
     */
    override var price: OptionalMonetaryAmount = AbsentMonetaryAmount("EUR")
        private set
    override var basePrice: OptionalMonetaryAmount = AbsentMonetaryAmount("EUR")
        private set
    /**
     * Starts at 1; the pricing getters assert it never drops below 1.
     */
    private var _count: Int = 1
    override fun getCount(): Int = _count

    private var extension: MealExtensionConfiguration? = null
    override fun getParent(): MealExtensionConfiguration? = extension

    /**
     * Returns the extension only while it is selected, so an unselected extension is left out of
     * pricing through parent2.
     */
    val activeExtension: MealExtensionConfiguration?
        get() = if (isExpandable) extension else null

    override val parent2: Pricer.Chargeable? get() = activeExtension

    override val discount: Pricer.BasePriceHolder? get() = coupon

    override fun canUpgrade(): Boolean = false

    override fun isUpgraded(): Boolean = false

    /**
     * Only an attempt to upgrade throws; clearing the flag is accepted as a no-op.
     */
    override fun setUpgraded(upgraded: Boolean) { if (upgraded) throw UnsupportedOperationException() }

    override fun isExpandable(): Boolean {
        val extension = extension
        return extension != null && extension.isSelected
    }

    override fun setLocked(locked: Boolean) {
        // With an extension, locking just selects or deselects it; without one, only locking
        // throws, so unlocking is always accepted.
        extension?.run { isSelected = locked } ?: run { if (locked) throw UnsupportedOperationException() }
    }

    /**
     * Always false while a coupon is present, whatever the children report.
     */
    override fun isChanged(): Boolean =
        hasNoCoupon && (subConfigurations.any { it.isChanged() } || super.isChanged())


    /**
     * Multiplies the selection's base price by the count, for example 4.50 with a count of 2 gives
     * 9.00.
     */
    val totalPriceWithCount: OptionalMonetaryAmount get() {
        val amount = basePriceOfSelection
        Assert.check(_count >= 1)
        return amount.map { it * _count.toBigDecimal() }
    }

    val totalAmount: MonetaryAmount get() {
        Assert.check(_count >= 1)
        return priceAmount * _count.toBigDecimal()
    }

    val basePriceOfSelection: OptionalMonetaryAmount get() = Pricer.calculatePrice(this)
    val priceAmount: MonetaryAmount get() = Pricer.calculateUnitPrice(this)

    override val presentPrice: MonetaryAmount
        get() = specifiers.sumAmounts(price.currencyCode) { productSpecifier ->
            productSpecifier.optionalPrice.fold(productSpecifier.price, { it })
        }

    override val quantityAmount: MonetaryAmount
        get() = specifiers.sumAmounts(price.currencyCode) { it.price }

    /**
     * True when this product, any child, or a selected extension or any of its children is marked
     * multiple.
     */
    val isComplete: Boolean get() = when {
        isMultiple                           -> true

        subConfigurations.any { it.isMultiple } -> true

        extension?.run { isSelected && (isMultiple || children.any { it.isMultiple }) } ?: false -> true

        else                                    -> false
    }

    /**
     * Pairs each group with the order child that has the same group number. A missing order child
     * discards every child added so far and rebuilds all groups from defaults, while an
     * unresolvable product empties the children and stops.
     */
    fun selectChildren(product: ProductCategoryItem, groups: List<ProductGroup>, orderChildren: List<OrderChildProduct>, selected: Boolean)
    {
        for (group: ProductGroup in groups) {
            val groupNumber = group.groupNumber

            val orderChild = orderChildren.find { it.groupNumber == groupNumber }

            if (orderChild == null) {
                Assert.failFormatted("Not able to find child in group %d for order product %s", groupNumber, productId)
                subConfigurations.clear()
                addChildrenFromGroups(product, selected)
                return
            }

            val productOption: ProductWithUpgrade? =
                    group.findByProductId(orderChild.productId)
                    ?: run {
                        logger.error("Tried to select non-existing child product {}", orderChild)
                        addPart(ProductLookupError.MissingChildProduct(orderChild))
                        group.selectProduct(selected)
                    }

            if (productOption == null) {
                Assert.failFormatted("No able to add child configuration for group #%d", groupNumber)
                subConfigurations.clear()
                return
            }

            val childConfiguration = ChildProductConfiguration(productOption, orderChild)
            subConfigurations.add(childConfiguration)
        }
    }

    override fun getDescription(): String? = null

    /**
     * Picks the first restriction present in fixed priority order, so a map holding both
     * AGE_RESTRICTED and TEMPORARILY_OUT_OF_STOCK yields AGE_RESTRICTED, and builds a new map for
     * this configuration from that single value.
     */
    fun withAvailability(availabilities: AvailabilityMap): AvailabilityMap {
        val availability =
            when {
                availabilities.hasAvailability(Availability.NOT_ORDERABLE)           -> Availability.NOT_ORDERABLE
                availabilities.hasAvailability(Availability.AGE_RESTRICTED)          -> Availability.AGE_RESTRICTED
                availabilities.hasAvailability(Availability.NOT_IN_SELECTION)        -> Availability.NOT_IN_SELECTION
                availabilities.hasAvailability(Availability.TEMPORARILY_OUT_OF_STOCK) -> Availability.TEMPORARILY_OUT_OF_STOCK
                availabilities.hasAvailability(Availability.SALE_TIME_RESTRICTED)    -> Availability.SALE_TIME_RESTRICTED
                else                                                                 -> Availability.AVAILABLE
            }

        return AvailabilityMap.fromProducts(availability, this, this.product)
    }

    /**
     * Merges this product's own availability, each child's state and, only when the extension is
     * selected, the extension's state.
     */
    fun buildAvailability(): AvailabilityMap {
        val availabilityMap = AvailabilityMap()
        val mySelfAvailability = AvailabilityMap.fromProducts(unavailabilityReason, this, this.product)
        availabilityMap.merge(mySelfAvailability)

        val childAvailabilities = subConfigurations.map { it.state }

        for (childAvailability in childAvailabilities) {
            availabilityMap.merge(childAvailability)
        }

        val extension = extension

        if (isExpandable && extension != null) {
            availabilityMap.merge(extension.state)
        }

        return availabilityMap
    }

    val availability: AvailabilityMap get() {
        val availabilityMap = buildAvailability()

        // Products in this category are forced to NOT_ORDERABLE, which then outranks every other
        // restriction in withAvailability; getState skips this check.
        if (product.categoryInfo.categoryId == "UNIQUE_ID_FOR_OTHER_PRODUCTS_CATEGORY") {
            availabilityMap.merge(AvailabilityMap.fromProducts(Availability.NOT_ORDERABLE, this, this.product))
        }

        return withAvailability(availabilityMap)
    }

    override fun getState(): AvailabilityMap =
        withAvailability(buildAvailability())

    /**
     * The new count must lie within countRange, which the catalogue and order constructors set to
     * the default range.
     */
    override fun setCount(newValue: Int) {
        Assert.check(newValue in countRange)
        _count = newValue
    }

    val hasNoCoupon: Boolean get() = coupon == null

    /**
     * With a coupon, the coupon decides whether it has a default product; otherwise the product's
     * meal-extension availability decides.
     */
    override fun isDiscounted(): Boolean =
        coupon?.hasDefaultProduct() ?: product.isMealExtensionAvailable

    /**
     * Returns the operation's own result when the target path resolves, and false after logging
     * when it does not.
     */
    fun applyOperation(operation: ConfigurationOperation): Boolean =
         operation.targetPath.let { path ->
            findConfiguration(path)?.let(operation::apply)
                ?: run {
                    logger.error("Failed to find configuration with path {}", path)
                    false
                }
        }

    /**
     * Adds one child per group whose default selection resolves; a group without one is skipped,
     * so the children can be fewer than the groups.
     */
    fun addChildrenFromGroups(product: ProductCategoryItem, selected: Boolean) {
        for (group in product.groups) {
            val productOption = group.selectProduct(selected)

            if (productOption == null) {
                Assert.failFormatted("No able to add child configuration for group #%d", group.groupNumber)
                continue
            }

            val productConfiguration = ChildProductConfiguration(productOption)
            subConfigurations.add(productConfiguration)
        }
    }

    fun initFromProduct(categoryInfo: CategoryInfo, node: ProductNode?) {
        addChildrenFromGroups(product, true)

        // A default extension is created only when the product counts as discounted and a node is
        // available.
        if (isDiscounted && node != null)
            extension = MealExtensionConfiguration(node, categoryInfo, coupon)
    }

    fun initFromOrderProduct(
        orderProduct: OrderProduct,
        node: ProductNode?,
        categoryInfo: CategoryInfo,
        selectDefaults: Boolean
    ) {
        val product = product
        // selectDefaults is passed as the selected flag, so it also drives the default fallbacks
        // inside selectChildren.
        selectChildren(product, product.groups, orderProduct.items, selectDefaults)
        val extensionProduct = orderProduct.mealExtension

        if (isDiscounted && node != null) {
            when {
              // An extension stored in the order replaces any copied one and is then selected
              // through setLocked.
              extensionProduct != null -> {
                  extension = MealExtensionConfiguration(node, extensionProduct, categoryInfo, selectDefaults)
                  setLocked(true)
              }

              // Without an order extension, a default one is created only when none was copied
              // from a source configuration.
              extension == null -> extension = MealExtensionConfiguration(node, categoryInfo, coupon)
            }
        }
        else if (extensionProduct != null)
            // The order has an extension, but this product is not discounted or has no node, so
            // the extension is dropped.
            logger.warn("Could not configure meal extension for product {}", this.product)
    }

    fun initialize(
        product: Product,
        node: ProductNode?,
        orderProduct: OrderProduct?,
        selectDefaults: Boolean
    ) {
        // Passes the product's price then its discount, so price holds product.discount and
        // basePrice holds product.price.
        setPrices(product.price, product.discount)
        val categoryInfo = categoryInfo

        // A null order product means a fresh catalogue configuration; otherwise children and the
        // extension are restored from the order.
        if (orderProduct == null)
            initFromProduct(categoryInfo, node)
        else
            initFromOrderProduct(orderProduct, node, categoryInfo, selectDefaults)
    }

    /**
     * As in MealExtensionConfiguration: the product's price is the base of the unit price
     * (priceAmount), its base price that of the base price of the selection.
     */
    fun setPrices(productPrice: OptionalMonetaryAmount, productBasePrice: OptionalMonetaryAmount) {
        price = productBasePrice
        basePrice = productPrice
    }

    /**
     * Read only from the product itself; buildAvailability merges in the children and the
     * extension separately.
     */
    val unavailabilityReason: Availability
        get() = product.availability
}
