/*
 * Base for bindable items with an id and observable availability. equalsItem treats two items as
 * equal when they are the same object or match in class, id and type.
 */
package fi.valrano.app.items2

import androidx.databinding.ObservableBoolean
import fi.valrano.app.listbinding.BindableItem

abstract class BaseItem protected constructor() : BindableItem {
    abstract val id: String?
    abstract val availability: ObservableBoolean

    fun equalsItem(other: BaseItem): Boolean {
        return if (this === other) {
            true
        } else {
            this::class.java == other.javaClass && id == other.id && type == other.type
        }
    }
}
