/*
 * Keeps a product name, a selected flag and a private mutable spice list. Callers see the list
 * only as a read-only List and change it through replaceSpices.
 */
package fi.valrano.app.purchase.spices

import org.parceler.Parcel

@Parcel
class SelectedSpices(
        var spiceProductName: String,
        private val _spices: MutableList<Spice>,
        var selected: Boolean
) {

    // Read-only view of the mutable backing list
    val spices: List<Spice>
        get() = _spices

    /**
     * Empty name, empty list and false, so hasSelectedSpices starts out false.
     */
    constructor() : this("", ArrayList(), false)

    /**
     * True only when the flag is set and at least one spice is present. For example, selected true
     * with an empty list gives false.
     */
    fun hasSelectedSpices(): Boolean {
        return selected && spices.isNotEmpty()
    }

    fun containsSpice(spice: Spice): Boolean {
        return spices.contains(spice)
    }

    /**
     * Clears first and then copies, so this object never keeps the caller's list. Passing the list
     * returned by spices empties it before the copy, which leaves it empty.
     */
    fun replaceSpices(selectedSpices: List<Spice>) {
        _spices.clear()
        _spices.addAll(selectedSpices)
    }
}
