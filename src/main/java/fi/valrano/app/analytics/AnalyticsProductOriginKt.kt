/*
 * Records a ProductOrigin on an OrderProduct through a bundle-backed parcelable setting, so the
 * origin is kept with the product's own settings. The setter is private, so code outside this file
 * writes the origin only through setAnalyticsProductOriginIfAbsent, and the first origin recorded
 * is never replaced.
 */
package fi.valrano.app.analytics

import fi.valrano.app.domain.model.order.product.BundleBackedSettings
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.getValue
import fi.valrano.app.domain.model.order.product.setValue
import fi.valrano.app.purchase.ProductOrigin
import fi.valrano.app.purchase.`ProductOrigin$$Parcelable`

private val analyticsOriginKey = BundleBackedSettings.ParcelableSetting(
  "EXTRA_AMS_ANALYTICS_PRODUCT_ORIGIN",
  `ProductOrigin$$Parcelable`::class.java,
)

var OrderProduct.analyticsProductOrigin: ProductOrigin? by analyticsOriginKey
  private set

fun OrderProduct.setAnalyticsProductOriginIfAbsent(productOrigin: ProductOrigin) {
  if (analyticsProductOrigin == null) {
    analyticsProductOrigin = productOrigin
  }
}

/**
 * Returns the same product, typed as T, so it can be chained.
 */
fun <T : OrderProduct> T.withAnalyticsOrigin(analyticsMetadataSource: AnalyticsMetadataSource) = apply {
  setAnalyticsProductOriginIfAbsent(analyticsMetadataSource.productOrigin)
}
