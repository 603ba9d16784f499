/*
 * Pairs an order product's children, and its meal extension's children, with catalogue entries so
 * each can be shown as a wrapper.
 */
package fi.valrano.app.orderdisplay

import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.availability.ProductGroup
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.ProductNode

/**
 * An order product read with its catalogue product and its category's meal extension
 * ([productCatalog]), as OrderProductAdapter describes it. Each child is matched to the catalogue
 * by group and product id; a child the catalogue no longer holds is left out.
 */
class ProductOrderItem(
    override val orderProduct: OrderProduct,
    override val product: ProductCategoryItem,
    val productCatalog: ProductNode?
) : OrderProductWrapper(orderProduct, product) {

    /**
     * A getter, so each read rebuilds the list, keeping the children's order.
     */
    val childProducts: List<OrderChildProductWrapper>
        get() = wrap(orderProduct.childProducts, product.children)

    /**
     * Empty when the order has no meal extension or no catalogue node was given.
     */
    val mealChildProducts: List<OrderChildProductWrapper>
        get() = wrap(orderProduct.mealExtension?.childProducts.orEmpty(), productCatalog?.children.orEmpty())

    /** Only a product with a meal extension shows one. */
    fun isEditable() = orderProduct.hasMealExtension()

    /**
     * For each child, the first group with the same groupNumber is searched by productId; a miss
     * at either step drops the child through mapNotNull.
     */
    private fun wrap(children: List<OrderChildProduct>, groups: List<ProductGroup>) =
        children.mapNotNull { child ->
            groups.firstOrNull { it.groupNumber == child.groupNumber }?.findByProductId(child.productId)
                ?.let { OrderChildProductWrapper(child, it) }
        }
}
