/*
 * Logs restaurant, search, feedback and screen events to Firebase for the ClubCodeView interface.
 * Most calls map to one fixed event name with one parameter. showHint and clearCode share
 * currentScreen and pendingScreen, so the screen shown before the latest showHint can be logged
 * once more. As ActivityLifecycleCallbacks registered in its constructor, the class also keeps the
 * last resumed activity in currentActivity.
 */
package fi.valrano.app.analytics3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import fi.valrano.app.analytics.ClubCodeView
import fi.valrano.app.catalog.StringFlag
import fi.valrano.app.util2.AppLogger

class ScreenTracker(val analytics: FirebaseAnalytics, application: Application) : ClubCodeView,
    Application.ActivityLifecycleCallbacks {

    /**
     * Registering in init means every instance receives activity callbacks from the moment it is
     * built.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    private var currentActivity: Activity? = null
    /**
     * Name last passed to showHint, null included.
     */
    private var currentScreen: String? = null

    private val logger = AppLogger.createLoggerForObject(this)

    override fun showCode(restaurantName: String) {
        analytics.logEvent("restaurant_view", "restaurant_name" to restaurantName)
    }


    /**
     * Screen that was current before the latest showHint; clearCode logs it once and then sets it
     * to null.
     */
    var pendingScreen: String? = null

    /**
     * The previous name moves to pendingScreen even when value is null, but screen_view is logged
     * only for a non-null value. Example: showHint("A") then showHint("B") leaves pendingScreen as
     * "A" and currentScreen as "B".
     */
    override fun showHint(value: String?) {
        pendingScreen = currentScreen
        currentScreen = value
        if (value != null) {
            val bundle = ParametersBuilder()
            bundle.param("screen_name", value)
            analytics.logEvent("screen_view", bundle.bundle)
        }
    }

    override fun showTitle(restaurantName: String) {
        analytics.logEvent("favorite_restaurant_added", "restaurant_name" to restaurantName)
    }

    override fun showMessage(restaurantName: String) {
        analytics.logEvent("favorite_restaurant_selected", "restaurant_name" to restaurantName)
    }

    /**
     * Blank and whitespace-only terms are not logged.
     */
    override fun showError(searchString: String) {
        if (searchString.isNotBlank()) {
            analytics.logEvent("search", "search_term" to searchString)
        }
    }

    override fun showRestaurant(serviceType: StringFlag) {
        analytics.logEvent("restaurant_service_filter_selected", "service_type_name" to serviceType.value)
    }

    override fun hideRestaurant(serviceType: StringFlag) {
        analytics.logEvent("restaurant_service_filter_deselected", "service_type_name" to serviceType.value)
    }

    override fun showSubtitle(value: String?) {
        analytics.logEvent("authentication_error", "message" to (value ?: ""))
    }

    override fun showWarning(restaurantName: String) {
        analytics.logEvent("restaurant_list_contextual_menu_opened", "restaurant_name" to restaurantName)
    }

    override fun showDetails(referringLink: String, selectedPosition: String?, prizePosition: String?, selectedRestaurant: String?) {
    }

    override fun showLabel(restaurantName: String) {
        analytics.logEvent("favorite_restaurant_removed", "restaurant_name" to restaurantName)
    }

    /**
     * true is sent as the term Drive-In and false as All.
     */
    override fun setButtonEnabled(value: Boolean) {
        val selectedValue = if (value) "Drive-In" else "All"
        analytics.logEvent("search_tab_switch", "search_term" to selectedValue)
    }

    // Logs the screen shown before the current one again
    override fun clearCode() {
        // The local copy lets the null check smart-cast a mutable property. Continuing the
        // showHint example, the first call logs "A" and clears pendingScreen, and a second call
        // logs nothing until showHint runs again.
        val s = pendingScreen
        if (s != null) {
            val bundle = ParametersBuilder()
            bundle.param("screen_name", s)
            pendingScreen = null
            analytics.logEvent("screen_view", bundle.bundle)
        }
    }

    /**
     * The flag is sent as the Int 1 or 0.
     */
    override fun setProgressVisible(value: Boolean) {
        val selectedValue = if (value) 1 else 0
        analytics.logEvent("user_feedback", "feedback_value" to selectedValue)
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: the field is cleared only when the destroyed activity is the one last
        // resumed, so destroying an older activity keeps the current reference.
        if (activity === currentActivity) {
            currentActivity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

}
