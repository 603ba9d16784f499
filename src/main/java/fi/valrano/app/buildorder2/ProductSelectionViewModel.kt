/*
 * Holds an availability text and flag for data binding, filled either from an AvailabilityMap or
 * from a single Availability. Both binders ignore null input and store a missing text as an empty
 * string.
 */
package fi.valrano.app.buildorder2

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.availability3.Availability
import fi.valrano.app.buildorder.AvailabilityTextFormatter

class ProductSelectionViewModel(val textProvider: AvailabilityTextFormatter, product: AvailabilityMap? = null) {
    /**
     * Starts as available with empty text until a bind call changes it.
     */
    val available = ObservableBoolean(true)

    val text = ObservableField("")

    init {
        product?.let(this::bind)
    }

    fun bind(product: AvailabilityMap?) {
        if (product == null) return
        text.set(textProvider.buildAvailabilityText(product) ?: "")
        available.set(product.isAvailableOnly)
    }

    fun bindOptional(availability: Availability?) {
        if (availability == null) return
        text.set((textProvider.getAvailabilityText(availability)) ?: "")
        available.set(availability.isAvailable)
    }

}
