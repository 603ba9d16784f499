/*
 * Builds and prices a meal-extension configuration. Either constructor stores the product and
 * category, records prices, and then fills children with one ChildProductConfiguration per product
 * group. Those children come from an existing order's MealExtension when one is given, and
 * otherwise from each group's default selection. Totals are sums over the inherited specifiers in
 * the currency of the unit price. getState merges the product's own availability with every
 * child's into one AvailabilityMap and then picks a single state by priority. The configuration
 * has no parent and a fixed count of one, and several setters throw for values it cannot
 * represent.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.buildorder2.AvailabilityMap
import fi.valrano.app.availability3.Availability
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.CouponInformation
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.MealExtension
import fi.valrano.app.domain.model.specifiers.ProductSpecifier
import fi.valrano.app.domain.model.sumAmounts
import fi.valrano.app.order.ProductNode
import fi.valrano.app.purchase.products.model.CategoryInfo
import fi.valrano.app.util2.Assert

class MealExtensionConfiguration : BaseProductConfiguration, Pricer.Chargeable {

  /**
   * Rebuilds the configuration from an ordered meal extension: children follow the order's
   * per-group product choices, the default-selection flag comes from the caller, and no coupon is
   * stored.
   */
  constructor(
    product: ProductNode
    , orderProductMealExtension: MealExtension
    , categoryInfo: CategoryInfo
    , preselectDefaultChildren: Boolean
  ) : super(product, null)
  {
    this.product = product
    // These placeholders in the product's currencies give the fields a value before setPrices
    // replaces them with product.price and product.discount.
    unitPrice = AbsentMonetaryAmount.FACTORY.of(product.price.currencyCode)
    unitBasePrice = AbsentMonetaryAmount.FACTORY.of(product.discount.currencyCode)
    this.categoryInfo = categoryInfo
    this.couponInformation = null
    setPrices(product.price, product.discount)
    initChildren(product, orderProductMealExtension, preselectDefaultChildren)
  }

  /**
   * Starts a fresh configuration from the product alone, always with default children preselected,
   * and keeps the coupon that isDiscounted and getCoupon consult.
   */
  constructor(
    product: ProductNode
    , categoryInfo: CategoryInfo
    , couponInformation: CouponInformation?
  ) : super(product)
  {
    this.product = product
    unitPrice = AbsentMonetaryAmount.FACTORY.of(product.price.currencyCode)
    unitBasePrice = AbsentMonetaryAmount.FACTORY.of(product.discount.currencyCode)
    this.categoryInfo = categoryInfo
    this.couponInformation = couponInformation
    initChildren(product, orderProductMealExtension = null, preselectDefaultChildren = true)
  }

  val children : MutableList<ChildProductConfiguration> = mutableListOf()

  private var selected: Boolean = false
  private val product: ProductNode
  private var unitPrice: OptionalMonetaryAmount
  private var unitBasePrice: OptionalMonetaryAmount
  private var selectedCoupon: CouponInformation? = null
  private val categoryInfo: CategoryInfo
  private val couponInformation: CouponInformation?

  override fun isDiscounted(): Boolean {
    // The coupon's hasDefaultProduct answer takes precedence, and the product's selectability is
    // used only when there is no coupon.
    return couponInformation?.hasDefaultProduct() ?: product.isSelectable()
  }

  override val items: List<ChildProductConfiguration>
    get() = children

  override val parent2: Pricer.Chargeable?
    get() = null

  override val presentPrice: MonetaryAmount get() {
    // Sums the specifiers with BasePriceSelector, in the currency of the unit price set from
    // product.price.
    val allSpecs = specifiers
    return allSpecs.sumAmounts(getPrice2().currencyCode, BasePriceSelector)
  }

  /**
   * Picks each specifier's amount for presentPrice by calling fold on optionalPrice, with price
   * and AmountIdentity as the two arguments.
   */
  private object BasePriceSelector : (ProductSpecifier) -> OptionalMonetaryAmount {
    override fun invoke(productSpecifier: ProductSpecifier): OptionalMonetaryAmount {
      return productSpecifier.optionalPrice.fold(productSpecifier.price, AmountIdentity)
    }

    private object AmountIdentity : (MonetaryAmount) -> MonetaryAmount {
      override fun invoke(it: MonetaryAmount): MonetaryAmount {
        return it
      }
    }
  }

  /**
   * Used by quantityAmount; it takes the specifier's price directly and never consults
   * optionalPrice.
   */
  private object PriceSelector : (ProductSpecifier) -> OptionalMonetaryAmount {
    override fun invoke(specifier: ProductSpecifier): OptionalMonetaryAmount {
      return specifier.price
    }
  }

  override val quantityAmount: MonetaryAmount get() {
    val allSpecs = specifiers
    return allSpecs.sumAmounts(getPrice2().currencyCode, PriceSelector)
  }

  private fun initChildren(
    product: ProductNode
    , orderProductMealExtension: MealExtension?
    , preselectDefaultChildren: Boolean
  ) {
    setPrices(product.price, product.discount)

    // The presence of an order extension decides whether children copy an existing order or start
    // from each group's defaults.
    if (orderProductMealExtension == null) {
      addDefaultChildren(product, preselectDefaultChildren)
    } else {
      addChildrenFromExtension(product, orderProductMealExtension, preselectDefaultChildren)
    }
  }

  /**
   * Adds one child per product group in group order. A group with no product to select reports
   * through Assert and, if that call returns, is skipped, so children can end up shorter than
   * product.children.
   */
  private fun addDefaultChildren(product: ProductNode, preselectDefaultChildren: Boolean) {
    for (productGroup in product.children) {
      val defaultProduct = productGroup.selectProduct(preselectDefaultChildren)
      if (defaultProduct != null) {
        val config = ChildProductConfiguration(defaultProduct)
        children.add(config)
      } else {
        Assert.failFormatted("No able to add child configuration for group #%d", productGroup.groupNumber)
      }
    }
  }

  private fun addChildrenFromExtension(
    product: ProductNode
    , orderProductMealExtension: MealExtension
    , preselectDefaultChildren: Boolean
  ) {

    val assert = Assert

    for (itemGroup in product.children) {
      val groupNumber = itemGroup.groupNumber
      // Only the first order child with this group number is used; any others with the same number
      // are ignored.
      val correspondingChildFromOrder = orderProductMealExtension.childProducts.firstOrNull { it.groupNumber == groupNumber }

      if (correspondingChildFromOrder == null) {
        assert.report("Not able to find child in group $groupNumber for order product $productId")
        // Let this child product to be selected with default selection.

        val defaultProduct = itemGroup.selectProduct(preselectDefaultChildren)
        if (defaultProduct != null) {
          val config = ChildProductConfiguration(defaultProduct)
          children.add(config)
        } else {
          assert.report("No able to add child configuration for group #${itemGroup.groupNumber}")
          // Clearing before returning means a failed group leaves no children at all rather than a
          // partial list.
          children.clear()
          return
        }

        // Skips the id lookup below, which needs a matching order child.
        continue
      }

      val matchingGroupChild =
        itemGroup.findByProductId(correspondingChildFromOrder.productId)
          // Fall back to the default selection when the ordered child is not found in this group.
          ?: run {
              logger.error("Tried to select non-existing child product {}", correspondingChildFromOrder)
              itemGroup.selectProduct(preselectDefaultChildren)
          }

      if (matchingGroupChild != null) {
        // Built with the order child even when the group product came from the default-selection
        // fallback above.
        val configuration = ChildProductConfiguration(matchingGroupChild, correspondingChildFromOrder)
        children.add(configuration)
      } else {
        Assert.failFormatted("No able to add child configuration for group #%d", groupNumber)
        children.clear()
        return
      }

    }

  }

  /**
   * Returns the amount set from the first setPrices argument, which is product.price from the
   * constructors and is the same value getPrice2 exposes.
   */
  override val basePrice: OptionalMonetaryAmount
    get() = unitPrice

  /**
   * Merges this product's availability, every child's state and, when upgraded, the parent's state
   * into one map, then reduces it to a single Availability for this product.
   */
  override fun getState(): AvailabilityMap {

    // Combined availability map for combination of self and children
    val availabilityMap = AvailabilityMap()

    // Let's merge the ProductNode for availability & category
    availabilityMap.merge( AvailabilityMap.fromProducts(getProductAvailability(), this, product) )

    // Now let's check availability of the children
    children.map { it.getState() }.forEach { availabilityMap.merge(it) }

    // Include the parent's availability when the parent is selected
    val parentConfig = getParent()
    if (isUpgraded() && parentConfig != null) {
      availabilityMap.merge(parentConfig.getState())
    }

    // Deduce the actual availability-state of this item
    val availability =
      when {
        // The checks run in priority order, so the first restriction present wins. A map holding
        // both TEMPORARILY_OUT_OF_STOCK and SALE_TIME_RESTRICTED yields TEMPORARILY_OUT_OF_STOCK,
        // and only a map with none of the four yields AVAILABLE.
        availabilityMap.hasAvailability(fi.valrano.app.availability3.Availability.AGE_RESTRICTED)           -> fi.valrano.app.availability3.Availability.AGE_RESTRICTED
        availabilityMap.hasAvailability(fi.valrano.app.availability3.Availability.NOT_IN_SELECTION)         -> fi.valrano.app.availability3.Availability.NOT_IN_SELECTION
        availabilityMap.hasAvailability(fi.valrano.app.availability3.Availability.TEMPORARILY_OUT_OF_STOCK) -> fi.valrano.app.availability3.Availability.TEMPORARILY_OUT_OF_STOCK
        availabilityMap.hasAvailability(fi.valrano.app.availability3.Availability.SALE_TIME_RESTRICTED)     -> fi.valrano.app.availability3.Availability.SALE_TIME_RESTRICTED
        else                                                                                            -> fi.valrano.app.availability3.Availability.AVAILABLE
      }

    // Combine the deduced availability with this product and its category
    return AvailabilityMap.fromProducts(availability, this, product)
  }

  /**
   * Being public, this lets callers re-price after construction. basePrice and getPrice2 read the
   * first argument, and price reads the second.
   */
  fun setPrices(productPrice: OptionalMonetaryAmount, productBasePrice: OptionalMonetaryAmount) {
    unitPrice = productPrice
    unitBasePrice = productBasePrice
  }

  /**
   * Returns the amount set from the second setPrices argument, which the constructors take from
   * product.discount.
   */
  override val price: OptionalMonetaryAmount
    get() = unitBasePrice

  /**
   * Unlocking is accepted and does nothing; locking throws.
   */
  override fun setLocked(locked: Boolean) {
    if (locked) {
      throw UnsupportedOperationException()
    }
  }

  fun getProductAvailability(): Availability {
    return product.availability
  }

  override fun canUpgrade(): Boolean {
    return false
  }

  var isSelected: Boolean
    get() = selected
    set(value) {
      selected = value
    }

  /**
   * A single flag serves as both the selected and the fixed state, and setSelectable writes that
   * same flag.
   */
  override fun isFixed(): Boolean = isSelected

  override fun setSelectable(selectable: Boolean) {
    isSelected = selectable
  }

  override fun getSubConfigurations(): List<ProductConfiguration2> {
    return children
  }

  /**
   * The count is always one, and setCount throws for every value, including one.
   */
  override fun getCount() = 1
  override fun setCount(count: Int) {
    throw UnsupportedOperationException()
  }
  override fun getDescription(): String? = null

  override val discount: CouponInformation?
    get() = selectedCoupon

  override fun getParent(): MealExtensionConfiguration? = null
  override fun isUpgraded(): Boolean =  getParent()?.selected == true

  /**
   * Because getParent returns null here, deselecting does nothing and selecting throws.
   */
  override fun setUpgraded(selected: Boolean) {
    if (getParent() != null) {
      getParent()!!.selected = selected
    } else if (selected) {
      throw UnsupportedOperationException()
    }
  }

  override fun isExpandable() = false

  fun getProduct(): ProductNode = product

  fun getPrice2(): OptionalMonetaryAmount = unitPrice
  override fun getCoupon(): CouponInformation? = couponInformation

}
