/*
 * Holds the restaurant list filters: an optional required feature and whether only restaurants of
 * the current region are listed.
 */
package fi.valrano.app.ui.navigation.restaurants

import fi.valrano.app.restaurant.RestaurantFeature
import org.parceler.Parcel

@Parcel
data class SelectRestaurantConstraints(
        val service: RestaurantFeature?,
        val isOnlyCurrentRegionRestaurants: Boolean
) {

    companion object {
        @JvmStatic
        fun createDefault(): SelectRestaurantConstraints {
            // The default applies no feature filter but keeps the list limited to the current
            // region.
            return SelectRestaurantConstraints(service = null, isOnlyCurrentRegionRestaurants = true)
        }
    }

}
