/*
 * Wraps one PickupDeliveryTimes; reading it before assignment throws.
 */
package fi.valrano.app.model

class PickupDeliveryHolder {
    lateinit var pickupDeliveryTimes: PickupDeliveryTimes

    companion object
}
