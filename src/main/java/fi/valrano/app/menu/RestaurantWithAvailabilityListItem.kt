/*
 * A restaurant list row that replaces the description with settable availability text. That text
 * also takes part in equality and hashing, so rows that differ only in availability count as
 * different.
 */
package fi.valrano.app.menu

import fi.valrano.app.catalog.Restaurant

class RestaurantWithAvailabilityListItem : RestaurantListItem {
    private var availabilityText: String? = null

    constructor(restaurant: Restaurant) : super(restaurant)
    constructor(name: String) : super(name)

    fun setAvailabilityText(availabilityText: String?) {
        this.availabilityText = availabilityText
    }

    override fun getDescription(): String? {
        return availabilityText
    }

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other))
            return false
        // super.equals has already required the same runtime class, so the cast holds.
        val item = other as RestaurantWithAvailabilityListItem
        return getDescription() == item.getDescription()
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        val _description = getDescription()
        // Adds the description hash to the base hash, with 0 for no text, matching the extra check
        // in equals.
        result = result + (_description?.hashCode() ?: 0)
        return result
    }
}
