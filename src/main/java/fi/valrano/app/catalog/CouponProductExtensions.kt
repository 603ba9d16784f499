/*
 * Stores coupon data and a prepaid-only payment flag on an OrderProduct as delegated extension
 * properties, which are read from and written to the product's bundle under fixed keys.
 */
package fi.valrano.app.catalog

import fi.valrano.app.domain.model.CouponProductData
import fi.valrano.app.domain.model.`CouponProductData$$Parcelable`
import fi.valrano.app.domain.model.order.product.BundleBackedSettings
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.getValue
import fi.valrano.app.domain.model.order.product.setValue
import fi.valrano.app.util2.hasKey

// Extension properties stored in the order product's bundle.
val couponDataKey = BundleBackedSettings.ParcelableSetting("coupon_data", `CouponProductData$$Parcelable`::class.java)
val paymentConstraintKey = BundleBackedSettings.BooleanSetting("payment_constraint_prepaid_only")
var OrderProduct.couponData: CouponProductData? by couponDataKey
var OrderProduct.paymentConstraintPrepaidOnly: Boolean? by paymentConstraintKey

/**
 * Checks the same literal key that couponDataKey uses, so the two must change together.
 */
fun OrderProduct.hasCouponData(): Boolean {
    return this.bundle.hasKey("coupon_data")
}
