/*
 * Declares a nullable integer extension property on OrderProduct whose value is read and written
 * through a bundle-backed integer setting used as its delegate.
 */
package fi.valrano.app.productselection

import fi.valrano.app.domain.model.order.product.BundleBackedSettings
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.getValue
import fi.valrano.app.domain.model.order.product.setValue

val orderableItemIndexKey = BundleBackedSettings.IntSetting("EXTRA_ORDERABLE_ITEM_GLOBAL_INDEX")

var OrderProduct.orderableItemGlobalIndex: Int? by orderableItemIndexKey
