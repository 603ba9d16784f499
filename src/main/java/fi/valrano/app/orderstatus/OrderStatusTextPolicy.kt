/*
 * A one-method policy that holds no state.
 */
package fi.valrano.app.orderstatus

import fi.valrano.app.catalog.Restaurant
import fi.valrano.app.pickupcheckout.OrderType

/**
 * Decides whether an order row shows its status text or its code. Only orders paid in advance
 * have a status that the server keeps up to date; other orders show their code.
 */
class OrderStatusTextPolicy(@Suppress("UNUSED_PARAMETER") restaurant: Restaurant?) {

    /**
     * The answer is paidInAdvance itself: true shows the status text, false the code.
     */
    fun useStatusText(paidInAdvance: Boolean, orderType: OrderType?): Boolean = paidInAdvance
}
