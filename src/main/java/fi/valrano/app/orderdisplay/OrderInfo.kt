/*
 * Holds the display data of one placed order: identity, customer, timing, delivery options, money
 * amounts and payment flags. Two values are derived on every read rather than stored. The service
 * type comes from the delivery options, and the payment type is worked out from that service type
 * and the prepaid flag.
 */
package fi.valrano.app.orderdisplay

import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.orderdisplay.PaymentType.COUPON
import fi.valrano.app.orderdisplay.PaymentType.NON_PREPAID
import fi.valrano.app.orderdisplay.PaymentType.PREPAID
import fi.valrano.app.orderdisplay.PaymentType.PREPAID_PARKING_LOT
import fi.valrano.app.orderdisplay.PaymentType.UNKNOWN
import fi.valrano.app.pickupcheckout.OrderType
import fi.valrano.app.pickupcheckout.OrderType.EAT_IN
import fi.valrano.app.pickupcheckout.OrderType.PARKING_LOT
import fi.valrano.app.pickupcheckout.OrderType.TAKEAWAY
import fi.valrano.app.purchase.pickup.DeliveryOptions
import fi.valrano.app.purchase.pickup.PickupTimeModel
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.Nulls
import org.joda.time.DateTime
import org.joda.time.LocalDateTime

class OrderInfo @JvmOverloads constructor(
    val orderHandle: String,
    val prepaid: Boolean = false,
    val ticketNumber:Int? = null,
    val customerName: String? = null,
    val phone: String? = null,
    val couponCode: String? = null,
    val createdAt: DateTime? = null,

    val pickupTime: PickupTimeModel? = null,
    val dueTime: LocalDateTime? = null,
    val deliveryOptions: DeliveryOptions? = null,

    val total: MonetaryAmount? = null,
    val discount: MonetaryAmount? = null,
    val tax: MonetaryAmount? = null,
    val subtotal: MonetaryAmount? = null,
    val deposit: MonetaryAmount? = null,

    val note: String? = null,
    val paid: Boolean? = null
) {
    val serviceType:OrderType? get() = deliveryOptions?.type

    val paymentType: PaymentType? get() {
        // Unresolved delivery options win over every other input, even when prepaid is true.
        if (deliveryOptions?.isUnresolved() == true) return UNKNOWN
        return when {
            // A not-prepaid order with no service type falls through to COUPON. For example,
            // prepaid=false with deliveryOptions=null gives COUPON.
            prepaid || serviceType != null -> when {
                // Any known service type without prepayment maps here, whatever that type is.
                !prepaid -> NON_PREPAID
                // Prepayment combined with either counter service type counts as plain PREPAID.
                serviceType == EAT_IN || serviceType == TAKEAWAY -> PREPAID
                serviceType == PARKING_LOT -> PREPAID_PARKING_LOT
                else -> {
                    // This is reached when prepaid is true but the service type is null or another
                    // OrderType value. The mismatch is reported and the property yields null
                    // instead of throwing.
                    Assert.report("Invalid order type: ${with(Nulls) { this@OrderInfo.emptyStringFor() }}")
                    null
                }
            }
            else -> COUPON
        }
    }

}
