/*
 * Restricts a purchase to one category, available only while its selected flag is set. It matches
 * no product configuration, since supportsConfiguration returns false for every input.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.buildorder2.PurchaseRestriction
import org.parceler.Parcel

@Parcel
class CategoryTarget(val categoryId: String) : PurchaseRestriction() {

    var selected: Boolean = false

    override val isAvailable: Boolean get() = selected

    override fun supportsConfiguration(configuration: ProductConfiguration2): Boolean {
        return false
    }

    override fun toString(): String {
        return "CategoryTarget(categoryId='${categoryId}')"
    }
}
