/*
 * Removes products whose campaign sale period, built from optional start and end dates, does not
 * contain the moment given at construction, and logs each removal at trace level.
 */
package fi.valrano.app.campaign

import fi.valrano.app.availability.Product
import fi.valrano.app.availability.ProductCategory
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import org.joda.time.DateTime

class CampaignProductFilter(private val now: DateTime) : ProductCategory.ProductFilter {
    private val logger = AppLogger.createLoggerForObject(this)

    override fun matches(product: Product): Boolean {
        val saleStart = product.saleStarts?.dateTime
        val saleEnds = product.saleEnds?.dateTime
        // True means the product is removed. It is kept only when any start is strictly before now
        // and any end is strictly after now, so a start equal to now still filters it out.
        val filter = ((saleStart == null || saleStart.isBefore(now)) && (saleEnds == null || saleEnds.isAfter(now))).not()
        if (filter) {
            if (logger.isTraceEnabled()) {
                logger.log(LogLevel.TRACE, "Filtering campaign product ${product.productId}, ${product.name} not within the campaign sale time window")
            }
        }
        return filter
    }
}
