/*
 * Turns an OrderInfo backend response into an immutable order snapshot that Parceler can carry
 * between Android components and that exposes its products through OrderSource. The internal
 * constructor first converts the raw order rows and bonus perks into OrderProduct lists and builds
 * DeliveryOptions. It then delegates to the private constructor, which maps every other response
 * field and derives the pickup time, membership type and special-product flag from those prepared
 * values. Missing text fields become empty strings, missing amounts go through
 * OptionalMonetaryAmount, and both product lists default to empty.
 */
package fi.valrano.app.domain.model.order

import fi.valrano.app.catalog.MembershipType
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.OrderProductFactory
import fi.valrano.app.domain.model.order.status.IOrderStatus
import fi.valrano.app.model.OrderInfo
import fi.valrano.app.order.status.OrderStatusMapper
import fi.valrano.app.orderdisplay.OrderSource
import fi.valrano.app.purchase.pickup.DeliveryOptions
import fi.valrano.app.purchase.pickup.PickupTimeModel
import fi.valrano.app.purchase.spices.Spices
import fi.valrano.app.util2.Nulls
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.parceler.Parcel

/**
 * The constructor parameter order here is the field order that CreatedOrder$$Parcelable writes and
 * reads, so adding or reordering a property means changing both of its methods.
 */
@Parcel
class CreatedOrder(
        val handle: String,
        val createdTime: DateTime?,
        val pickupTime: PickupTimeModel,
        val actualDeliveryTime : LocalDateTime?,
        val totalPurchaseSum: OptionalMonetaryAmount,
        val paidBonusSum: OptionalMonetaryAmount,
        val paidPaymentCardSum: OptionalMonetaryAmount,
        val paidApplePaySum: OptionalMonetaryAmount,
        val paidGooglePaySum: OptionalMonetaryAmount,
        val receiptNumber: String?,
        val restaurantId: Int?,
        val restaurantName: String,
        val restaurantAddressStreet: String,
        val restaurantAddressCity: String,
        val code: String?,
        val orderStatus: IOrderStatus?,
        val paidInAdvance: Boolean,
        val deliveryOptions: DeliveryOptions,
        val orderProducts: List<OrderProduct>,
        val bonusPerks: List<OrderProduct>,
        val bonusPerkType: MembershipType,
        val hasSpecialProducts: Boolean,
        val spices: Spices?): OrderSource {

    /**
     * Each order row goes through flatMap, so one backend row can expand into several
     * OrderProducts, while each bonus perk maps to exactly one. A null list yields an empty list,
     * but every entry inside a present list must be non-null.
     */
    internal constructor(dto: OrderInfo): this(
            dto,
            dto.details.orderRows
                ?.flatMap { orderRow -> OrderProductFactory.createBackendProduct(orderRow!!, dto.currencyCode) }
                ?: listOf(),
            dto.details.bonusPerks
                ?.map { bonusPerk -> OrderProductFactory.createProduct(bonusPerk!!, dto.currencyCode) }
                ?: listOf(),
            DeliveryOptions(dto, dto.deliveryOptions))

    /**
     * DeliveryOptions is built once by the caller and passed in, so the same instance is stored as
     * a field and used to resolve the payment type for OrderStatusMapper. The products are passed
     * in so they can be both stored and inspected for bonusPerkType and hasSpecialProducts.
     */
    private constructor(
            dto: OrderInfo,
            orderProducts: List<OrderProduct>,
            bonusPerks: List<OrderProduct>,
            deliveryOptions: DeliveryOptions
    ): this(
            dto.handle,
            dto.creationTime?.dateTime?.withZone(DateTimeZone.getDefault()),
            when {
                // This is checked first, so an explicit delivery time always wins. With no
                // delivery time, a prepaid order is shown as immediate pickup, and otherwise as
                // not available.
                dto.deliveryTime != null -> PickupTimeModel(dto.deliveryTime.localDateTime)
                dto.paidInAdvance -> PickupTimeModel.immediateModel()
                else -> PickupTimeModel.naModel()
            },
            dto.actualDeliveryTime?.localDateTime,
            OptionalMonetaryAmount.ofNullableDecimal(dto.totalPurchaseSum, dto.currencyCode),
            OptionalMonetaryAmount.ofNullableDecimal(dto.paidBonusSum, dto.currencyCode),
            OptionalMonetaryAmount.ofNullableDecimal(dto.paidPaymentCardSum, dto.currencyCode),
            OptionalMonetaryAmount.ofNullableDecimal(dto.paidApplePaySum, dto.currencyCode),
            OptionalMonetaryAmount.ofNullableDecimal(dto.paidGooglePaySum, dto.currencyCode),
            dto.receiptNumber,
            dto.restaurantId,
            dto.restaurantName.orEmpty(),
            dto.restaurantAddress?.streetAddress.orEmpty(),
            dto.restaurantAddress?.city.orEmpty(),
            dto.code,
            OrderStatusMapper.createStatus(dto, deliveryOptions.resolvePaymentType(dto.paidInAdvance)),
            dto.paidInAdvance,
            deliveryOptions,
            orderProducts,
            bonusPerks,
            when {
                // The S-Bonus flag takes precedence over perks. For example, sBonusSelected true
                // with two perks gives S_BONUS, false with two perks gives CLUB, and false with no
                // perks gives NONE.
                dto.sBonusSelected -> MembershipType.S_BONUS
                bonusPerks.isNotEmpty() -> MembershipType.CLUB
                else -> MembershipType.NONE
            },
            orderProducts.any { it.hasSelectedChild() },
            Spices.fromResponse(dto.details.spices))

    /**
     * Returns the stored list itself, so callers see exactly the products built from the order
     * rows.
     */
    override fun getOrders(): Collection<OrderProduct> {
        return orderProducts
    }

    override fun toString(): String = with(Nulls) { this@CreatedOrder.emptyStringFor() }

}
