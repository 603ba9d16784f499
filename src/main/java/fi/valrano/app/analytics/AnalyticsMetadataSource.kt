package fi.valrano.app.analytics

import fi.valrano.app.purchase.ProductOrigin

/**
 * Source of analytics metadata for order products.
 */
class AnalyticsMetadataSource(
  val productOrigin: ProductOrigin,
)
