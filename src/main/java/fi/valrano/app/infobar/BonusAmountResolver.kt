/*
 * Asks the account API for the bonus amount of an order's rows, stores the result on the order
 * through setBonusAmount and then runs the given callback. The resolve method exits early when no
 * AccountApi service is available. It runs the callback without a request when the order is not
 * initialized or has external benefits. Otherwise requestBonusAmount sends the rows, or stores a
 * zero amount when there are no rows. pendingRequest is shared between calls, so a newer request
 * cancels the one tracked from before.
 */
package fi.valrano.app.infobar

import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.CallTag
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy.release
import fi.valrano.app.delivery.Money
import fi.valrano.app.delivery.OrderRow
import fi.valrano.app.delivery.RestaurantOrderRows
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.navigation.AccountApi
import fi.valrano.app.navigation.ServiceCallback
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy
import retrofit2.Call
import java.math.BigDecimal

/**
 * Resolves updated bonus amount information using the network API.
 */
class BonusAmountResolver(private val sessionManager: SessionContext, private val order: BonusAmountOrder) {

    private val logger: AppLogger by classLazy()

    private val requestHandler: CallManager = CallManager()
    /**
     * Tag of the most recently enqueued call, kept so the next request can cancel it.
     */
    private var pendingRequest: CallTag? = null

    fun resolve(onOrderBonusAmountResolved: () -> Unit) {
        // When the service is missing, this returns without calling onOrderBonusAmountResolved, so
        // the caller gets no notification.
        val accountApi = sessionManager.getService(AccountApi::class.java) as AccountApi? ?: return
        if (order.isInitialized()) {
            val rid = order.getRestaurantId()
            val currencyCode = order.getCurrencyCode()
            // With external benefits, the callback runs but setBonusAmount is not called, so the
            // order keeps whatever bonus amount it already had.
            if (!order.hasExternalBenefits()) {
                requestBonusAmount(onOrderBonusAmountResolved, accountApi, rid!!, currencyCode)
            } else {
                logger.info("Bonus amount is zero when external benefits are selected")
                onOrderBonusAmountResolved()
            }
        } else {
            logger.debug("Restaurant or order not initialized (yet).")
            onOrderBonusAmountResolved()
        }
    }

    /**
     * expectedCurrencyCode comes from the order before the request and is later compared against
     * the currency in the response.
     */
    private fun requestBonusAmount(onOrderBonusAmountResolved: () -> Unit, api: AccountApi, rid: Int, expectedCurrencyCode: String) {
        Assert.check(order.isInitialized())

        val requestDTO = RestaurantOrderRows(rid, order.getOrderRows())
        // Empty rows skip the network and store zero in the order's currency; for example, "EUR"
        // gives a zero EUR amount.
        if (requestDTO.orderRows.isEmpty()) {
            logger.info("Not resolving empty order bonus.")
            deliver(onOrderBonusAmountResolved, MonetaryAmount.zero(expectedCurrencyCode))
            return
        }

        // The info line is logged only for a request made while no earlier call is tracked.
        if (pendingRequest == null && logger.isInfoEnabled) {
            logger.logMessage(LogLevel.INFO, "Resolving bonus amount for restaurant $rid")
        }

        // A call still tracked from an earlier request is cancelled through requestHandler before
        // the new call is enqueued.
        if (pendingRequest != null) requestHandler.cancel(pendingRequest!!)

        val call: Call<Money> = api.applyBonus(requestDTO)

        val callback = object : ServiceCallback<Money?>(sessionManager) {
            override fun onResult(response: Money?) {
                // A null response leaves the order unchanged and does not run the callback.
                response?.let { publishResolved(onOrderBonusAmountResolved, it, expectedCurrencyCode) }
            }

            override fun onError(error: NetworkException) {
                logger.error("Failed to get bonus amount for order!")
                super.onError(error)
            }

            override fun afterError(error: NetworkException) {
                super.afterError(error)
            }
        }
        release(null, callback)
        pendingRequest = requestHandler.enqueue(call, callback)
    }

    private fun publishResolved(onOrderBonusAmountResolved: () -> Unit, response: Money, expectedCurrencyCode: String) {
        val resolved = resolveBonusAmount(response, expectedCurrencyCode)
        deliver(onOrderBonusAmountResolved, OptionalMonetaryAmount.ofNullableDecimal(resolved.first, resolved.second))
    }

    /**
     * The amount is stored on the order before the callback runs, so the callback sees the updated
     * order.
     */
    private fun deliver(onOrderBonusAmountResolved: () -> Unit, amount: OptionalMonetaryAmount) {
        order.setBonusAmount(amount)
        onOrderBonusAmountResolved()
    }

    /**
     * Returns the response amount and currency only when both are present and the currency is
     * non-empty. Otherwise it reports the problem and pairs a null amount with the expected
     * currency.
     */
    private fun resolveBonusAmount(response: Money, expectedCurrencyCode: String): Pair<BigDecimal?, String> {
        val amount = response.amount
        val currencyCode = response.currencyCode
        if (logger.isTraceEnabled) logger.logMessage(LogLevel.TRACE, "Bonus amount resolved, storing in Order: " + amount)
        if (amount != null && !currencyCode.isNullOrEmpty()) {
            // The comparison ignores case, so "eur" matches "EUR".
            Assert.checkMessage(currencyCode.equals(expectedCurrencyCode, ignoreCase = true), "Currency code changed during request")
            return amount to currencyCode
        } else {
            Assert.report("Received invalid bonus amount $amount $currencyCode")
        }
        return null to expectedCurrencyCode
    }

    /**
     * The shape of data this class can use.
     */
    interface BonusAmountOrder {

        /**
         * resolve and requestBonusAmount only send a request when this is true.
         */
        fun isInitialized(): Boolean

        fun getRestaurantId(): Int?

        fun getOrderRows(): List<OrderRow>

        fun setBonusAmount(resolved: OptionalMonetaryAmount)

        fun hasExternalBenefits(): Boolean

        fun getCurrencyCode(): String
    }
}
