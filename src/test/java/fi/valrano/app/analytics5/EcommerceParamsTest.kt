/*
 * Checks the parameter map CartItemParams builds: item_id holds the raw id string, index appears
 * only when set, and a null price becomes zero.
 */
package fi.valrano.app.analytics5

import fi.valrano.app.purchase.products.model.ProductId
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test

class EcommerceParamsTest {

    /**
     * Only price and index vary; the other six fields are fixed.
     */
    private fun params(price: BigDecimal?, index: Int?) = CartItemParams(
        quantity = 2,
        itemId = ProductId("1234"),
        itemName = "Burger",
        categoryName = "Burgers",
        price = price,
        currencyCode = "EUR",
        itemList = "Purchase preselection view list",
        index = index,
    ).toParameters().toMap()

    @Test
    fun cartItemCarriesTheRawIdAndItsIndexOnlyWhenSet() {
        assertEquals(
            mapOf(
                "quantity" to 2, "item_id" to "1234", "item_name" to "Burger", "item_category" to "Burgers",
                "price" to BigDecimal("5.90"), "currency" to "EUR", "item_list_name" to "Purchase preselection view list",
                "index" to 3,
            ),
            params(BigDecimal("5.90"), 3),
        )
        val withoutIndex = params(BigDecimal("5.90"), null)
        // Without an index the same item has seven keys, none of them index.
        assertEquals(7, withoutIndex.size)
        assertEquals(false, withoutIndex.containsKey("index"))
    }

    @Test
    fun aMissingPriceIsSentAsZero() {
        // compareTo ignores scale, so zero passes whatever its decimal places.
        assertEquals(0, BigDecimal.ZERO.compareTo(params(null, null)["price"] as BigDecimal))
    }
}
