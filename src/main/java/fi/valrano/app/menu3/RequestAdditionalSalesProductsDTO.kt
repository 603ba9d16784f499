/*
 * Holds a restaurant id, order rows with their child product ids, bonus perk product ids and a
 * purchase total for a request for additional sales products.
 */
package fi.valrano.app.menu3

import fi.valrano.app.util2.ApiHint

import java.math.BigDecimal

data class RequestAdditionalSalesProductsDTO(
    val restaurantId: Int,
    val orderRows: List<OrderRow>,
    val bonusPerks: List<ProductId>,
    val totalPurchaseSum: BigDecimal
) {
    /**
     * This is declared in the class body, so it is always true and is left out of equals,
     * hashCode, toString and copy.
     */
    val includeProductsWithSpecifiers: Boolean = true

    /**
     * The no-argument constructors fill every field with zero or empty values.
     */
    @ApiHint
    private constructor() : this(0, emptyList(), emptyList(), BigDecimal.ZERO)

    data class ProductId(
        val productId: String
    ) {
        @ApiHint
        private constructor() : this("")
    }

    data class OrderRow(
        val productId: String,
        val childProducts: List<ProductId>
    ) {
        @ApiHint
        private constructor() : this("", emptyList())
    }
}
