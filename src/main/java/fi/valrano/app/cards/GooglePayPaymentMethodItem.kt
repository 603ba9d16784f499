/*
 * Google Pay payment row: eligibility depends on two restaurant features, the charged amount is
 * mirrored into the Accessor, and availability is settled in loadDetails. A zero current amount
 * against a positive item amount marks the row unavailable at once. Otherwise the row goes to
 * UNKNOWN, and a gateway callback later sets availability and clickability, through
 * checkReadyToPayForRestaurant when requiresUser is set and checkReadyToPay when it is not.
 */
package fi.valrano.app.cards

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.catalog.Restaurant
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.mockpay.GooglePayGateway
import fi.valrano.app.restaurant.RestaurantFeature
import fi.valrano.app.session2.SessionContext
import java.math.BigDecimal

class GooglePayPaymentMethodItem(
    context: Context,
    sessionManager: SessionContext,
    itemModel: ItemModel2,
    private val googlePayIntegration: GooglePayGateway,
    private val accessor: Accessor,
    requiresUser: Boolean) : PaymentMethodItem(context.resources, sessionManager, itemModel, requiresUser) {

    interface Accessor {
        fun restaurantId(): Int
        fun currentAmount(): MonetaryAmount
        fun defaultAmount(): MonetaryAmount
        fun setAmount(amount: MonetaryAmount?)
    }

    /**
     * The model's clickable flag starts false.
     */
    init {
        itemModel.clickable.set(false)
    }

    override fun getDefaultMessageRes(): Int =
        R.string.purchase_option_selection_paymentMethod_creditCard_notification_minimumCharge

    override fun getAlternateMessageRes(): Int =
        R.string.purchase_option_selection_paymentMethod_creditCard_notification_minimumCharge_multiple

    override fun getPaymentType(): PaymentMethodType = PaymentMethodType.GOOGLE_PAY

    /**
     * The restaurant must support both pre-order features.
     */
    override fun isUserEligible(restaurant: Restaurant?): Boolean {
        return RestaurantFeature.PRE_ORDER_ALLOWED.supportedBy(restaurant)
                && RestaurantFeature.PRE_ORDER_PAYMENT_CARDS_ALLOWED.supportedBy(restaurant)
    }

    /**
     * Base handling runs first, then the same amount, null included, is pushed to the accessor.
     */
    override fun updateChargedAmount(amount: MonetaryAmount?) {
        super.updateChargedAmount(amount)
        accessor.setAmount(amount)
    }

    override fun getDefaultAmount(): MonetaryAmount {
        return accessor.defaultAmount()
    }

    override fun loadDetails() {
        // The current amount is zero while this item's amount is positive.
        if (BigDecimal.ZERO.compareTo(accessor.currentAmount().amount) == 0 && amountValue > BigDecimal.ZERO) {
            setAvailability(PaymentMethodItem.Availability.NOT_AVAILABLE)
        } else {
            // Availability is resolved asynchronously by the Google Pay integration.
            setAvailability(PaymentMethodItem.Availability.UNKNOWN)
            if (requiresUser) {
                // Restaurant-specific check; only an AVAILABLE readiness makes the row available.
                googlePayIntegration.checkReadyToPayForRestaurant(accessor.restaurantId()) {
                    setAvailability(
                        if (it != GooglePayGateway.RestaurantReadiness.AVAILABLE) PaymentMethodItem.Availability.NOT_AVAILABLE
                        else PaymentMethodItem.Availability.AVAILABLE)
                    // Any readiness other than NOT_AVAILABLE keeps the row clickable, even one
                    // that set availability to NOT_AVAILABLE just above.
                    labels.clickable.set(it != GooglePayGateway.RestaurantReadiness.NOT_AVAILABLE)
                }
            } else {
                // One readiness flag drives both availability and clickability.
                googlePayIntegration.checkReadyToPay { isReady ->
                    setAvailability(
                        if (isReady) PaymentMethodItem.Availability.AVAILABLE
                        else PaymentMethodItem.Availability.NOT_AVAILABLE
                    )
                    labels.clickable.set(isReady)
                }
            }
        }
    }
}
