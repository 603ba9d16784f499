/*
 * Wraps a CreateOrderUseCase for the pickup checkout step: it reports the step to the analytics
 * sink, builds the order request through OrderDtoMapper extension steps, and exposes values read
 * straight from the use case. Nothing is stored here besides the use case.
 */
package fi.valrano.app.pickupcheckout

import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics5.OrderFlowListener
import fi.valrano.app.checkout.OrderDtoMapper
import fi.valrano.app.delivery.OrderRequest
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.purchase.pickup.PickupTimeEatWhereModel
import fi.valrano.app.session2.SessionContext

class PickupCheckoutUseCase(private val useCase: CreateOrderUseCase) {

    fun trackView(analyticsTracker: AnalyticsEventSink) {
        analyticsTracker.onStepShown(
                OrderFlowListener.ViewListType.CHOOSE_TIME_AND_TAKEAWAY,
                useCase
        )
    }

    /**
     * Builds the request in four steps: the base DTO, then the total purchase sum, then payment,
     * then order items, with an empty list as the second argument to the sum and payment steps.
     * Any step returning null makes the whole result null.
     */
    fun createOrderRequest(sessionManager: SessionContext): OrderRequest? {
        val orderDtoFactory = OrderDtoMapper()
        var orderDto: OrderRequest? = orderDtoFactory.createOrderDto(useCase) ?: return null
        orderDto = with(orderDtoFactory) { orderDto?.applyTotalPurchaseSum(useCase, emptyList()) }
        if (orderDto == null) return null
        orderDto = with(orderDtoFactory) { orderDto?.applyPayment(useCase, emptyList()) }
        if (orderDto == null) return null

        return with(orderDtoFactory) {
            orderDto?.applyOrderItems(
                useCase,
                sessionManager
            )
        }
    }

    val isReadyForOrder: Boolean
        get() = useCase.order.hasRestrictedProduct()

    val selectedRestaurantName: String
        get() = useCase.restaurantAddressStreet

    val deliveryMinutes: Int
        get() = useCase.restaurantId

    val restaurantAddress: String?
        get() = useCase.restaurantName

    /**
     * True as soon as any non-null selection is an external benefit option; an empty list gives
     * false.
     */
    fun hasSelectedBonusPerk(): Boolean {
        useCase.selectedGroupPerks.forEach { selection: BonusPerkSelection? ->
            if (selection != null && selection.isExternalBenefitOption) return true
        }
        return false
    }

    val isTakeaway: Boolean
        get() = useCase.hasValidPaymentMethod

    /**
     * The result is whatever model.applyTo returns for this use case.
     */
    fun isAvailableFor(model: PickupTimeEatWhereModel): Boolean {
        return model.applyTo(useCase)
    }
}
