/*
 * Shows a dismissable banner suggesting a change of region-of-use when the device's geocoded
 * country differs from the selected region. Location updates enter through onLocationChanged. It
 * needs network, a move of more than 10 km or a region change, and a passing cool-down check
 * before it geocodes on a coroutine scope that exists only between onDeactivated and onActivated.
 * processAddresses then decides whether to show or hide the banner. The last detected country and
 * the last click time are kept in preferences, so the 24-hour quiet period after a confirm
 * survives restarts.
 */
package fi.valrano.app.banner2

import android.content.Context
import android.location.Address
import android.location.Location
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.base.NetworkStateTracker
import fi.valrano.app.busy2.RegionProvider
import fi.valrano.app.catalog.CountryCode
import fi.valrano.app.catalog.RegionOfUse
import fi.valrano.app.geocode.AddressResolver
import fi.valrano.app.ui.navigation.RegionOfUseSelectionViewRequest
import fi.valrano.app.util.time.CoolDownTimer
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.SharedPrefs
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

class RegionBanner(
    private val geocoder: AddressResolver,
    private val regionOfUseService: RegionProvider,
    private val context: Context,
    private val eventBus: EventBus,
    private val navigatorProvider: ScreenProvider,
    private val preferences: SharedPrefs
) : BaseBanner() {

    /**
     * Read by shouldShow; set by showBanner and hideBanner, which also mark an update as pending.
     */
    private var bannerShown = false

    var updatePending = false
        private set

    private var lastLocation: Location? = null

    private var addressLookupActive = false

    /**
     * True when the selected region differed from the saved one at the last deactivation. It lets
     * onLocationChanged look up an address even without a 10 km move, and it is cleared once an
     * address result arrives.
     */
    private var regionChanged: Boolean = false

    /**
     * Created in onDeactivated and cancelled in onActivated; while it is null, the launch in
     * onLocationChanged does nothing, so lookups run only in between.
     */
    private var scope: CoroutineScope? = null

    /**
     * Defaults to the selected region's code, so on first run the detected country counts as
     * already seen only if it matches the selected region.
     */
    private var lastDetectedCountry: String =
        preferences.getString(
            LAST_DETECTED_REGION_COUNTRY_CODE_KEY,
            regionOfUseService.selectedRegion.countryCodeAlpha2
        )!!

    /**
     * Zero unless the banner was confirmed; processAddresses holds back a repeat of the same
     * country for 24 hours after this time.
     */
    private var lastClickTime: Long = preferences.getLong(LAST_CLICK_TIME_KEY, 0)

    /**
     * Built with 60000 ms; tryStart gates the geocoding and reset restarts the cool-down.
     */
    val coolDownTimer = CoolDownTimer(TimeUnit.MINUTES.toMillis(1))

    init {
        eventBus.register(
            LocationBannerController(
                eventBus,
                this
            )
        )

        setSubtitle(context.getString(R.string.notification_country_selection_subtitle))
        setBackgroundRes(R.drawable.banner_item_bg)
        setIconRes(R.drawable.ic_choose_region)
        setDismissable(true)
    }

    override fun load() {
        complete()
    }

    override fun shouldShow(): Boolean {
        return bannerShown
    }

    override fun isEligible(flags: EventReadiness): Boolean {
        // Requires a show or hide to have been requested and the network readiness flag to be set.
        return updatePending && flags.get(ReadinessEvent.NETWORK)
    }

    override fun onCancel() {
        super.onCancel()
        hideBanner()
    }

    override fun onActivated() {
        super.onActivated()
        // Cancelling drops any lookup in flight, so the busy flag must be cleared here or later
        // lookups would never start.
        scope?.cancel()
        scope = null
        addressLookupActive = false
    }

    override fun onDeactivated() {
        super.onDeactivated()

        scope = MainScope()

        refreshSavedRegion()

        // After a region change, the stored detection is saved again with a zero click time, which
        // lifts the 24-hour quiet period. If the user already picked the detected country the
        // banner is hidden; otherwise the cool-down restarts.
        if (regionChanged) {
            saveDetectedCountry(
                lastDetectedCountry,
                0
            )

            if (lastDetectedCountry.equals(
                    regionOfUseService.selectedRegion.countryCodeAlpha2,
                    ignoreCase = true
                )
            ) {
                logger.trace("Current region-of-use matches the last detected country")
                hideBanner()
            } else {
                // Restart the cool-down period
                coolDownTimer.reset()
            }
        }
    }

    private fun refreshSavedRegion() {
        var regionChanged: Boolean
        val currentCountryCode: String = regionOfUseService.selectedRegion.countryCodeAlpha2
        // Defaulting to the current code makes a missing saved value count as unchanged, so the
        // first run never reports a change.
        val savedCountryCode: String? =
            preferences.getString(SAVED_REGION_OF_USE_KEY, currentCountryCode)
        regionChanged = !savedCountryCode.equals(currentCountryCode, ignoreCase = true)

        val existingValue = preferences.getString(SAVED_REGION_OF_USE_KEY, null)

        // Don't update the saved region-of-use code if it hasn't changed.
        if (existingValue != currentCountryCode) {
            preferences
                .edit()
                .putString(SAVED_REGION_OF_USE_KEY, currentCountryCode)
                .apply()
        }

        logger.trace(
            "Region {}: current {}, saved {}",
            if (regionChanged) "changed" else "didn't change",
            currentCountryCode,
            savedCountryCode
        )

        this.regionChanged = regionChanged
    }

    private fun onAddressLookupFailed(location: Location) {
        logger.trace("Failed to get address for location {}", location)
        addressLookupActive = false
    }

    private fun getBannerTitle(region: RegionOfUse): String {
        return context.getString(
            when (region.country) {
                CountryCode.FI -> R.string.notification_country_selection_title_finland
                CountryCode.EE -> R.string.notification_country_selection_title_estonia
                CountryCode.LV -> R.string.notification_country_selection_title_latvia
                CountryCode.LT -> R.string.notification_country_selection_title_lithuania
            }
        )
    }

    fun onLocationChanged(location: Location) {
        if (addressLookupActive) {
            return
        }

        // Only an explicit true passes; both null and false skip the lookup.
        if (NetworkStateTracker.lastConnected != true) {
            return
        }

        // Without a previous location any location counts as having moved enough
        var movedEnough = true

        // distanceTo is in meters, so the location must shift by more than 10 km; a point 9.5 km
        // away keeps movedEnough false.
        lastLocation?.apply {
            movedEnough = distanceTo(location) > 10000
        }

        if (!movedEnough && !regionChanged) {
            // Don't trigger address lookup if the available location didn't change enough and
            // there is no new available information on which to base the address lookup
            return
        }

        if (coolDownTimer.tryStart()) {
            // Don't trigger the address lookup if a cool-down period is active
            return
        }

        logger.trace("Fetching an address for location {}", location)
        addressLookupActive = true
        // The busy flag stays set until processAddresses or onAddressLookupFailed clears it, so
        // overlapping updates are ignored.
        scope?.launch {
            when (val result = geocoder.resolve(location)) {
                is AddressResolver.Failure -> onAddressLookupFailed(result.location)
                is AddressResolver.GeocodeAddresses -> processAddresses(result.location, result.addresses)
            }
        }
    }

    private fun processAddresses(location: Location, addresses: List<Address>) {
        // Clearing regionChanged and storing the location means the next lookup needs a 10 km move
        // or a new region change.
        addressLookupActive = false
        regionChanged = false
        lastLocation = location
        coolDownTimer.reset() // Start / extend the cool-down period

        val representativeAddress: Address? = pickRepresentativeAddress(addresses)
        if (representativeAddress == null) {
            logger.trace("Could not obtain a valid address for location")
            return
        }

        Assert.checkMessage(
            representativeAddress.countryCode != null,
            "Representative address didn't contain a valid country code"
        )

        val detectedCountry: String = representativeAddress.countryCode
        val currentCountry: String = regionOfUseService.selectedRegion.countryCodeAlpha2

        // Codes are compared case-insensitively because pickRepresentativeAddress lowercases the
        // detected one.
        if (detectedCountry.equals(currentCountry, ignoreCase = true)) {
            logger.trace("Detected country matches the current region-of-use")
            saveDetectedCountry(detectedCountry, 0)
            if (bannerShown) {
                hideBanner()
            }
            return
        }

        // Example: confirmed at time T and the same country detected at T plus 3 hours gives T
        // plus 24 hours, which is greater than now, so nothing is shown. With a zero click time
        // the check passes.
        if (detectedCountry.equals(lastDetectedCountry, ignoreCase = true)) {
            val now = DateTime.now().millis

            if (lastClickTime + TimeUnit.DAYS.toMillis(1) > now) {
                logger.trace("Detected country matches previously detected region, not enough time has passed since last click")
                return
            }

            logger.trace("Detected country matches previously detected region but banner hasn't been displayed recently")
        }

        selectCountry(detectedCountry)
    }

    private fun selectCountry(countryCode: String) {
        // Countries missing from the service's region list are ignored without showing anything.
        val region = regionOfUseService.regions.firstOrNull {
            countryCode.equals(
                it.countryCodeAlpha2,
                ignoreCase = true
            )
        } ?: return

        // Stored with a zero click time, so a later detection of the same country is not held back
        // until the user confirms.
        saveDetectedCountry(countryCode, 0)

        setTitle(getBannerTitle(region))
        showBanner()
    }

    private fun saveDetectedCountry(countryCode: String, timestamp: Long) {
        lastClickTime = timestamp
        lastDetectedCountry = countryCode
        preferences
            .edit()
            .putLong(LAST_CLICK_TIME_KEY, timestamp)
            .putString(LAST_DETECTED_REGION_COUNTRY_CODE_KEY, countryCode)
            .apply()
    }

    /**
     * Returns the first address that has a country code, or null when none has one. The kept
     * addresses are changed in place to hold a lowercase code.
     */
    private fun pickRepresentativeAddress(addresses: List<Address>): Address? {
        val distinctAddresses: List<Address> = addresses
            .filter { a -> a.countryCode != null }
            .map { address ->
                address.apply {
                    countryCode = countryCode.lowercase(Locale.ENGLISH)
                }
            }
            .distinctBy { it.countryCode }

        return distinctAddresses.firstOrNull()
    }

    private fun showBanner() {
        logger.trace("Showing region changed banner")
        bannerShown = true
        updatePending = true
        requestUpdate()
    }

    private fun hideBanner() {
        logger.trace("Hiding region changed banner")
        bannerShown = false
        updatePending = true
        requestUpdate()
    }

    /**
     * Stamping the click time starts the 24-hour quiet period for this country before the region
     * selection screen opens.
     */
    override fun onConfirm() {
        saveDetectedCountry(lastDetectedCountry, DateTime.now().millis)
        hideBanner()
        navigatorProvider.getRoute().navigate(RegionOfUseSelectionViewRequest())
    }

    companion object {
        private const val LAST_DETECTED_REGION_COUNTRY_CODE_KEY = "RCB_LAST_DETECTED_REGION_COUNTRY_CODE_KEY"
        private const val LAST_CLICK_TIME_KEY = "RCB_LAST_CLICK_TIME_KEY"
        private const val SAVED_REGION_OF_USE_KEY = "RCB_SAVED_REGION_OF_USE_KEY"
    }
}
