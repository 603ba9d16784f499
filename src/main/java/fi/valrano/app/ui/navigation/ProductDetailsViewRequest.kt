/*
 * Requests navigation to the product details screen and exposes typed getters over its stored
 * ProductViewArguments.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName

class ProductDetailsViewRequest : ViewRequest {
    /**
     * The tag joins the root category, the category and the product id with colons. For example,
     * root "10" and category "20" give "10:20:" followed by the product id's string form.
     */
    constructor(arguments: ProductViewArguments) : super(
    ScreenName.PRODUCT_DETAILS,
    arguments,
    arguments.rootCategoryId +
            ":" + arguments.categoryId +
            ":" + arguments.productId
    )
    constructor(bundle: BundleReader): super(ScreenName.PRODUCT_DETAILS, bundle)

    /**
     * Each getter casts the stored arguments, so it throws ClassCastException unless they are
     * ProductViewArguments.
     */
    val rootCategoryId
        get() = (arguments as ProductViewArguments).rootCategoryId

    val productId
        get() = (arguments as ProductViewArguments).productId

    val productOrigin
        get() = (arguments as ProductViewArguments).productOrigin
}
