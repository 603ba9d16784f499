/*
 * Describes an optional upgrade from one product to another, with its label, a price amount and a
 * mutable selection flag.
 */
package fi.valrano.app.purchase.confirmation

import fi.valrano.app.availability.ProductWithUpgrade
import fi.valrano.app.purchase.products.model.ProductId
import java.math.BigDecimal
import org.parceler.Parcel

@Parcel
class PossibleProductUpgrade(
    val productId: ProductId,
    val upgradeproductId: ProductId,
    val upgradeText: String,
    val upgradePriceDelta: BigDecimal,
    var isSelected: Boolean,
) {
    companion object {

        /**
         * Returns null unless the child product has an upgrade product id, upgrade text and a base
         * price. When all three exist, the base price amount becomes upgradePriceDelta.
         */
        fun create(childProduct: ProductWithUpgrade, isSelected: Boolean): PossibleProductUpgrade? {
            val upgradeProductId = childProduct.upgradeProductId
            val upgradeText = childProduct.upgradeText
            val basePrice = childProduct.basePrice.orNull()
            return if (upgradeProductId != null && upgradeText != null && basePrice != null) {
                PossibleProductUpgrade(
                    childProduct.productId,
                    upgradeProductId,
                    upgradeText,
                    basePrice.amount,
                    isSelected
                )
            } else {
                null
            }
        }
    }
}
