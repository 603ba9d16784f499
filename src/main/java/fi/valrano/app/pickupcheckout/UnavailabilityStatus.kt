/*
 * Availability with a message; isEnabled starts true, and setEnabled changes it and returns this.
 */
package fi.valrano.app.pickupcheckout

class UnavailabilityStatus(
    val available: Boolean,
        val unavailabilityMessage: String
) {

    var isEnabled: Boolean = true
        private set

    fun setEnabled(enabled: Boolean): UnavailabilityStatus {
        this.isEnabled = enabled
        return this
    }
}
