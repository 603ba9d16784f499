/*
 * Holds the display values for one product list row.
 */
package fi.valrano.app.parcel

import fi.valrano.app.availability3.Labeled
import fi.valrano.app.catalog.ProductListItem
import fi.valrano.app.purchase.products.model.ProductId

data class ProductListItemViewModel(
    val name: String,
    val additionalInformation: String?,
    val isOrderable: Boolean,
    val productNumber: String?,
    val productId: ProductId,
    val orderButtonText: String,
    val showProductUnavailable: Boolean,
    val productImageProvider: Labeled,
) {
    /**
     * Copies the list item's fields and turns a null button text into an empty string. It passes
     * the item itself as the image provider, so ProductListItem must implement Labeled.
     */
    constructor(item: ProductListItem, orderButtonText: String?,showProductUnavailable: Boolean) : this(
        item.name,
        item.additionalInformation,
        item.isOrderable,
        item.productNumber,
        item.productId,
        orderButtonText ?: "",
        showProductUnavailable,
        item
    )
}
