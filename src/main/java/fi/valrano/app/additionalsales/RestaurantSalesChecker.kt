package fi.valrano.app.additionalsales

import fi.valrano.app.productselection.QuantityProvider
import fi.valrano.app.productselection.SalesSessionFactory
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel

/**
 * Checks if additional sales are available for a given restaurant by creating a selection context
 * for it. If the context is loaded with a non-empty product catalog, sales are available.
 */
class RestaurantSalesChecker(
    private val purchaseItemSelectionContextFactory: SalesSessionFactory
) {

    private val logger = AppLogger.createLoggerForObject(this)

    /**
     * Check if additional sales are available for the given restaurant.
     * Calls [onResolved] with `true` if the loaded product catalog is not empty,
     * `false` otherwise.
     */
    fun checkAdditionalSales(restaurantId: Int, onResolved: (Boolean) -> Unit): Unit {
        // The factory takes a QuantityProvider, so the restaurant id travels through that slot.
        val context = purchaseItemSelectionContextFactory.create(
            SalesSessionFactory.SalesType.ADDITIONAL_SALES,
            RestaurantIdProvider(restaurantId),
            null
        )
        // The result arrives only through this callback. A failed load reports false.
        context.setErrorHandler { success: Boolean ->
            if (!success) {
                // The trace check avoids building the message when tracing is off.
                if (logger.isTraceEnabled()) logger.log(LogLevel.TRACE, "Additional sales NOT available for restaurant $restaurantId")
                onResolved(false)
            } else {
                // A successful load with an empty catalog also counts as unavailable.
                val hasCatalog = context.productCatalogWithMap.productMap.isNotEmpty()
                if (logger.isTraceEnabled()) logger.log(LogLevel.TRACE, "Additional sales ${if (hasCatalog) "AVAILABLE" else "NOT AVAILABLE"} for restaurant $restaurantId")
                onResolved(hasCatalog)
            }
        }
    }

    private class RestaurantIdProvider(private val restaurantId: Int) : QuantityProvider {
        /**
         * Returns the restaurant id, not a quantity.
         */
        override fun getQuantity(): Int = restaurantId
    }
}
