/*
 * Wraps a PickupAvailability, either empty or built from a holder's pickupDeliveryTimes.
 */
package fi.valrano.app.pickupcheckout

import fi.valrano.app.model.PickupDeliveryHolder
import fi.valrano.app.purchase.pickup.PickupAvailability

class RestaurantDeliveryHolder(val restaurantDelivery: PickupAvailability) {

    constructor() : this(PickupAvailability())
    constructor(dto: PickupDeliveryHolder) : this(PickupAvailability(dto.pickupDeliveryTimes))

}
