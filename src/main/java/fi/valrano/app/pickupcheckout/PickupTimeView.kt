/*
 * Contract for the pickup-time view: one command that switches loading and four read-only
 * properties that bound layouts read.
 */
package fi.valrano.app.pickupcheckout

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.purchase.pickup.PickupTimeModel

/**
 * View side of the pickup-time step: a loading switch, the chosen PickupTimeModel and bindable
 * fields. Kotlin, so that Kotlin rows can supply the fields as properties (PickupTimeView.java is
 * the same interface in Java and stays excluded as its copy).
 */
interface PickupTimeView {
    fun setLoading(loading: Boolean)

    /**
     * The observable types let a bound layout update when a value changes, without rebinding.
     */
    val enabled: ObservableBoolean

    val visible: ObservableBoolean

    val pickupTime: PickupTimeModel

    val description: ObservableField<String>
}
