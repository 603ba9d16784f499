/*
 * Decides whether coupons should be shown for the current order. Once that answer becomes true it
 * stays true, and it is carried across Bundle save and restore under one key. setOrder supplies
 * the order, which is consulted again on every read of shouldShowCoupons. The device configuration
 * comes from the injected UserSessionHolder at each read.
 */
package fi.valrano.app.buildorder2

import android.os.Bundle
import fi.valrano.app.catalog.CategoryConfiguration
import fi.valrano.app.catalog.hasCouponData
import fi.valrano.app.order.Order
import fi.valrano.app.productselection.UserSessionHolder
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.BundleStateListener
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy

internal class CouponVisibility(private val configurationProvider: UserSessionHolder) : BundleStateListener {
    private var order: Order? = null
    private var didShowCoupons: Boolean = false

    override fun restoreState(inState: Bundle) {
        didShowCoupons = inState.getBoolean("SCD_didShowCoupons")
    }

    override fun saveState(outState: Bundle) {
        outState.putBoolean("SCD_didShowCoupons", didShowCoupons)
    }

    /**
     * With no session loaded, Assert.fail is called, and CategoryConfiguration.DEFAULT is returned
     * whenever that call does not throw.
     */
    private val deviceConfiguration: CategoryConfiguration
        get() = configurationProvider.getUserSession() ?: run {
            Assert.fail("Device configuration not loaded before use")
            CategoryConfiguration.DEFAULT
        }

    private fun hasEligibleOrderProducts(): Boolean = order?.let { hasEligibleProducts(it) } ?: false

    fun setOrder(order: Order?) {
        this.order = order
    }

    private fun isDeviceConfigurationDisabled(): Boolean {
        return !deviceConfiguration.enabled
    }

    val shouldShowCoupons: Boolean
        get() {
            // Reading the property updates the flag. After one true result, later reads stay true
            // even if the order is cleared or loses its coupon products.
            didShowCoupons = didShowCoupons || hasEligibleOrderProducts() || isDeviceConfigurationDisabled()

            if (logger.isInfoEnabled) {
                logger.logMessage(
                    LogLevel.INFO,
                    "Coupons should ${if (!didShowCoupons) "NOT " else ""}be shown"
                )
            }

            return didShowCoupons
        }

    companion object {
        private val logger: AppLogger by classLazy()

        /**
         * True when any product carries coupon data, so an order with no products yields false.
         */
        private fun hasEligibleProducts(order: Order): Boolean =
            order.products.any { it.hasCouponData() }
    }
}
