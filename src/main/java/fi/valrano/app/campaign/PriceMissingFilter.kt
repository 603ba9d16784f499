/*
 * Removes products that have no price, and logs each removal at trace level.
 */
package fi.valrano.app.campaign

import fi.valrano.app.availability.Product
import fi.valrano.app.availability.ProductCategory
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel

class PriceMissingFilter : ProductCategory.ProductFilter {
    private val logger = AppLogger.createLoggerForObject(this)

    override fun matches(product: Product): Boolean {
        // orNull turns an absent price into null, so true here marks the product for removal; a
        // zero price still passes this filter.
        val value = product.getPrice().orNull() == null

        if (value) {
            if (logger.isTraceEnabled()) {
                logger.log(LogLevel.TRACE, "Filtering product ${product.productId}, ${product.name} - price is null")
            }
        }

        return value
    }
}
