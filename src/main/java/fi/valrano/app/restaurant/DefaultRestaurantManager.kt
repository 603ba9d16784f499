/*
 * Keeps one default restaurant id per country code, loaded from a string-set preference at
 * construction and written back after every change. Every lookup and update is keyed by the region
 * provider's current country code. A stored id counts only while the repository still returns that
 * restaurant with the same country, and an entry that fails this check on read is removed.
 * Selection listeners are forwarded to the repository through the base class.
 */
package fi.valrano.app.restaurant

import fi.valrano.app.catalog.Restaurant
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.SharedPrefs
import fi.valrano.app.busy2.RegionProvider
import org.greenrobot.eventbus.EventBus

class DefaultRestaurantManager(
        private val preferences: SharedPrefs,
        private val eventBus: EventBus,
        private val restaurantService: RestaurantRepository,
        private val regionService: RegionProvider
) : ObservableListenerBase(restaurantService) {
    private val logger = AppLogger.createLoggerForObject(this)

    /**
     * Maps country code to default restaurant id; persistDefaults rebuilds the stored preference
     * from this map.
     */
    private val defaultRestaurants :HashMap<String,Int> = HashMap()

    /**
     * Computed on every read, so reading it can also delete and persist an invalid default.
     */
    val defaultRestaurant: Restaurant?
        get() = findDefaultRestaurant()

    init {
        // Each stored entry has the form country=id, so "FI=42" becomes defaultRestaurants["FI"] =
        // 42; a non-numeric id is skipped.
        preferences.getStringSet(DEFAULT_RESTAURANT_PREF, null)?.let { map ->
            map.toList().forEach {
                it.split("=").let { rare ->
                    val cc = rare[0]
                    val id = rare[1]
                    try {
                        defaultRestaurants[cc] = id.toInt()
                    } catch (ex: NumberFormatException) {
                        // Ignore: invalid value, will not be listed as an
                        // existing default restaurant
                    }
                }
            }
        }
    }

    private fun findDefaultRestaurant(): Restaurant? {
        val countryCode = regionService.countryCode
        defaultRestaurants[countryCode]?.let { id ->
            val defaultRestaurant = validateDefault(id, countryCode)
            // Once removed, a stale id is not looked up again, and later reads for this country
            // return null directly.
            if (defaultRestaurant == null) {
                // If validation fails, remove the default.
                defaultRestaurants.remove(countryCode)
                persistDefaults()
            }
            return defaultRestaurant
        } ?: return null
    }

    private fun validateDefault(id: Int, countryCode: String): Restaurant? =
        restaurantService.findRestaurant(id)?.takeIf {
            // Make sure the country code of the restaurant still matches.
            it.countryCode == countryCode
        }

    fun hasInvalidDefault(): Boolean {
        val countryCode = regionService.countryCode
        // True only when a default is stored for the current country and fails validation; false
        // when none is stored.
        return defaultRestaurants[countryCode]?.let { validateDefault(it, countryCode) == null } ?: false
    }

    fun setDefaultRestaurant(restaurant: Restaurant): Boolean {
        val countryCode = regionService.countryCode
        // Validation uses the current region, so a restaurant from another country is rejected and
        // nothing is saved or posted.
        if (validateDefault(restaurant.restaurantId, countryCode) != null) {
            saveDefault(restaurant)
            if (logger.isDebugEnabled()) {
                logger.logMessage(
                        LogLevel.DEBUG,
                        "New default restaurant set successfully for $countryCode: ${restaurant.name} (${restaurant.restaurantId})")
            }
            // Emit @Subscribe event on change
            eventBus.post(RestaurantHolder(restaurant))
            return true
        }
        if (logger.isErrorEnabled()) {
            logger.logMessage(
                    LogLevel.ERROR,
                    "Failed to set new default restaurant for $countryCode: ${restaurant.name} (${restaurant.restaurantId})")
        }
        return false
    }

    private fun saveDefault(restaurant: Restaurant?) {
        val countryCode = regionService.countryCode
        if (restaurant != null) {
            defaultRestaurants[countryCode] =  restaurant.restaurantId
        } else {
            defaultRestaurants.remove(countryCode)
        }
        persistDefaults()
    }

    private fun persistDefaults() {
        val savedDefaultStringSet = HashSet<String>()
        defaultRestaurants.forEach {
            savedDefaultStringSet.add("${it.key}=${it.value}")
        }
        // The whole map is written as a fresh set, replacing the previous value instead of merging
        // with it.
        preferences.edit().putStringSet(DEFAULT_RESTAURANT_PREF, savedDefaultStringSet).apply()
    }

    companion object {
        const val DEFAULT_RESTAURANT_PREF = "default_restaurants"
    }

}
