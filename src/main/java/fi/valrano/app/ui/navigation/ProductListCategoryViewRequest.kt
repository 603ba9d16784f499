/*
 * Requests navigation to a product list category screen and exposes typed getters over its
 * ProductListCategoryViewArguments.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName

class ProductListCategoryViewRequest : ViewRequest {
    /**
     * The tag is the root category id and the category id joined by a colon, so "fruit" and
     * "apples" give "fruit:apples".
     */
    constructor(arguments: ProductListCategoryViewArguments) : super(
    ScreenName.PRODUCTS_LIST_CATEGORY,
    arguments,
    arguments.rootCategoryId + ":" + arguments.categoryId
    )
    constructor(bundle: BundleReader): super(ScreenName.PRODUCTS_LIST_CATEGORY, bundle)

    /**
     * Each getter casts the stored arguments, so it throws ClassCastException unless they are
     * ProductListCategoryViewArguments.
     */
    val rootCategoryId
        get() = (arguments as ProductListCategoryViewArguments).rootCategoryId

    val categoryId
        get() = (arguments as ProductListCategoryViewArguments).categoryId

    val categoryName
        get() = (arguments as ProductListCategoryViewArguments).categoryName

    val productOrigin
        get() = (arguments as ProductListCategoryViewArguments).productOrigin
}
