/*
 * Holds the parcelable arguments that identify a product within its root category and category,
 * together with its ProductOrigin.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.purchase.ProductOrigin
import fi.valrano.app.purchase.products.model.ProductId
import org.parceler.Parcel

@Parcel
data class ProductViewArguments(
    val rootCategoryId: String,
    val categoryId: String,

    val productId: ProductId,
    val productOrigin: ProductOrigin
)
