/*
 * Cash payment row whose availability comes from its Accessor. loadDetails runs from init, right
 * after the base constructor, and sets both availability and row clickability from one
 * isAvailable() call. Login restriction is a no-op, and every restaurant, null included, counts as
 * eligible.
 */
package fi.valrano.app.cards

import android.content.res.Resources
import fi.valrano.app.catalog.Restaurant
import fi.valrano.app.session2.SessionContext

class CashPaymentMethodItem(
    resources: Resources,
    sessionManager: SessionContext,
    itemModel: ItemModel2,
    private val accessor: Accessor) : PaymentMethodItem(resources, sessionManager, itemModel) {

    interface Accessor {
        fun isAvailable(): Boolean
    }

    /**
     * The accessor must already be able to answer when the item is constructed.
     */
    init {
        loadDetails()
    }

    override fun getPaymentType(): PaymentMethodType = PaymentMethodType.CASH

    override fun markOnlyForLoggedInUser() {
        // NOOP
    }

    override fun isUserEligible(restaurant: Restaurant?): Boolean {
        return true
    }

    override fun loadDetails() {
        val availability =
            if (accessor.isAvailable()) {
                labels.clickable.set(false)
                PaymentMethodItem.Availability.NOT_AVAILABLE
            } else {
                labels.clickable.set(true)
                PaymentMethodItem.Availability.AVAILABLE
            }
        setAvailability(availability)
    }
}
