/*
 * Holds one filter service item. Its id and restaurant data define its identity, while selected is
 * a mutable observable toggle that the layout binds to.
 */
package fi.valrano.app.filterbar

import androidx.databinding.ObservableBoolean
import fi.valrano.app.catalog.StringFlag

/**
 * @param service id of the service being displayed.
 * @param restaurant data of the restaurant.
 */
class FilterBarServiceItemViewModel(val service: Int, val restaurant: StringFlag) {
    /**
     * Left out of equals and hashCode, so items that differ only in selection compare equal and
     * keep their hash while toggled.
     */
    val selected = ObservableBoolean()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterBarServiceItemViewModel) return false

        if (service != other.service) return false
        if (restaurant != other.restaurant) return false

        return true
    }

    override fun hashCode(): Int {
        var result = service
        result = 31 * result + restaurant.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterBarServiceItemViewModel(service=$service, restaurant=$restaurant)"
    }

}
