/*
 * Adds a nullable multiline description to OrderProduct, stored as a string setting under a fixed
 * key.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.domain.model.order.product.BundleBackedSettings
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.getValue
import fi.valrano.app.domain.model.order.product.setValue

val multilineDescriptionKey = BundleBackedSettings.StringSetting("order_product_multiline_description")

/**
 * Reads and writes are delegated to multilineDescriptionKey through the imported getValue and
 * setValue operators.
 */
var OrderProduct.multilineDescription: String? by multilineDescriptionKey
