/*
 * Removes products whose price, or its amount, is missing or numerically zero.
 */
package fi.valrano.app.campaign

import fi.valrano.app.availability.Product
import fi.valrano.app.availability.ProductCategory
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import java.math.BigDecimal

class ZeroPriceFilter : ProductCategory.ProductFilter {
    private val logger = AppLogger.createLoggerForObject(this)

    override fun matches(product: Product): Boolean {
        val price = product.getPrice().orNull()

        with(price?.amount) {
            // compareTo is used instead of equals so that 0.00 matches BigDecimal.ZERO despite its
            // different scale. Because of with, this is the amount, and return leaves matches.
            val filter = this == null || this.compareTo(BigDecimal.ZERO) == 0

            if (filter) {
                if (logger.isTraceEnabled()) {
                    logger.log(LogLevel.TRACE, "Filtering product ${product.productId}, ${product.name} with ${if (this == null) "null" else "zero"} price")
                }
            }

            return filter
        }
    }
}
