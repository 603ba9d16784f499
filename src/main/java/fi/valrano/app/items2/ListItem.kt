/*
 * Base for data-bound list rows with an observable name, details and availability, keyed by code
 * and variant. The secondary constructor wraps plain strings and starts the item as available.
 * init derives detailsVisibility from details, so it switches between GONE and VISIBLE as the text
 * changes. Subclasses bind themselves to a layout and report selection to one optional listener.
 */
package fi.valrano.app.items2

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import fi.valrano.app.pickupcheckout.ProductType

abstract class ListItem(
    val code: Int,
    val variant: Int,
    name: ObservableField<String>,
    details: ObservableField<String>, isAvailable: ObservableBoolean
) {
    @Transient
    var listener: Listener? = null
    val name: ObservableField<String>
    val details: ObservableField<String>
    @Transient
    val available: ObservableBoolean
    val detailsVisibility: ObservableInt

    constructor(code: Int, variant: Int, name: String, details: String = "") : this(
        code,
        variant,
        ObservableField(name),
        ObservableField(details),
        ObservableBoolean(true)
    )

    init {
        this.name = name
        this.details = details
        available = isAvailable
        detailsVisibility = details.createDetailsVisibility()
    }

    abstract fun bind(binding: ViewDataBinding)

    abstract fun createViewModel(): ProductType

    fun notifySelection(selected: Boolean) {
        if (listener != null) {
            listener!!.onSelectionChanged(this, selected)
        }
    }

    /**
     * Compares only code and variant, so items whose names or details differ still count as having
     * the same key.
     */
    fun hasSameKey(other: ListItem): Boolean {
        return code == other.code &&
                variant == other.variant
    }

    interface Listener {
        fun onSelectionChanged(item: ListItem, selected: Boolean)
    }
}
