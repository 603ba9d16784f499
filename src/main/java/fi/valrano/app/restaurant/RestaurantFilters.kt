/*
 * Builds restaurant predicates: a null country code matches all, and an empty service id
 * collection matches all.
 */
package fi.valrano.app.restaurant

import fi.valrano.app.catalog.Restaurant

object RestaurantFilters {
    @JvmStatic
    fun countryCodeFilter(countryCode: String?) = { result: Restaurant -> (null == countryCode || countryCode == result.countryCode) }

    @JvmStatic
    fun serviceFilter(serviceIDs: Collection<Int>) = { result: Restaurant -> result.serviceTypeList.orEmpty().containsAll(serviceIDs) }

}
