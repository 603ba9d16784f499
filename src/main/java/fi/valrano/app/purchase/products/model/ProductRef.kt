/*
 * Pairs a ProductId with the context it was found in. The secondary constructors build both parts
 * from raw strings, the second starting with no parent products.
 */
package fi.valrano.app.purchase.products.model

import org.parceler.Parcel

@Parcel
data class ProductRef(val id: ProductId, val context: ProductContext) {
    constructor(intraId : String, context: ProductContext) : this(ProductId(intraId), context)
    constructor(intraId : String, category: String?) : this(ProductId(intraId), ProductContext(category, emptyList()))

    /**
     * Appends this ref's own id to the parent chain; for example, parents [A] with id B gives [A,
     * B].
     */
    fun resolveContext(): ProductContext = context.withParentProduct(id)
}
