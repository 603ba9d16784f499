/*
 * Turns a pickup delivery-times DTO into ready-to-use choices: an immediate-availability flag with
 * its message, times computed as second offsets from a base time, and delivery windows whose
 * starts are rounded up to a five-minute mark. The DTO constructor builds each list once through
 * the private builders. The no-argument constructor yields an instance with nothing available and
 * empty lists. Each window passes through the companion's toWindow, and the per-instance logger
 * traces it.
 */
package fi.valrano.app.purchase.pickup

import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.model.PickupDeliveryTimes as DeliveryTimesDTO
import fi.valrano.app.model.PickupDeliveryTimes.ImmediateTimes as ImmediateDeliveryTimesDTO
import fi.valrano.app.model.PickupDeliveryTimes.TimeInterval as TimeIntervalDTO
import fi.valrano.app.pickupcheckout.DeliveryPeriod
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.toUnmodifiableList
import org.joda.time.LocalDateTime

class PickupAvailability {

  val immediateAvailability: Immediately
  val windows: List<DeliveryPeriod>
  val offsetTimes: List<OffsetTime>
  val disclaimerText: String?

  constructor(dto: DeliveryTimesDTO) {
    immediateAvailability = Immediately(dto.immediately)
    offsetTimes = buildOffsetTimes(dto.later.offsetBase, dto.later.offsets)
    windows = buildWindows(dto.later.intervals)
    disclaimerText = dto.disclaimerText
  }

  constructor() {
    immediateAvailability = Immediately()
    offsetTimes = emptyList()
    windows = emptyList()
    disclaimerText = null
  }

  /**
   * Pairs a raw offset in seconds with the date-time it lands on; equality and hash use both, so
   * offsets of 60 and 90 seconds differ even though both report one minute.
   */
  class OffsetTime internal constructor(private val offsetSeconds: Int, val dateTimeAtOffset: LocalDateTime) {

    /**
     * Integer division truncates, e.g. 150 seconds gives 2.
     */
    val offsetMinutes: Int
      get() = offsetSeconds / 60

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OffsetTime) return false

      if (offsetSeconds != other.offsetSeconds) return false
      if (dateTimeAtOffset != other.dateTimeAtOffset) return false

      return true
    }

    override fun hashCode(): Int {
      var result = offsetSeconds
      result = 31 * result + dateTimeAtOffset.hashCode()
      return result
    }

    override fun toString(): String {
      return "OffsetTime(offsetSeconds=$offsetSeconds, dateTimeAtOffset=$dateTimeAtOffset)"
    }
  }

  data class Immediately(
      val available: Boolean,
      val unavailableMessage: String?
  ) {

    /**
     * Unavailable with no message, as used by the empty PickupAvailability.
     */
    constructor() : this(
        available = false,
        unavailableMessage = null
    )

    constructor(dto: ImmediateDeliveryTimesDTO) : this(
        available = dto.available,
        unavailableMessage = dto.unavailableMessage
    )

  }

  /**
   * Yields an empty list when either the base time or the offset list is missing. Otherwise each
   * offset is truncated to whole seconds with toInt and added to the base, e.g. base 12:00:00 and
   * offset 900 give OffsetTime(900, 12:15:00).
   */
  private fun buildOffsetTimes(dto: DateTimeDTO?, offsets: List<Number>?): List<OffsetTime> {
    return if (offsets == null || dto == null) {
      emptyList()
    } else {
      val offsetTimes: List<OffsetTime> = offsets.map { offset ->
        val offsetInSeconds = offset.toInt()
        val dateTimeAtOffset: LocalDateTime = dto.dateTime.plusSeconds(offsetInSeconds).toLocalDateTime()
        OffsetTime(offsetInSeconds, dateTimeAtOffset)
      }
      offsetTimes
    }
  }

  private fun buildWindows(periods: List<TimeIntervalDTO>): List<DeliveryPeriod> {
    // The index is the position in the input list. The trace line is written for every period,
    // including ones that toWindow turns into null and that are then dropped.
    val allWindows = periods.mapIndexedNotNull { index, period ->
      toWindow(period).also {
        if (logger.isTraceEnabled) {
          logger.log(LogLevel.TRACE, "Delivery time period #$index: $it")
        }
      }
    }
    return allWindows.toUnmodifiableList()
  }

  companion object {
    private const val POSSIBLE_DELIVERY_TIME_MINUTE_STEP = 5

    /**
     * Returns null when either end is missing, so buildWindows drops that period.
     */
    private fun toWindow(period: TimeIntervalDTO): DeliveryPeriod? {
      val startTime = period.startTime.dateTime
      val endTime = period.endTime.dateTime
      return if (startTime != null && endTime != null) {
        // Round the start time up so that minute-of-hour % 5 == 0 and the seconds are zero
        val minuteOffFromStepBoundary = startTime.minuteOfHour % POSSIBLE_DELIVERY_TIME_MINUTE_STEP
        val startTimeRoundedToStep = if (minuteOffFromStepBoundary == 0 && startTime.secondOfMinute == 0) {
          startTime
        } else {
          // E.g. 10:07:30 is 2 minutes past the step, so 3 minutes are added and seconds cleared,
          // giving 10:10:00. 10:10:30 is 0 past but has seconds, so it moves to 10:15:00. Only the
          // start is rounded; the end is kept as given.
          startTime.plusMinutes(POSSIBLE_DELIVERY_TIME_MINUTE_STEP - minuteOffFromStepBoundary).withSecondOfMinute(0)
        }
        DeliveryPeriod(startTimeRoundedToStep, endTime)
      } else {
        null
      }
    }
  }

  /**
   * Created per instance. Property initialisers run before secondary constructor bodies, so the
   * logger is ready when buildWindows logs.
   */
  @JvmField val logger = AppLogger.createLoggerForObject(this)
}
