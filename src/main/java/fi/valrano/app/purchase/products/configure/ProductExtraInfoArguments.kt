/*
 * Parceler-serialized arguments carrying a product id, an info API availability flag and an
 * optional info API product id.
 */
package fi.valrano.app.purchase.products.configure

import fi.valrano.app.purchase.products.model.ProductId
import org.parceler.Parcel

@Parcel
data class ProductExtraInfoArguments(
    val productId: ProductId,
    val isInfoApiAvailable: Boolean,
    val productIdForInfoApi: ProductId?,
)
