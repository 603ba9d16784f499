package fi.valrano.app.busy2

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.catalog.BonusClub
import fi.valrano.app.catalog.RegionLinks
import fi.valrano.app.catalog.RegionOfUse
import fi.valrano.app.model.CountryConfig
import fi.valrano.app.model.CountryInfo
import fi.valrano.app.navigation.MainApi
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.util2.IoUtils
import fi.valrano.app.util2.SharedPrefs
import fi.valrano.app.util2.toUnmodifiableList
import org.greenrobot.eventbus.EventBus
import java.io.InputStreamReader

/**
 * Manages currently selected region of usage.
 * The region of usage is initially the one stored in preferences, or the default
 * region if none is stored, and it can then be changed with [checkAndRun].
 *
 *
 * This class is also responsible for performing the initial selection
 * of the usage region.
 */
class RegionManager(
    private val m_eventBus: EventBus,
    private val m_context: Context,
    private val m_client: MainApi,
    private val preferences: SharedPrefs,
    private val m_analyticsTracker: AnalyticsEventSink
) : RegionProvider, PurchaseGate, CatalogRepository,
    ProductLookup {
    // constants
    companion object {
        private const val PREFS_KEY_USAGE_REGION_COUNTRY_CODE = "usageRegionCountryCode"
        /**
         * Must match a region that remains after loading, or selectDefaultRegion throws when this
         * manager is constructed.
         */
        private const val COUNTRY_AND_LOCALE_DEFAULT_COUNTRY_CODE = "246"
    }

    private val requestRunner = CallManager()
    /**
     * Declared before selectedRegion because its initializer needs the loaded list. Reordering
     * these two would pass an uninitialized list.
     */
    override val regions: List<RegionOfUse> = loadRegions().toUnmodifiableList()
    /**
     * Changed only after checkAndRun succeeds on the backend.
     */
    override var selectedRegion: RegionOfUse = selectDefaultRegion(regions)
        private set

    /**
     * @return true in case a usage region country code has been stored in preferences
     */
    override fun isAllowed(): Boolean {
        // The default region is never written to preferences, so this stays false until
        // checkAndRun has succeeded once.
        return preferences.contains(PREFS_KEY_USAGE_REGION_COUNTRY_CODE)
    }

    override val countryCode: String
        get() = RegionProvider.Defaults.getCountryCodeOf(this)

    override fun findRegionForBonusClub(bonusClub: BonusClub): RegionOfUse? {
        return RegionProvider.Defaults.getRegionForBonusClub(this, bonusClub)
    }

    override fun getCurrent2(): BonusClub {
        return selectedRegion.bonusClub
    }

    override fun getAll(): List<BonusClub> {
        return regions.map { it.bonusClub }
    }

    override fun find(countryCode: String): BonusClub? {
        return regions.firstOrNull { it.countryCode == countryCode }?.bonusClub
    }

    override fun getCurrent(): RegionLinks {
        return selectedRegion.settingsLinks
    }

    override fun findById(countryCode: String): RegionLinks? {
        return regions.firstOrNull { it.countryCode == countryCode }?.settingsLinks
    }

    /**
     * @throws RuntimeException in case the region is not supported by the app
     */
    override fun checkAndRun(
        region: RegionOfUse,
        busyTracker: BusyTracker?,
        completion: (NetworkException?) -> Unit
    ) {
        // Matches by RegionOfUse equality against the loaded list.
        if (!regions.contains(region)) {
            throw RuntimeException("Region being set is not a supported one.")
        }

        busyTracker?.increase(this)

        // The backend is updated first; local state changes only in the success callback.
        val regionInput = CountryInfo()
        regionInput.countryCode = region.countryCode

        val callback: RetrofitCallback<Any> = object : RetrofitCallback<Any>() {
            override fun onResult(result: Any?) {
                onRegionSet(result as Void?)
            }

            override fun afterError(error: NetworkException) {
                // On error the selection and the stored preference stay unchanged, and the error
                // is passed to completion.
                super.afterError(error)
                completion(error)
            }

            fun onRegionSet(v: Void?) {
                // The selection, the stored code, analytics and the event are all updated before
                // completion is called with null.
                selectedRegion = region

                preferences
                    .edit()
                    .putString(PREFS_KEY_USAGE_REGION_COUNTRY_CODE, region.countryCode)
                    .apply()

                m_analyticsTracker.navigateToDetails(region)

                m_eventBus.post(Marker2())
                completion(null)
            }
        }.attach(busyTracker, this)

        requestRunner.enqueue(
            m_client.updateDevice(regionInput),
            callback
        )
    }

    /**
     * A subclass, so that Gson gets the full generic list type instead of an erased one.
     */
    private class RegionListToken : TypeToken<List<CountryConfig?>?>()

    /**
     * Loads region of uses from the raw regions resource.
     *
     * @return region of uses read from the resource, without those excluded in release builds
     */
    private fun loadRegions(): List<RegionOfUse> {
        val gson = Gson ()

        m_context.resources.openRawResource (R.raw.regions).let { inputStream ->
            val configs: List<CountryConfig> = try {
                gson.fromJson(
                    InputStreamReader(inputStream),
                    RegionListToken().type
                )
            } finally {
                // Closed in finally, so the stream is released even when parsing throws.
                IoUtils.closeQuietly(inputStream)
            }

            // Regions flagged excludeInReleaseBuild are always dropped here, whatever the build
            // type.
            return configs.filter { !it.excludeInReleaseBuild }
                .map { RegionOfUse(it) }
        }
    }

    /**
     * @param regions all regions [loadRegions] has provided
     * @return default selected region to be used initially in the user's app session
     */
    private fun selectDefaultRegion(regions: List<RegionOfUse>): RegionOfUse {
        val countryCodeStr = preferences.getString(PREFS_KEY_USAGE_REGION_COUNTRY_CODE, null)

        // In case the user has never explicitly selected any region to use,
        // or in case the explicitly selected region is not amongst the supported regions, use the default.
        val defaultRegion =
            regions.first {
                it.countryCode == COUNTRY_AND_LOCALE_DEFAULT_COUNTRY_CODE
            }

        var selectedRegion = defaultRegion

        // use the region stored in preferences, if it is supported
        countryCodeStr?.let {
            // A stored code that matches no loaded region is ignored and the default is kept. The
            // stored value is left in place.
            regions.firstOrNull {
                it.countryCode == countryCodeStr
            }?.also {
                selectedRegion = it
            }
        }

        // Analytics gets the region at construction time as well, not only after checkAndRun.
        m_analyticsTracker.navigateToDetails(selectedRegion)

        return selectedRegion
    }
}
