/*
 * Holds the parcelable arguments for a product list category screen.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.parcel.ProductListItemViewModel
import fi.valrano.app.purchase.ProductOrigin
import org.parceler.Parcel

@Parcel
data class ProductListCategoryViewArguments(
    val rootCategoryId: String,
    val categoryId: String,
    val categoryName: String?,
    val productOrigin: ProductOrigin,
) {

    /**
     * Builds the arguments from a list item, using its product id's rawIntraId as the category id
     * and its name as the category name.
     */
    constructor(rootCategoryId: String, productCategory: ProductListItemViewModel, productOrigin: ProductOrigin): this(
        rootCategoryId, productCategory.productId.rawIntraId, productCategory.name, productOrigin
    )
}
