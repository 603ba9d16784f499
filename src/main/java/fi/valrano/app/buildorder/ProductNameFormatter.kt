/*
 * Builds a comma-separated summary of a multi-product configuration, counting items that share a
 * display name. It joins three lists in order: the top-level products, all their children, and the
 * children of each expandable product's parent. The second and third lists are sorted by index,
 * then by isUpgraded. The combined list is grouped by getName, and each group becomes a plural
 * string with its count and name.
 */
package fi.valrano.app.buildorder

import android.content.Context
import android.content.res.Resources
import fi.valrano.app.R
import fi.valrano.app.purchase.products.ChildProductConfiguration
import fi.valrano.app.purchase.products.MultiProductConfiguration
import fi.valrano.app.purchase.products.ProductConfiguration2
import fi.valrano.app.util2.concatLists

class ProductNameFormatter(context: Context) {

    private val resources: Resources = context.resources

    fun formatProductNames(multiConfiguration: MultiProductConfiguration, getName: (ProductConfiguration2) -> String): String {
        val sortedExtensions: List<ChildProductConfiguration> = multiConfiguration.products
            .flatMap { it.children }
            .sortedWith(compareBy({ it.index }, { it.isUpgraded }))

        val extensibleParents: List<ChildProductConfiguration> = multiConfiguration.products
            .filter { it.isExpandable }
            .flatMap { it.parent?.children ?: listOf() }
            .sortedWith(compareBy({ it.index }, { it.isUpgraded }))

        // groupBy keeps first-appearance order, so names follow the concatenated order. For
        // example, two children named X become one entry formatted with quantity 2.
        return concatLists<ProductConfiguration2>(multiConfiguration.products, sortedExtensions, extensibleParents)
            .groupBy(getName)
            .entries
            .joinToString(", ") {
                resources.getQuantityString(
                    R.plurals.generic_productRowDescription_rootName,
                    it.value.size,
                    it.value.size,
                    it.key
                )
            }
    }

    companion object

}
