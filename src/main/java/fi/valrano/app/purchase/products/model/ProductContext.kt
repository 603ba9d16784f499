/*
 * Records how a product was reached: an optional category plus the chain of parent ProductIds.
 * withParentProduct returns a new context with one id appended and leaves the receiver's list
 * unchanged.
 */
package fi.valrano.app.purchase.products.model

import org.parceler.Parcel

@Parcel
data class ProductContext(
    val categoryId : String?,

    val parentProducts : List<ProductId>
) {
    fun withParentProduct(productId : ProductId) : ProductContext =
        ProductContext(categoryId, parentProducts + productId)

    companion object {
        val EMPTY : ProductContext = ProductContext(null, emptyList())

        @JvmStatic
        fun of(categoryId: String): ProductContext = ProductContext(categoryId, emptyList())
    }
}
