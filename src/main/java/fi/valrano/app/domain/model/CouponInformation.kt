/*
 * Describes a purchasable coupon that acts as a multi-product with a base price. Besides the
 * coupon's identity and products, it holds the price, currency and scale, from which a priced
 * amount is computed once at construction. The secondary constructor builds one from a Coupon. It
 * takes limit from couponSequenceNumber and scale from batchSize, and starts with no preconfigured
 * products.
 */
package fi.valrano.app.domain.model

import fi.valrano.app.bonus.CardRequirement
import fi.valrano.app.domain.model.coupon.Coupon
import fi.valrano.app.domain.model.coupon.CouponProduct
import fi.valrano.app.domain.model.order.IMultiProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.Pricer
import java.math.BigDecimal
import org.parceler.Parcel

@Parcel
class CouponInformation(
    val couponId: String,
    @JvmField val name: String,
    val limit: Int,
    val preconfiguredProducts: List<OrderProduct>,
    val price: BigDecimal,
    val currencyCode: String,
    val defaultProduct: CouponProduct,
    val scale: Int,
    val constraints: List<CardRequirement?>
) : IMultiProduct, Pricer.BasePriceHolder {
    constructor(coupon: Coupon, price: BigDecimal) : this(
        coupon.id,
        coupon.name,
        coupon.couponSequenceNumber,
        emptyList(),
        price,
        coupon.price.currencyCode,
        coupon.defaultProduct,
        coupon.batchSize,
        coupon.constraints
    ) {
    }

    /**
     * This initializer runs after the constructor properties are set, so it sees price,
     * currencyCode and scale. Parceler's read goes through the primary constructor, so this value
     * is recomputed rather than parcelled.
     */
    private val optionalPrice =
        Pricer.allocatePrice(MonetaryAmount.create(price, currencyCode), this.scale)

    override val amount: OptionalMonetaryAmount
        get() = optionalPrice

    override fun getName(): String = name

    fun hasConstraint(constraint: CardRequirement): Boolean = constraints.contains(constraint)

    /**
     * True only when the default product carries a meal extension.
     */
    fun hasDefaultProduct() =
        defaultProduct.mealExtension != null
}
