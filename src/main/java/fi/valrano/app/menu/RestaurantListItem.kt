/*
 * Models one row of a restaurant menu list that is either a restaurant entry (ITEM) or a category
 * header (CATEGORY_HEADER), chosen by the constructor used. The type decides how equality works,
 * whether the row is enabled and where the name comes from. The selected flag is the only mutable
 * state and is reported as isExpanded.
 */
package fi.valrano.app.menu

import fi.valrano.app.catalog.Restaurant

open class RestaurantListItem : MenuEntry {
    private val type: MenuEntry.EntryType
    private val restaurant: Restaurant?
    private val headerName: String?
    private val id: Int
    private var selected = false

    constructor(restaurant: Restaurant) {
        type = MenuEntry.EntryType.ITEM
        this.restaurant = restaurant
        headerName = null
        id = restaurant.restaurantId
    }

    constructor(name: String) {
        type = MenuEntry.EntryType.CATEGORY_HEADER
        restaurant = null
        headerName = name
        // Headers have no numeric id, so the name's hash stands in, and two headers with the same
        // name get the same id.
        id = name.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val item = other as RestaurantListItem

        // Items compare by their restaurant, while headers compare by id, so headers named alike
        // are equal.
        return if (type === MenuEntry.EntryType.ITEM) {
            restaurant == item.restaurant
        } else {
            !(id != item.id)
        }
    }

    override fun getType(): MenuEntry.EntryType {
        return type
    }

    /**
     * Headers are never enabled, and a restaurant row is enabled only once its distance is known.
     */
    override fun isEnabled(): Boolean {
        val r = restaurant ?: return false
        if (!r.isDistanceKnown) {
            return false
        }
        return true
    }

    override fun formatLabel(format: String, meter_unit: String, kilometer_unit: String): String {
        val r = restaurant ?: return ""
        // Yields "" both for headers and when the restaurant cannot format a distance.
        return r.formatDistance(format, meter_unit, kilometer_unit) ?: return ""
    }

    override fun isExpanded(): Boolean {
        return selected
    }

    override fun getId(): Int {
        return id
    }

    override fun getName(): String {
        // Restaurant name first, then header name, then "".
        return restaurant?.name ?: headerName ?: return ""
    }

    override fun getSource(): Restaurant? {
        return restaurant
    }

    // Uses the default description provided by MenuEntry.
    override fun getDescription(): String? {
        return super.getDescription()
    }

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    /**
     * Headers hash to 0, which agrees with equals since equal headers also share 0.
     */
    override fun hashCode(): Int {
        val _source = getSource()
        return if (_source != null) {
            _source.hashCode()
        } else {
            0
        }
    }

}
