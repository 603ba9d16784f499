/*
 * Describes an order for one restaurant as product rows, each with child products, plus a list of
 * bonus product ids. Every type here has a private no-argument constructor that gives empty
 * values.
 */
package fi.valrano.app.spices2

import fi.valrano.app.util2.ApiHint

data class OrderRequest(
    val restaurantId: Int,
    val orderRows: List<OrderRow>,
    val bonusPerks: List<ProductId2>
    ) {
    @ApiHint
    private constructor() : this(0, emptyList(), emptyList())

    override fun toString() = "RequestSpicesDTO(restaurantId=$restaurantId, orderRows=$orderRows, bonusPerks=$bonusPerks)"

    /**
     * Each row names a product and its child products by id.
     */
    data class OrderRow(
        val productId: String,
        val childProducts: List<ProductId2>
        ) {
        @ApiHint
        private constructor() : this("", emptyList())
    }
    data class ProductId2(
        val productId: String
        ) {
        @ApiHint
        private constructor() : this("")

        override fun toString() = "ProductId(productId=$productId)"
    }

}
