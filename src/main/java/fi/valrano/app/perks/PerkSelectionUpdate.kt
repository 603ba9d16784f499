/*
 * Carries the chosen and removed options from a bonus perk details route, copying its group index
 * into count and its product id.
 */
package fi.valrano.app.perks

import fi.valrano.app.purchase.bonusperk.BonusPerkConfigurationResultRemoval
import fi.valrano.app.purchase.products.model.ProductId

class PerkSelectionUpdate(request: BonusPerkDetailsRoute, val selections: List<String>, val removals: List<BonusPerkConfigurationResultRemoval>) {
    val count: Int = request.groupIndex

    val productId: ProductId = request.productId
}
