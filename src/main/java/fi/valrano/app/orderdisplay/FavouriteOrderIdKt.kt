/*
 * Adds a nullable favouriteOrderId property to every OrderProduct, read and written through a
 * bundle-backed string setting under the key FAVOURITE_ORDER_ID.
 */
package fi.valrano.app.orderdisplay

import fi.valrano.app.domain.model.order.product.BundleBackedSettings
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.getValue
import fi.valrano.app.domain.model.order.product.setValue

var OrderProduct.favouriteOrderId: String? by BundleBackedSettings.StringSetting("FAVOURITE_ORDER_ID")
