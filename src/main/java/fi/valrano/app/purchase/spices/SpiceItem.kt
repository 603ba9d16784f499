/*
 * Models one row of a spice list, either a HEADER or a SPICE, with an observable selection flag.
 * Companion factories build each kind, and SpiceItemDiffCallback compares rows for ListDiffUtils.
 */
package fi.valrano.app.purchase.spices

import androidx.databinding.ObservableBoolean
import fi.valrano.app.util2.ListDiffUtils
import org.parceler.Parcel

@Parcel
class SpiceItem(
        val type: ItemType,
        val id: String,
        val name: String,
        val isSelected: ObservableBoolean
) {

    enum class ItemType {
        HEADER, SPICE
    }

    class SpiceItemDiffCallback : ListDiffUtils.EqualityComparator {
        /**
         * Compares type, id and name but not isSelected, so the same spice checked and unchecked
         * counts as equal. The casts throw if either argument is not a SpiceItem.
         */
        override fun isEqual(obj1: Any, obj2: Any): Boolean {
            val lhs = obj1 as SpiceItem
            val rhs = obj2 as SpiceItem
            return when {
                lhs.type != rhs.type -> false
                lhs.id != rhs.id -> false
                lhs.name != rhs.name -> false
                else -> true
            }
        }
    }

    companion object {
        fun createHeader(name: String): SpiceItem {
            // Every header shares one fixed id, so headers are told apart only by name, which the
            // comparator also checks.
            return SpiceItem(ItemType.HEADER, "SPICE_ITEM_HEADER", name, ObservableBoolean())
        }

        fun createSpice(spice: Spice, isSelected: Boolean): SpiceItem {
            return SpiceItem(ItemType.SPICE, spice.id, spice.name, ObservableBoolean(isSelected))
        }
    }
}
