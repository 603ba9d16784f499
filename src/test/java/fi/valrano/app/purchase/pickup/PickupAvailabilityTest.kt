/*
 * Builds PickupDeliveryTimes DTOs and checks what PickupAvailability derives from them: pickup
 * windows, offset times and the immediate-pickup fields. It also checks how DeliveryOptions maps
 * an order type to a payment type. In the dto helper, immediate pickup is always unavailable with
 * a fixed message. Only the later windows, the offset base and the offsets change between tests.
 */
package fi.valrano.app.purchase.pickup

import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.model.PickupDeliveryTimes
import fi.valrano.app.pickupcheckout.OrderType
import fi.valrano.app.orderdisplay.PaymentType
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PickupAvailabilityTest {

    /**
     * Every time falls on one fixed day with a +02:00 offset, so only the clock part varies.
     */
    private fun at(time: String) = DateTimeDTO.parse("2026-12-14T$time+02:00")

    private fun interval(start: String, end: String) = PickupDeliveryTimes.TimeInterval().apply {
        startTime = at(start)
        endTime = at(end)
    }

    private fun dto(intervals: List<PickupDeliveryTimes.TimeInterval>, offsetBase: DateTimeDTO?, offsets: List<Int>) =
        PickupDeliveryTimes().apply {
            immediately = PickupDeliveryTimes.ImmediateTimes().apply {
                available = false
                unavailableMessage = "Kitchen closed"
            }
            later = PickupDeliveryTimes.LaterTimes().apply {
                this.offsetBase = offsetBase
                this.offsets = offsets
                this.intervals = intervals
            }
        }

    @Test
    fun windowsStartOnTheNextFiveMinuteStepAndKeepTheirEnd() {
        // Worked example: 12:03:20 rounds up to 12:05, and 14:05:30 rounds up to 14:10. 16:10:00,
        // already on a five-minute step, stays 16:10. Seconds end up cleared, and ends are kept as
        // given.
        val availability = PickupAvailability(dto(
            listOf(interval("12:03:20", "13:00:00"), interval("14:05:30", "15:00:00"), interval("16:10:00", "17:00:00")),
            null, emptyList()))

        val starts = availability.windows.map { it.start.toLocalTime().toString() }
        assertEquals(listOf("12:05:00.000", "14:10:00.000", "16:10:00.000"), starts)
        // Comparing millis checks only the instant, because DateTime.equals would also compare
        // zone and chronology.
        assertEquals(DateTime.parse("2026-12-14T13:00:00+02:00").millis, availability.windows[0].end.millis)
        assertFalse(availability.immediateAvailability.available)
        assertEquals("Kitchen closed", availability.immediateAvailability.unavailableMessage)
    }

    @Test
    fun offsetTimesCountFromTheBaseAndNeedOne() {
        // Offsets are in seconds. 900 s gives 15 minutes, and 1830 s gives 30, since the half
        // minute is dropped.
        val withBase = PickupAvailability(dto(emptyList(), at("12:00:00"), listOf(900, 1830)))
        assertEquals(listOf(15, 30), withBase.offsetTimes.map { it.offsetMinutes })
        // The time at an offset keeps the full 1830 s, so 12:00 plus 1830 s gives 12:30:30.
        assertEquals("12:30:30.000", withBase.offsetTimes[1].dateTimeAtOffset.toLocalTime().toString())

        // Without an offset base, the offsets produce no times. A default PickupAvailability has
        // no windows.
        assertTrue(PickupAvailability(dto(emptyList(), null, listOf(900))).offsetTimes.isEmpty())
        assertTrue(PickupAvailability().windows.isEmpty())
    }

    @Test
    fun paymentTypeFollowsTheResolvedDeliveryType() {
        // With true, takeaway is expected to resolve to PREPAID. With false, eat-in resolves to
        // NON_PREPAID.
        assertEquals(PaymentType.PREPAID, DeliveryOptions(OrderType.TAKEAWAY).resolvePaymentType(true))
        assertEquals(PaymentType.NON_PREPAID, DeliveryOptions(OrderType.EAT_IN).resolvePaymentType(false))
        // A parking lot order resolves to PREPAID_PARKING_LOT even when the flag is false.
        assertEquals(PaymentType.PREPAID_PARKING_LOT, DeliveryOptions(OrderType.PARKING_LOT).resolvePaymentType(false))
        // When DeliveryOptions gets true as its second argument, the result is UNKNOWN even for
        // takeaway with true.
        assertEquals(PaymentType.UNKNOWN, DeliveryOptions(OrderType.TAKEAWAY, true).resolvePaymentType(true))
    }
}
