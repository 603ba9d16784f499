/*
 * Describes when pickup or delivery is possible: an immediate option that may be unavailable with
 * a message, and later options given by offsets and intervals. The lateinit fields throw if they
 * are read before being set.
 */
package fi.valrano.app.model

import fi.valrano.app.domain.dto.DateTimeDTO

class PickupDeliveryTimes {
    companion object

    class ImmediateTimes {
        var available: Boolean = false
        var unavailableMessage: String? = null
    }

    class TimeInterval {
        lateinit var startTime: DateTimeDTO
        lateinit var endTime: DateTimeDTO
    }

    class LaterTimes {
        var offsetBase: DateTimeDTO? = null
        lateinit var offsets: List<Int>
        lateinit var intervals: List<TimeInterval>
    }

    var disclaimerText: String? = null

    lateinit var immediately: ImmediateTimes
    lateinit var later: LaterTimes
}
