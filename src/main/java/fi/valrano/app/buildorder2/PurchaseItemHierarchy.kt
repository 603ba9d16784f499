/*
 * Adds lookups to a ProductHierarchy, where the first three functions only forward to the finders
 * below them. Category lookups scan every item and keep the product view models whose category id
 * and product id both match, so the result may hold several entries or none.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.ProductViewModel
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.Assert

fun ProductHierarchy.findProductsOf(product: OrderProduct) =
    resolveCategoryProducts(product)

fun ProductHierarchy.findProductViewModel(id: OrderProduct.Id) =
    findProductById(id)

fun ProductHierarchy.findCategoryProducts(categoryId: String, productId: ProductId) =
    findProductsInCategory(categoryId, productId)

/*
 * Actual finders
 */

/**
 * Finds the products of the order product's category that have the order product's product id.
 */
fun ProductHierarchy.resolveCategoryProducts(product: OrderProduct): List<ProductViewModel> {
    val categoryId = product.categoryId
    if (categoryId == null) {
        // An order product without a category cannot be matched; the case is reported and yields
        // an empty list.
        Assert.report("No category defined for order product $product")
        return emptyList()
    }
    return findProductsInCategory(categoryId, product.productId)
}

fun ProductHierarchy.findProductById(id: OrderProduct.Id): ProductViewModel? =
    findPurchaseItemByOrderProductId(id) as? ProductViewModel

fun ProductHierarchy.findProductsInCategory(categoryId: String, productId: ProductId): List<ProductViewModel> =
    getItems()
        .filter { productItem ->
            productItem.category.categoryId == categoryId && productItem.item is ProductViewModel
                    && productItem.item.productId == productId
        }
        .map { it.item as ProductViewModel }
