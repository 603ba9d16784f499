/*
 * Builds lookup maps over product categories: one keyed by category id and one keyed by the
 * product id of every item. The optional extra category adds its items to the product lookup but
 * not to the category lookup.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.buildorder2.ProductCategory
import fi.valrano.app.purchase.products.model.ProductId

class ProductCatalog(
    productCategories: List<ProductCategory>,
    otherProduct: ProductCategory?,
) {
    /**
     * When category ids repeat, the last category wins.
     */
    val categoriesById: Map<String, ProductCategory> = productCategories.associateBy { it.categoryInfo.categoryId }
    val productsById: Map<ProductId, ProductCategoryItem>

    init {
        val allCategories = if (otherProduct != null) productCategories + otherProduct else productCategories
        // When product ids repeat, the later item wins, so the extra category's items override
        // matching ids.
        productsById = allCategories.flatMap { it.items }.associateBy { it.productId }
    }

    constructor(productCategoriesList: List<ProductCategory>) : this(productCategoriesList, null)

    /**
     * A catalog that has categories but no items still counts as empty.
     */
    fun isEmpty() = productsById.isEmpty()

    fun findProduct(productId: ProductId): ProductCategoryItem? = productsById[productId]

    companion object {
        fun createEmpty(): ProductCatalog {
            return ProductCatalog(emptyList(), null)
        }
    }
}
