/*
 * Keeps a nullable Boolean flag on each OrderProduct behind a BundleBackedSettings key, reachable
 * as an extension property and through AdditionalSalesFlags; the editor writes it and the
 * repository filters on it.
 */
package fi.valrano.app.additionalsales

import fi.valrano.app.domain.model.order.product.BundleBackedSettings
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.getValue
import fi.valrano.app.domain.model.order.product.setValue

private val ADDED_FLAG_KEY = BundleBackedSettings.BooleanSetting("ASOA_EXTRA_FLAG_ADDED_IN_ADDITIONAL_SALES")

var OrderProduct.isAddedInAdditionalSales: Boolean? by ADDED_FLAG_KEY

object AdditionalSalesFlags {

    fun markAddedInAdditionalSales(product: OrderProduct, value: Boolean?) {
        product.isAddedInAdditionalSales = value
    }

    fun isAddedInAdditionalSales(product: OrderProduct) = product.isAddedInAdditionalSales
}
