package fi.valrano.app.purchase.pickup

import fi.valrano.app.delivery.DeliveryOptions2
import fi.valrano.app.model.OrderInfo
import fi.valrano.app.orderdisplay.PaymentType
import fi.valrano.app.pickupcheckout.OrderType
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.ToStringHelper
import org.parceler.Parcel

/**
 * Parcelled by DeliveryOptions$$Parcelable, which writes type and then unresolved; both sides must
 * keep that order.
 */
@Parcel
data class DeliveryOptions(
    val type: OrderType,
    val unresolved: Boolean
) {

    /**
     * The type comes from whichever delivery field of dto is set; when none is, the private
     * constructor falls back on the order's takeaway flag.
     */
    internal constructor(rootDto: OrderInfo, dto: DeliveryOptions2) : this(
        rootDto,
        dto.typeOf()
    )

    // Without a known type, the order's takeaway flag decides and the options stay unresolved
    private constructor(rootDto: OrderInfo, type: OrderType?) : this(
        type ?: if (rootDto.takeaway) OrderType.TAKEAWAY else OrderType.EAT_IN,
        type == null
    )

    //PUBLIC

    constructor(type: OrderType) : this(type, false)

    fun isUnresolved() = unresolved

    /**
     * Based on [prepaid] and [type] resolve the payment type
     *
     * @return The proper payment type. [PaymentType.UNKNOWN] if the [type] is not resolved. [PaymentType.PREPAID_PARKING_LOT] in case of parking.
     */
    fun resolvePaymentType(prepaid: Boolean): PaymentType {
        // An unresolved type was only inferred from the takeaway flag, so no payment type is
        // derived from it.
        if (unresolved) {
            return PaymentType.UNKNOWN
        }

        // Exhaustive over OrderType with no else, so a new constant fails compilation here until
        // it is mapped. PARKING_LOT ignores prepaid.
        return when (type) {
            OrderType.EAT_IN, OrderType.TAKEAWAY -> if (prepaid) PaymentType.PREPAID else PaymentType.NON_PREPAID
            OrderType.PARKING_LOT -> PaymentType.PREPAID_PARKING_LOT
        }
    }

    override fun toString(): String = ToStringHelper.describe(this)

    companion object {
        // Checked in the order eatIn, takeaway, parkingLot, so the first non-null field wins. When
        // none is set, it logs a warning and returns null.
        private fun DeliveryOptions2.typeOf(): OrderType? =
            when {
                eatIn != null -> OrderType.EAT_IN
                takeaway != null -> OrderType.TAKEAWAY
                parkingLot != null -> OrderType.PARKING_LOT
                else -> {
                    val logger = AppLogger.createLoggerForObject(this@Companion)
                    if (logger.isWarnEnabled()) {
                        logger.log(LogLevel.WARN, "Invalid delivery information: $this")
                    }
                    null
                }
            }
    }

}
