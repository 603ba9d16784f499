/*
 * Wraps a Restaurant DTO in a domain object used for map clustering, sorting and opening-hours
 * lookups. Core fields are read eagerly, while opening-hour lists and formatters are built lazily
 * on first access. Distance is mutable state set by updateDistance and reset by clearDistance, and
 * compareTo and formatDistance use it only when isDistanceKnown is true.
 */
package fi.valrano.app.catalog

import fi.valrano.app.domain.model.RestaurantAddress
import fi.valrano.app.model.Restaurant as RestaurantModel
import fi.valrano.app.restaurant.RestaurantOrdering.Sortable
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.toUnmodifiableList
import fi.valrano.app.util2.toUnmodifiableSet
import fi.valrano.core.maps.ClusterItem
import fi.valrano.core.maps.LatLng
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.math.BigDecimal
import java.text.NumberFormat

class Restaurant(dto: RestaurantModel, isFavorite: Boolean):
    Comparable<Restaurant>,
    ClusterItem,
    Sortable
{
    companion object {
        /**
         * Scans the periods in list order and returns the first match. When checkDate is true, an
         * earlier period that starts on the local date of at can win over a later period that
         * actually contains at. Returns null for an empty list or when nothing matches.
         */
        fun findOpeningPeriod(
            openingHoursPeriods: List<OpeningPeriod>, at: DateTime, checkDate: Boolean
        ): OpeningPeriod? {
            val date = at.toLocalDate()
            return openingHoursPeriods.firstOrNull {
                it.containsTime(at) || (checkDate && it.startsOn(date))
            }
        }
    }

    private var serviceTypeSet: Set<Int> = emptySet()
    // Stays null when the DTO has no service types, because an empty input equals the initial
    // empty serviceTypeSet and setServiceTypes returns early.
    var serviceTypeList: Collection<Int>? = null
        private set

    // Construction throws NullPointerException if the DTO's id, name or uuid is null.
    val restaurantId: Int = dto.id!!
    override val name: String = dto.name!!

    val uuid: String = dto.uuid!!
    val latitude: Double = dto.address.latitude.toDouble()
    val longitude: Double = dto.address.longitude.toDouble()
    val email: String? = dto.email
    val address: RestaurantAddress = RestaurantAddress(dto.address)
    val timeZone: DateTimeZone = DateTimeZone.forID(dto.timeZone)
    val phoneNumber: String? = dto.phoneNumber
    val callCostPerCall: BigDecimal? = dto.callCostPerCall
    val callCostPerMinute: BigDecimal? = dto.callCostPerMinute
    val callCostCurrencyCode: String? = dto.callCostCurrencyCode
    // Initializers and init blocks run in source order, so this block must stay below
    // serviceTypeSet; otherwise setServiceTypes would run before that field is initialized.
    init {
        setServiceTypes(dto.serviceTypes ?: emptyList())
    }
    val info: String? = dto.info

    override val location: LatLng = LatLng(latitude, longitude)

    val legalName: String = dto.legalName ?: ""

    val billingAddress: String = dto.billingAddress ?: ""

    val businessId: String = dto.businessId ?: ""

    val stripeAccountCountryCode: String? = dto.stripeAccountCountryCode

    val openOnEventsOnly: Boolean = dto.openOnEventsOnly

    // Each lazy property keeps dto referenced until it is first read, then converts the data once
    // and caches the result.
    val openingHoursExceptions: List<DayPeriodFormatter> by lazy {
        dto.openingHoursExceptions.map(::DayPeriodFormatter).toUnmodifiableList()
    }

    val openingHoursPeriods: List<OpeningPeriod> by lazy {
        dto.openingHoursPeriods.map(::OpeningPeriod).toUnmodifiableList()
    }

    val openingHours: OpeningHoursFormatter by lazy {
        OpeningHoursFormatter.groupConsecutive(dto.openingHours)
    }

    override var isFavorite: Boolean = false

    init {
        this.isFavorite = isFavorite
    }

    var isDistanceKnown: Boolean = false
        private set

    var distance: Double = Double.MAX_VALUE
        private set

    override fun getSnippet(): String = ""

    override fun getTitle(): String = name

    override val countryCode: String get() = address.countryCode

    /* Order favorites first */
    override fun compareTo(other: Restaurant): Int =
        if (isFavorite && !other.isFavorite) {
            -1
        } else if (!isFavorite && other.isFavorite) {
            1
        } else if (isDistanceKnown && other.isDistanceKnown) {
            // Reached only when both restaurants share the same favorite status; if either
            // distance is unknown, the pair compares as equal.
            distance.compareTo(other.distance)
        } else {
            0
        }

    // Returns the end of the first period in list order that ends after at, without checking that
    // period's start, or null if none does.
    fun getClosingTime(at: DateTime): DateTime? =
        openingHoursPeriods.firstOrNull { it.end.isAfter(at) }?.end

    fun isOpenAt(at: DateTime): Boolean = findOpeningPeriod(openingHoursPeriods, at, checkDate = false) != null

    fun clearDistance() {
        isDistanceKnown = false
        distance = Double.MAX_VALUE
    }

    fun updateDistance(value: Double) {
        distance = value
        isDistanceKnown = true
    }

    // Copying into a HashSet collapses duplicates and drops order, and an unchanged set leaves
    // both fields untouched.
    fun setServiceTypes(value: Collection<Int>) {
        val newSet = HashSet(value)
        if (serviceTypeSet == newSet) return
        serviceTypeSet = newSet
        serviceTypeList = serviceTypeSet.toUnmodifiableSet()
    }

    fun getCurrentOpeningPeriod(at: DateTime): OpeningPeriod? =
        findOpeningPeriod(openingHoursPeriods, at, checkDate = true)

    // For example, 456 gives round(45.6)*10 = 460 with meterUnit, 1234 gives 1.2 with
    // kilometerUnit, and 12345 gives 12 because the integer formatter shows no fraction digits;
    // returns an empty string and logs a warning if no distance is set.
    fun formatDistance(format: String, meterUnit: String, kilometerUnit: String): String =
        if (isDistanceKnown) {
            val nf = NumberFormat.getIntegerInstance()
            if (distance < 1000) {
                String.format(format, nf.format(Math.round(distance / 10) * 10), meterUnit)
            } else if (distance < 10000) {
                nf.minimumFractionDigits = 1
                nf.maximumFractionDigits = 1
                val kilometers = distance / 1000
                String.format(format, nf.format(kilometers), kilometerUnit)
            } else {
                val kilometers = distance / 1000
                String.format(format, nf.format(kilometers), kilometerUnit)
            }
        } else {
            AppLogger.createLoggerForObject(this).warn(
                "Distance to the restaurant was requested even though it was no yet set."
            )
            ""
        }

    override fun toString(): String {
        return "${Restaurant::class.java.simpleName}($restaurantId/$name: ${if (isDistanceKnown) distance else ""})"
    }
}
