package fi.valrano.app.purchase.confirmation

import fi.valrano.app.availability.Product
import fi.valrano.app.cards.PaymentMethodType
import fi.valrano.app.catalog.couponData
import fi.valrano.app.common.ItemsProvider
import fi.valrano.app.domain.model.order.product.BundleBackedSettings
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.getValue
import fi.valrano.app.domain.model.order.product.setValue
import fi.valrano.app.order.ProductNode
import fi.valrano.app.purchase.payment.PaymentMethodModel
import fi.valrano.app.util2.Assert

/**
 * Stored in the child's bundle-backed settings. ConfirmationDataSource reads the same key, so both
 * places must change together.
 */
private var OrderChildProduct.possibleProductUpgrade: PossibleProductUpgrade? by BundleBackedSettings.ParcelableSetting(
    "confirmation_view_possible_upgrade",
    `PossibleProductUpgrade$$Parcelable`::class.java,
)

/**
 * Returns the possible upgrade stored on this child, or null when none was found.
 */
fun OrderChildProduct.findPossibleUpgrade(): PossibleProductUpgrade? = possibleProductUpgrade

/**
 * Stores a possible upgrade on every child without an upgrade whose counterpart in [product]
 * offers one. An earlier selection of the upgrade is kept.
 */
private fun ItemsProvider.applyPossibleUpgrades(product: Product) {
    for (currentProduct in items as List<OrderChildProduct>) {
        // Children are matched by group number and product id.
        val child = product.findChild(currentProduct.groupNumber, currentProduct.productId)
        // Children that already have an upgrade are skipped. An upgrade stored earlier is
        // replaced, but its selection is carried over.
        if (currentProduct.hasUpgrade.not() && child != null && child.hasUpgrade()) {
            val upgradeWasSelected = currentProduct.possibleProductUpgrade?.isSelected ?: false
            currentProduct.possibleProductUpgrade = PossibleProductUpgrade.create(child, upgradeWasSelected)
        }
    }
}

/**
 * Two or more methods give false, even if each of them is eligible.
 */
fun PaymentMethodModel.isCashOrCardPayment(): Boolean {
    return methods.size == 1 &&
        (
            methods.contains(PaymentMethodType.CASH) ||
                methods.contains(PaymentMethodType.CREDIT_CARD) ||
                methods.contains(PaymentMethodType.GOOGLE_PAY)
            )
}

/**
 * Applies the possible upgrades of the coupon's first product and of the meal extension.
 */
fun OrderProduct.applyCouponUpgrades(
    findCoupon: (sequenceNumber: Int) -> Pair<*, List<Product>?>?,
    findMealExtension: (categoryId: String?) -> ProductNode?,
): OrderProduct {
    val sequenceNumber = couponData?.sequenceNumber
    // Without a sequence number the coupon can't be looked up, so the product stays as it is.
    if (sequenceNumber == null) {
        Assert.fail("Missing coupon data")
        return this
    }

    // Only the coupon's first product is used; a missing coupon or product list applies nothing.
    findCoupon(sequenceNumber)?.second?.firstOrNull()?.let { applyPossibleUpgrades(it) }

    // Looked up by the product's category; nothing is applied when the product has no meal
    // extension.
    findMealExtension(categoryId)?.let { extension ->
        mealExtension?.applyPossibleUpgrades(extension)
    }

    return this
}

/**
 * Applies the possible upgrades of the found product and of the meal extension.
 */
fun OrderProduct.applyProductUpgrades(
    findProduct: OrderProduct.() -> Product?,
    findMealExtension: (categoryId: String?) -> ProductNode?,
): OrderProduct {
    // Upgrades are stored on the children in place; this is returned for chaining.
    findProduct()?.let { applyPossibleUpgrades(it) }

    findMealExtension(categoryId)?.let { extension ->
        mealExtension?.applyPossibleUpgrades(extension)
    }

    return this
}
