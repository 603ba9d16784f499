/*
 * Builds the coupon domain model from a Coupon2 transfer object and a currency code, and makes it
 * parcelable through Parceler. The secondary constructor copies scalar fields directly and hands
 * prices, products and constraints to companion helpers. toProducts converts only the first DTO
 * product into a one-element list, with its children, upgrades and optional meal extension.
 * toUpgrades and toConstraints turn nested lists and flags into domain values, and every monetary
 * amount is tagged with the one currency code passed in.
 */
package fi.valrano.app.domain.model.coupon

import fi.valrano.app.bonus.CardRequirement
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.model.Coupon2
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.Assert
import org.joda.time.DateTime
import org.parceler.Parcel

@Parcel
data class Coupon(
    val id: String,
    val couponSequenceNumber: Int,
    val couponNumber: String,
    val batchSize: Int,
    val max: Int,
    val name: String,
    val basePrice: OptionalMonetaryAmount,
    val price: OptionalMonetaryAmount,
    val validityEndTime: DateTime,
    val creationTime: DateTime,
    val restaurantId: Int,
    val bannerId: Int?,
    val viewProperties: CouponViewProperties?,
    val productAlternatives: List<CouponProduct>,
    val constraints: List<CardRequirement>,
    val countryCode: String
) {
    /**
     * Coupon does not store the currency code itself; it is baked into every amount and passed on
     * to the CouponProduct.
     */
    constructor(dto: Coupon2, currencyCode: String) : this(
        id = dto.id,
        couponSequenceNumber = dto.couponSequenceNumber,
        couponNumber = dto.couponNumber,
        batchSize = dto.batchSize,
        max = dto.max,
        name = dto.name,
        basePrice = OptionalMonetaryAmount.factory.ofNullableDecimal(dto.basePrice, currencyCode),
        price = OptionalMonetaryAmount.factory.ofNullableDecimal(dto.price, currencyCode),
        validityEndTime = dto.validEndTime.dateTime,
        creationTime = dto.creationTime.dateTime,
        restaurantId = dto.restaurantId,
        bannerId = dto.bannerId,
        viewProperties = CouponViewProperties.fromDto(dto.viewProperties),
        productAlternatives = toProducts(dto, currencyCode),
        constraints = toConstraints(dto.constraints),
        countryCode = dto.countryCode
    )

    /**
     * Throws IndexOutOfBoundsException if productAlternatives is empty; a coupon built from a DTO
     * holds exactly one product here.
     */
    val defaultProduct: CouponProduct get() = productAlternatives[0]

    /**
     * Plain list membership; for a coupon built from a DTO it is true when that requirement's flag
     * was set.
     */
    fun hasConstraint(constraint: CardRequirement) =
        constraints.contains(constraint)

    companion object {
        // Requires dto.products to be non-empty; products after the first are ignored.
        private fun toProducts(dto: Coupon2, currencyCode: String): List<CouponProduct> {
            val products = dto.products
            val product = products[0]
            val children = product.children
            // Joined with the default separator, so children named Fries and Cola give "Fries,
            // Cola".
            val groupNames = children.filterNotNull().joinToString { productChildDTO -> productChildDTO.name }
            val childList = ArrayList<CouponProductChild>(children.size)
            for (child in children) {
                childList += CouponProductChild(
                    child.name, ProductId(child.productId), child.productNumber, child.groupNumber
                )
            }
            val upgrades = product.upgrades
            val upgradeList = toUpgrades(upgrades, currencyCode)
            // Inside run, this.children and this.upgrades need the this. prefix, because the outer
            // product's local vals children and upgrades would otherwise shadow the extension's
            // own members.
            val mealExtension = product.mealExtension?.run {
                Assert.checkMessage(upgradeList.isEmpty(), "Meal extension not allowed together with normal upgrades!")

                CouponProductMealExtension(
                    text,
                    MonetaryAmount.create(additionalPrice, currencyCode),
                    ProductId(productId),
                    this.children.map { child ->
                        CouponProductChild(
                            child.name, ProductId(child.productId), child.productNumber, child.groupNumber
                        )
                    },
                    toUpgrades(this.upgrades, currencyCode)
                )
            }
            return mutableListOf(
                CouponProduct(
                    product.name,
                    ProductId(product.productId),
                    product.productNumber,
                    currencyCode,
                    groupNames,
                    childList,
                    upgradeList,
                    mealExtension,
                    product.productImageUrl
                )
            )
        }

        private fun <T> MutableList<T>.addIf(condition: Boolean, element: T) {
            if (condition) {
                add(element)
            }
        }

        // Each upgrade gets its zero-based position as index, so the third DTO upgrade becomes
        // index 2; the target list is presized to the input size.
        private fun toUpgrades(upgrades: List<Coupon2.CouponProduct2.CouponProductUpgrade2>, currencyCode: String) =
            upgrades.mapIndexedTo(ArrayList<CouponProductCustomization>(upgrades.size)) { i, u ->
                CouponProductUpgrade(
                    i,
                    u.upgradeText,
                    MonetaryAmount.create(u.additionalPrice, currencyCode),
                    ProductId(u.upgradedProductId),
                    u.upgradedProductName,
                    ProductId(u.upgradeableProductId)
                )
            }

        // Capacity two covers both flags, and PREPAID_ONLY always comes before MUST_REGISTER, so
        // prepaidOnly false with mustRegister true yields just [MUST_REGISTER].
        private fun toConstraints(constraintsDto: Coupon2.CouponConstraints) =
            ArrayList<CardRequirement>(2).also { list ->
                list.addIf(constraintsDto.prepaidOnly, CardRequirement.PREPAID_ONLY)
                list.addIf(constraintsDto.mustRegister, CardRequirement.MUST_REGISTER)
            }
    }
}
