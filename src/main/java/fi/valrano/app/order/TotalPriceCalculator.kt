/*
 * Adds up the total prices of order products into one amount in a given currency, treating the sum
 * as unknown when any product has no total.
 */
package fi.valrano.app.order

import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel

object TotalPriceCalculator {
  val LOG: AppLogger = AppLogger.createLoggerForObject(this)

  /**
   * An empty list gives zero, and totals of 2.50 and 3.00 give 5.50. A missing total returns null
   * at once, which Order turns into an absent price.
   */
  fun sumPrices(currencyCode: String, orderProducts: List<OrderProduct>): MonetaryAmount? {
    var res: MonetaryAmount = MonetaryAmount.zero(currencyCode)
    for (orderProduct in orderProducts) {
      val price = orderProduct.totalPrice.orNull()
      if (price == null) {
        // Checking the level first skips building the message when debug logging is off.
        if (LOG.isDebugEnabled) {
          LOG.log(LogLevel.DEBUG, "TotalPrice missing from product ${orderProduct.productId}")
        }
        return null
      } else {
        res = res + price
      }
    }
    return res
  }
}
