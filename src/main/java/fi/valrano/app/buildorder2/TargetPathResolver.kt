package fi.valrano.app.buildorder2

import fi.valrano.app.purchase.products.PurchaseItem
import fi.valrano.app.purchase.products.TargetPath

/**
 * Resolves the target path from the selections of this item and its ancestors.
 */
fun PurchaseItem.findTargetPath(
    viewModelItems: ProductHierarchy,
): TargetPath {
    // Ancestors that are not PurchaseSelectable, or that have no selection, are skipped. The order
    // follows selfAndAncestors.
    return TargetPath(
        viewModelItems.selfAndAncestors(this)
            .mapNotNull { (it as? PurchaseSelectable)?.selection }
            .toList())
}
