/*
 * Holds an order's mutable product list together with a total price and a bonus amount, both
 * optional monetary amounts carrying a currency code. The price is derived from the products
 * through TotalPriceCalculator at construction and on refreshCurrency. The bonus only changes
 * through setBonusAmount, changeCurrency or restoration. The companion writes all three into an
 * Android Bundle under fixed keys with Parceler and reads them back. When restoring, the
 * recomputed price and bonus are overwritten with the saved ones, so a restored order keeps the
 * amounts it had when saved.
 */
package fi.valrano.app.order

import android.os.Bundle
import android.os.Parcelable
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.classLazy
import fi.valrano.app.util2.getParcelableCompat
import org.parceler.Parcels
import java.math.BigDecimal

class Order(
    currencyCode: String = "EUR",
    products: List<OrderProduct>? = null
) {
    /**
     * Copies the argument into a new mutable list, so changes to the caller's list and to this one
     * don't reach each other; null gives an empty list.
     */
    val products = products?.toMutableList() ?: mutableListOf()

    /**
     * Must stay below products, because defaultAmount reads products during initialisation.
     */
    var price: OptionalMonetaryAmount = defaultAmount(currencyCode)
        private set

    /**
     * If any product lacks a total price, the whole price is absent in the given currency. For
     * example, totals of 4.00 and none give an absent price, and an empty product list gives zero.
     */
    private fun defaultAmount(currencyCode: String): OptionalMonetaryAmount =
        TotalPriceCalculator.sumPrices(currencyCode, products) ?: AbsentMonetaryAmount(currencyCode)

    var bonus: OptionalMonetaryAmount = AbsentMonetaryAmount.FACTORY.of(currencyCode)
        private set

    val productCount: Int
        get() = products.size

    fun findProduct(id: OrderProduct.Id): OrderProduct? = products.find { it.orderProductId == id }

    /**
     * Returns the index of the first product with that id, or null when none matches.
     */
    fun indexOfProduct(orderProductId: OrderProduct.Id): Int? {
        products.forEachIndexed { index, orderProduct ->
            if (orderProduct.orderProductId == orderProductId) {
                return index
            }
        }
        return null
    }

    /**
     * Is there at least one restricted product in this order?
     */
    fun hasRestrictedProduct(): Boolean = products.find { it.hasSelectedChild() } != null

    /**
     * Recomputes the price from the current products, keeping its currency code, and clears the
     * bonus; call it after the product list changes.
     */
    fun refreshCurrency() {
        price = defaultAmount(price.currencyCode)
        bonus = AbsentMonetaryAmount.FACTORY.of(bonus.currencyCode)
    }

    /**
     * The boolean flag is what restoreOrNull checks before reading the other three entries.
     */
    fun saveState(outState: Bundle) {
        outState.putBoolean(BUNDLE_ORDER, true)
        outState.putParcelable(BUNDLE_ORDER_PRODUCTS, Parcels.wrap(products))
        outState.putParcelable(BUNDLE_ORDER_PRICE, Parcels.wrap(price))
        outState.putParcelable(BUNDLE_BONUS_AMOUNT, Parcels.wrap(bonus))
    }

    /**
     * An absent amount, or any amount on an empty order, resets the bonus to absent in the current
     * currency; a nonzero amount on an empty order is also logged. Otherwise the amount is stored
     * only when its currency matches the current bonus currency. For example, a USD amount on a
     * EUR order goes to Assert.fail and that branch assigns nothing.
     */
    fun setBonusAmount(amount: OptionalMonetaryAmount) {
        when {
            amount is AbsentMonetaryAmount -> {
                bonus = AbsentMonetaryAmount.FACTORY.of(bonus.currencyCode)
            }
            products.isEmpty() -> {
                if (amount is MonetaryAmount && amount.amount.compareTo(BigDecimal.ZERO) != 0) {
                    logger.warn("Trying to set bonus amount for empty order. Resetting bonus amount.")
                }
                bonus = AbsentMonetaryAmount.FACTORY.of(bonus.currencyCode)
            }
            bonus.currencyCode == amount.currencyCode -> {
                bonus = amount
            }
            else -> Assert.fail("Currency code mismatch found when setting bonus amount. Got ${amount.currencyCode}, order had ${bonus.currencyCode}.")
        }
    }

    /**
     * Relabels the existing amounts with the new currency without converting them; an absent
     * amount passes null to the factory.
     */
    fun changeCurrency(currencyCode: String) {
        val fac = OptionalMonetaryAmount.factory
        price = fac.ofNullableDecimal(price.orNull()?.amount, currencyCode)
        bonus = fac.ofNullableDecimal(bonus.orNull()?.amount, currencyCode)
    }

    override fun toString(): String {
        return "Order(orderPrice=$price, productCount=$productCount, bonusAmount=$bonus)"
    }

    companion object OrderBundleCodec {
        private const val BUNDLE_ORDER = "Order"
        private const val BUNDLE_ORDER_PRODUCTS = "Order_Products"
        private const val BUNDLE_ORDER_PRICE = "Order_Price"
        private const val BUNDLE_BONUS_AMOUNT = "Order_Bonus"

        private val logger by classLazy()

        /**
         * These private extensions let the companion write price and bonus despite their private
         * setters.
         */
        private fun Order.setPriceOf(price: OptionalMonetaryAmount) {
            this.price = price
        }

        private fun Order.setBonusOf(price: OptionalMonetaryAmount) {
            this.bonus = price
        }

        /**
         * Falls back to a new EUR order after reporting, so callers always get an Order.
         */
        fun restoreOrNew(inState: Bundle): Order {
            return restoreOrNull(inState) ?: run {
                Assert.report("No order found in the bundle!")
                Order()
            }
        }

        fun restoreOrNull(inState: Bundle): Order? {
            val orderFound = inState.getBoolean(BUNDLE_ORDER)
            return if (orderFound) {
                val price: OptionalMonetaryAmount =
                    Parcels.unwrap(inState.getParcelableCompat(BUNDLE_ORDER_PRICE, Parcelable::class.java))
                val products: List<OrderProduct>? =
                    Parcels.unwrap(inState.getParcelableCompat(BUNDLE_ORDER_PRODUCTS, Parcelable::class.java))
                // Constructing with the saved currency and products computes a price, which
                // setPriceOf then replaces with the saved price.
                Order(price.currencyCode, products).apply {
                    setPriceOf(price)
                    val bonus: OptionalMonetaryAmount =
                        Parcels.unwrap(inState.getParcelableCompat(BUNDLE_BONUS_AMOUNT, Parcelable::class.java))
                    setBonusOf(bonus)
                }
            } else {
                null
            }

        }
    }
}
