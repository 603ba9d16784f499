package fi.valrano.app.restaurant

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.LinkedHashSet

/**
 * Helper to keep restaurants on the country order defined by the service when ordering restaurant
 * lists per "current" country.
 */
class RestaurantOrdering(restaurantsFromService: Iterable<Sortable>) {
    private val restaurantCountryCodeOrder: List<String>

    interface Sortable {
        val countryCode: String
        val name: String
        val isFavorite: Boolean
    }

    /**
     * Keeps each country code once, in order of first appearance; e.g. FI, FI, EE, FI gives [FI,
     * EE].
     */
    init {
        val seen = LinkedHashSet<String>() // Utilize LinkedHashSet only for tracking seen items
        val list = ArrayList<String>()
        for (r in restaurantsFromService) {
            val cc = r.countryCode
            if (!seen.contains(cc)) {
                seen.add(cc)
                list.add(cc)
            }
        }
        restaurantCountryCodeOrder = list
    }

    /**
     * Sorts in place; Collections.sort is stable, so restaurants with equal names keep their input
     * order.
     */
    fun sortByCountry(restaurants: MutableList<Sortable>, currentCountryCode: String) {
        Collections.sort(restaurants,
                CountryOrderComparator(currentCountryCode, restaurantCountryCodeOrder))
    }

    class CountryOrderComparator(private val currentCountryCode: String, private val countryCodeOrder: List<String>) : Comparator<Sortable> {

        /**
         * Precedence is favorite, then current country, then service country order, then name. A
         * favorite abroad therefore precedes a non-favorite in the current country.
         */
        override fun compare(o1: Sortable, o2: Sortable): Int {
            val c1 = o1.countryCode
            val c2 = o2.countryCode

            val curCountry1 = currentCountryCode == c1
            val curCountry2 = currentCountryCode == c2

            // Favorites first
            val fav1 = o1.isFavorite
            val fav2 = o2.isFavorite
            if (fav1 && !fav2) {
                return -1
            } else if (!fav1 && fav2) {
                return 1
            }

            // Current country before any others
            if (curCountry1) {
                if (!curCountry2) {
                    return -1
                }
                // else same country: sort by name below
            } else if (curCountry2) {
                return 1
            } else if (c1 != c2) {
                // A country missing from the service list has index -1, so it sorts before listed
                // countries other than the current one.
                return countryCodeOrder.indexOf(c1).compareTo(countryCodeOrder.indexOf(c2))
            }
            // else same country: sort by name below

            // Normal alphabetical order otherwise
            return o1.name.compareTo(o2.name)
        }
    }
}
