/*
 * Decides from a product's daily start and end times whether to hide it at a given time of day.
 * matches removes a product only when it is outside its window and also flagged to be hidden then;
 * otherwise the product stays, with a trace note when it is out of window.
 */
package fi.valrano.app.campaign

import fi.valrano.app.availability.Product
import fi.valrano.app.availability.ProductCategory
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import org.joda.time.LocalTime

class SaleTimeFilter(private val now: LocalTime) : ProductCategory.ProductFilter {
    private val logger = AppLogger.createLoggerForObject(this)

    override fun matches(product: Product): Boolean {
        val saleStartTime = product.saleStartTime
        val saleEndTime = product.saleEndTime

        val withinSaleTime = isWithinWindow(saleStartTime, saleEndTime, now)
        val isHiddenByTime = withinSaleTime.not() && product.isHiddenOutsideSaleTime

        return when {
            isHiddenByTime -> true.also {
                if (logger.isTraceEnabled()) {
                    logger.log(LogLevel.TRACE, "Filtering product ${product.productId}, ${product.name} not within the sale time window")
                }
            }
            // Outside the window but not flagged hidden: the product is kept and only logged.
            !withinSaleTime -> false.also {
                if (logger.isTraceEnabled()) {
                    logger.log(LogLevel.TRACE, "Displaying product ${product.productId}, ${product.name} even though it is not within the sale time window")
                }
            }
            else -> false
        }
    }

    companion object {
        fun isNotAfter(start: LocalTime, end: LocalTime) = start.isAfter(end).not()

        /**
         * A missing start or end means always open, and equal times mean never open. The start is
         * inclusive and the end exclusive. Example spanning midnight: start 22:00 and end 02:00
         * give true for 23:30 and 01:00 but false for 12:00.
         */
        fun isWithinWindow(saleStartTime: LocalTime?, saleEndTime: LocalTime?, now: LocalTime) =
            when {
                saleStartTime == null -> true
                saleEndTime == null -> true
                saleStartTime == saleEndTime -> false
                saleStartTime.isBefore(saleEndTime) -> isNotAfter(saleStartTime, now) && now.isBefore(saleEndTime)
                // Window spans midnight
                else -> now.isBefore(saleEndTime) || isNotAfter(saleStartTime, now)
            }

        fun isWithinSaleTime(product: Product, now: LocalTime) = isWithinWindow(product.saleStartTime, product.saleEndTime, now)
    }
}
