/*
 * Targets a whole favourite order by its id and is available only while selected is set.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.domain.model.order.FavouriteOrder
import fi.valrano.app.buildorder2.PurchaseRestriction
import org.parceler.Parcel

@Parcel
class FavouriteOrderTarget(val favouriteOrderId: String) : PurchaseRestriction() {

    var selected: Boolean = false

    override val isAvailable: Boolean get() = selected

    override fun supportsConfiguration(configuration: ProductConfiguration2): Boolean {

        // The safe casts reduce a non-MultiProductConfiguration, or a multiProduct that is not a
        // FavouriteOrder, to a null id. A null id never equals the non-null favouriteOrderId, so
        // those configurations return false.
        val multiConfiguration = (configuration as? MultiProductConfiguration)
        val multiProduct = (multiConfiguration?.multiProduct as? FavouriteOrder)

        val configurationId = multiProduct?.id

        return configurationId == favouriteOrderId
    }

    override fun toString(): String {
        return "FavouriteOrderTarget(favouriteOrderId='${favouriteOrderId}')"
    }
}
