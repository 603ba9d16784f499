/*
 * Groups a product name with its spices and converts an API SpiceGroup into that form.
 */
package fi.valrano.app.purchase.spices

import fi.valrano.app.spices2.SpiceGroup
import org.parceler.Parcel

@Parcel
data class Spices(
    val spiceProductName: String,
    val spices: List<Spice>
) {
    companion object {
        @JvmStatic
        fun hasSpices(spices: Spices?): Boolean {
            // False both for a null Spices and for an empty list.
            return spices?.spices?.isNotEmpty() == true
        }

        /**
         * A null group gives null. A group whose spice list is null gives an empty list, so any
         * Spices returned has a list.
         */
        fun fromResponse(apiSpiceList: SpiceGroup?): Spices? {
            return apiSpiceList?.let {
                Spices(
                    spiceProductName = it.name,
                    spices = it.spices?.map { spice ->
                        Spice(spice.id, spice.name)
                    } ?: emptyList()
                )
            }
        }
    }
}
