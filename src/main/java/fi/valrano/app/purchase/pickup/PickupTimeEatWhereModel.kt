/*
 * Holds the eat-where choice and pickup time being edited for a CreateOrderUseCase, kept apart
 * from it by copies taken at construction. resolveDeliveryOptions checks the choice against the
 * currently allowed types. It drops a choice that is no longer available and may fill in an
 * immediate pickup time. applyTo writes both values back only when both are present.
 */
package fi.valrano.app.purchase.pickup

import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.pickupcheckout.OrderType
import fi.valrano.app.pickupcheckout.UnavailabilityStatus
import org.parceler.Parcel

@Parcel
class PickupTimeEatWhereModel(
    val immediate: Boolean,
    private var resolved: Boolean,
    private var deliveryOptions: DeliveryOptions?,
    private var pickupTime: PickupTimeModel?
) {

    internal constructor(
        useCase: CreateOrderUseCase
    ) : this(
        immediate = useCase.hasValidPaymentMethod,
        resolved = false,
        deliveryOptions = useCase.deliveryOptions?.copy(),
        pickupTime = useCase.pickupTime.copy()
    )

    //PUBLIC

    fun getDeliveryOptions(): DeliveryOptions? = deliveryOptions

    fun isResolved() = resolved

    fun getPickupTime(): PickupTimeModel? = pickupTime

    fun isImmediate() = immediate

    fun resolveDeliveryOptions(
        allowedEatWhereTypes: Map<OrderType, UnavailabilityStatus>,
        immediatelyInfo: PickupAvailability.Immediately
    ) {
        // Only the first call has any effect; resolved is also parcelled, so a restored model does
        // not resolve again.
        if (resolved) {
            return
        }
        resolved = true
        val options: DeliveryOptions? = deliveryOptions
        // A type missing from the map counts as unavailable. For example, a TAKEAWAY choice with
        // TAKEAWAY marked unavailable clears deliveryOptions and leaves type null, so no immediate
        // time is chosen below.
        val type: OrderType? = options?.type?.let { type ->
            when (allowedEatWhereTypes[type]?.available == true) {
                true -> type
                else -> {
                    deliveryOptions = null
                    null
                }
            }
        }

        // An immediate time is filled in only when none is set yet, the use case has a valid
        // payment method, immediate pickup is available and a choice survived the check above.
        if (pickupTime == null
            && immediate
            && immediatelyInfo.available
            && type != null) {
            pickupTime = PickupTimeModel.immediateModel()
        }
    }

    fun applyTo(useCase: CreateOrderUseCase): Boolean {
        val dOptions = deliveryOptions
        val times = pickupTime

        // Returns false and leaves the use case untouched unless both values are set.
        if (dOptions != null && times != null) {
            useCase.deliveryOptions = dOptions.copy()
            useCase.pickupTime = times.copy()
            return true
        }
        return false
    }

    fun setDeliveryOptions(options: DeliveryOptions?) {
        this.deliveryOptions = options
    }

    fun setPickupTime(pickupTime: PickupTimeModel?) {
        this.pickupTime = pickupTime
    }


}
