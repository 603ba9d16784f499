/*
 * Builds coupon filters from a country code and an optional restaurant id; the region and
 * country-code factories leave the id null, while a restaurant supplies both.
 */
package fi.valrano.app.restaurant

import fi.valrano.app.catalog.RegionOfUse
import fi.valrano.app.catalog.Restaurant

data class CouponFilter(
        val countryCode: String?,
        val restaurantId: Int?
) {
    companion object Factory {
        @JvmStatic
        fun fromRegion(region: RegionOfUse) = CouponFilter(region.countryCode, null)

        fun fromCountryCode(countryCode: String) = CouponFilter(countryCode, null)

        fun fromRestaurant(restaurant: Restaurant) = CouponFilter(restaurant.countryCode, restaurant.restaurantId)
    }
}
