/*
 * Turns an order's raw status string and payment type into a typed status object. One string-keyed
 * table per payment type is filled once at initialisation and only read afterwards. createStatus
 * picks the table, default value and wrapper class from the payment type, and passes the string to
 * lookupStatus. If the string is null or not in that table, lookupStatus reports it through Assert
 * and returns the default. The same string can resolve differently per type: ORDER_CREATED becomes
 * STORED for coupons but OPEN for unknown payment.
 */
package fi.valrano.app.order.status

import fi.valrano.app.domain.model.order.status.CouponOrderStatus
import fi.valrano.app.domain.model.order.status.IOrderStatus
import fi.valrano.app.domain.model.order.status.NonPrepaidOrderStatus
import fi.valrano.app.domain.model.order.status.PrepaidOrderStatus
import fi.valrano.app.domain.model.order.status.PrepaidParkingLotOrderStatus
import fi.valrano.app.domain.model.order.status.UnknownStatus
import fi.valrano.app.model.OrderLike
import fi.valrano.app.orderdisplay.PaymentType
import fi.valrano.app.util2.Assert

object OrderStatusMapper {

    /**
     * Keys are the raw strings read from OrderLike.orderStatus. A status missing from a table
     * turns into that table's default value.
     */
    private val prepaidStatuses = HashMap<String, PrepaidOrderStatus.PrepaidStatus>()
    private val nonPrepaidStatuses = HashMap<String, NonPrepaidOrderStatus.NonPrepaidStatus>()
    private val couponStatuses = HashMap<String, CouponOrderStatus.CouponStatus>()

    /**
     * This table mirrors the prepaid table key for key but uses its own enum. A new prepaid status
     * string must be added to both, or it falls back to NOT_VALID here.
     */
    private val prepaidParkingLotStatuses = HashMap<String, PrepaidParkingLotOrderStatus.Stage>()

    /**
     * This table serves PaymentType.UNKNOWN. It accepts both prepaid and non-prepaid strings and
     * reduces them to OPEN, READY or CLOSED.
     */
    private val unknownStatuses = HashMap<String, UnknownStatus.State>()

    /**
     * Runs once when the object is first used, before any createStatus call, so every lookup sees
     * the full tables.
     */
    init {
        // prepaid statuses
        prepaidStatuses["PREPAID_ORDER_PENDING"] = PrepaidOrderStatus.PrepaidStatus.QUEUED
        // PENDING and CREATED both map to QUEUED, so the resulting status cannot tell them apart.
        prepaidStatuses["PREPAID_ORDER_CREATED"] = PrepaidOrderStatus.PrepaidStatus.QUEUED
        prepaidStatuses["PREPAID_ORDER_RECEIVED_AT_RESTAURANT"] = PrepaidOrderStatus.PrepaidStatus.FETCHED
        prepaidStatuses["PREPAID_ORDER_COLLECTION_STARTED"] = PrepaidOrderStatus.PrepaidStatus.COLLECTION_STARTED
        prepaidStatuses["PREPAID_ORDER_READY_FOR_PICK_UP"] = PrepaidOrderStatus.PrepaidStatus.READY
        prepaidStatuses["PREPAID_ORDER_DELIVERED_TO_CUSTOMER"] = PrepaidOrderStatus.PrepaidStatus.DELIVERED
        prepaidStatuses["PREPAID_ORDER_EXPIRED"] = PrepaidOrderStatus.PrepaidStatus.NOT_VALID

        // Prepaid parking lot order status
        prepaidParkingLotStatuses["PREPAID_ORDER_PENDING"] = PrepaidParkingLotOrderStatus.Stage.QUEUED
        prepaidParkingLotStatuses["PREPAID_ORDER_CREATED"] = PrepaidParkingLotOrderStatus.Stage.QUEUED
        prepaidParkingLotStatuses["PREPAID_ORDER_RECEIVED_AT_RESTAURANT"] =
            PrepaidParkingLotOrderStatus.Stage.FETCHED
        prepaidParkingLotStatuses["PREPAID_ORDER_COLLECTION_STARTED"] =
            PrepaidParkingLotOrderStatus.Stage.COLLECTION_STARTED
        prepaidParkingLotStatuses["PREPAID_ORDER_READY_FOR_PICK_UP"] = PrepaidParkingLotOrderStatus.Stage.READY
        prepaidParkingLotStatuses["PREPAID_ORDER_DELIVERED_TO_CUSTOMER"] =
            PrepaidParkingLotOrderStatus.Stage.DELIVERED
        prepaidParkingLotStatuses["PREPAID_ORDER_EXPIRED"] = PrepaidParkingLotOrderStatus.Stage.NOT_VALID

        // non prepaid statuses
        nonPrepaidStatuses["ORDER_CREATED"] = NonPrepaidOrderStatus.NonPrepaidStatus.STORED
        nonPrepaidStatuses["ORDER_DELIVERED_TO_CUSTOMER"] = NonPrepaidOrderStatus.NonPrepaidStatus.DELIVERED
        nonPrepaidStatuses["ORDER_NOT_VALID_ANYMORE"] = NonPrepaidOrderStatus.NonPrepaidStatus.NOT_VALID

        // coupon statuses
        couponStatuses["ORDER_CREATED"] = CouponOrderStatus.CouponStatus.STORED
        couponStatuses["ORDER_DELIVERED_TO_CUSTOMER"] = CouponOrderStatus.CouponStatus.DELIVERED
        couponStatuses["ORDER_NOT_VALID_ANYMORE"] = CouponOrderStatus.CouponStatus.NOT_VALID

        // unknown statuses
        unknownStatuses["ORDER_CREATED"] = UnknownStatus.State.OPEN

        unknownStatuses["PREPAID_ORDER_PENDING"] = UnknownStatus.State.OPEN
        unknownStatuses["PREPAID_ORDER_CREATED"] = UnknownStatus.State.OPEN
        unknownStatuses["PREPAID_ORDER_RECEIVED_AT_RESTAURANT"] = UnknownStatus.State.OPEN
        unknownStatuses["PREPAID_ORDER_COLLECTION_STARTED"] = UnknownStatus.State.OPEN
        // Only READY_FOR_PICK_UP gives READY; all earlier prepaid stages count as OPEN.
        unknownStatuses["PREPAID_ORDER_READY_FOR_PICK_UP"] = UnknownStatus.State.READY

        unknownStatuses["ORDER_DELIVERED_TO_CUSTOMER"] = UnknownStatus.State.CLOSED
        unknownStatuses["ORDER_NOT_VALID_ANYMORE"] = UnknownStatus.State.CLOSED
        unknownStatuses["PREPAID_ORDER_DELIVERED_TO_CUSTOMER"] = UnknownStatus.State.CLOSED
        unknownStatuses["PREPAID_ORDER_EXPIRED"] = UnknownStatus.State.CLOSED
    }

    @JvmStatic
    fun createStatus(dto: OrderLike, paymentMethod: PaymentType): IOrderStatus =
        when (paymentMethod) {

            // The prepaid, parking lot and unknown wrappers also receive dto.time; the coupon and
            // non-prepaid wrappers get only the status.
            PaymentType.PREPAID -> PrepaidOrderStatus(
                lookupStatus(
                    prepaidStatuses,
                    paymentMethod,
                    dto.orderStatus,
                    PrepaidOrderStatus.PrepaidStatus.NOT_VALID
                ), dto.time
            )

            PaymentType.PREPAID_PARKING_LOT -> PrepaidParkingLotOrderStatus(
                lookupStatus(
                    prepaidParkingLotStatuses,
                    paymentMethod,
                    dto.orderStatus,
                    PrepaidParkingLotOrderStatus.Stage.NOT_VALID
                ), dto.time
            )

            PaymentType.COUPON -> CouponOrderStatus(
                lookupStatus(
                    couponStatuses,
                    paymentMethod,
                    dto.orderStatus,
                    CouponOrderStatus.CouponStatus.NOT_VALID
                )
            )

            PaymentType.NON_PREPAID -> NonPrepaidOrderStatus(
                lookupStatus(
                    nonPrepaidStatuses,
                    paymentMethod,
                    dto.orderStatus,
                    NonPrepaidOrderStatus.NonPrepaidStatus.NOT_VALID
                )
            )

            // The fallback here is CLOSED, whereas the other types fall back to their NOT_VALID
            // value.
            PaymentType.UNKNOWN -> UnknownStatus(
                status = lookupStatus(
                    unknownStatuses,
                    paymentMethod,
                    dto.orderStatus,
                    UnknownStatus.State.CLOSED
                ),
                updatedAt = dto.time,
            )
        }

    /**
     * Being generic over enums, this one routine serves all five tables. paymentType is used only
     * in the report text.
     */
    fun <T : Enum<T>> lookupStatus(
        statuses: Map<String, T>, paymentType: PaymentType, status: String?,
        defaultValue: T
    ): T {
        // A null status is reported with Assert.fail, a different call from the Assert.report used
        // for unknown strings, and then the default is returned.
        if (status == null) {
            Assert.fail("Missing order status")
            return defaultValue
        }
        // For example, NON_PREPAID with "PREPAID_ORDER_EXPIRED" misses the table. It reports
        // "Unknown order NON_PREPAID status: PREPAID_ORDER_EXPIRED" and returns NOT_VALID.
        return statuses[status]
            ?: run {
                Assert.report(
                    "Unknown order $paymentType status: " +
                            status
                )
                // run is inline, so this return exits lookupStatus itself with the default.
                return defaultValue
            }
    }
}
