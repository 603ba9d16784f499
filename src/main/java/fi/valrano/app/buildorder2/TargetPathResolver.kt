package fi.valrano.app.buildorder2

import fi.valrano.app.purchase.products.PurchaseItem
import fi.valrano.app.purchase.products.TargetPath

/**
 * Resolves the target path from the selections of this item and its ancestors.
 */
fun PurchaseItem.findTargetPath(
    viewModelItems: ProductHierarchy,
): TargetPath {
    // Ancestors that are not PurchaseSelectable, or that have no selection, are skipped. The path
    // runs from the outermost ancestor down to this item, as its readers match the head first.
    return TargetPath(
        viewModelItems.selfAndAncestors(this)
            .mapNotNull { (it as? PurchaseSelectable)?.selection }
            .toList().asReversed())
}
