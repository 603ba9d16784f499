/*
 * Checks the validate that the anonymous OrderProductValidator inherits. In this validator, a
 * product named "gone" is invalid, normalize stamps the note "normalized", and only FAVOURITE
 * products count as favourites. From two favourites and one coupon, validate must put the kept
 * favourite in valid and the gone favourite in invalid, leave the coupon out of both lists, and
 * return normalized copies.
 */
package fi.valrano.app.validation

import android.os.Bundle
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.Order
import fi.valrano.app.purchase.products.model.ProductRef
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class OrderProductValidatorTest {

    /**
     * The name doubles as the product id. The category is always "cat" and the price always 1 EUR,
     * so only the name and the type vary between products.
     */
    private fun product(name: String, type: OrderProduct.ProductType) = OrderProduct(
        ProductRef(name, "cat"), "cat", type, emptyList(), emptyList(), name, false, null,
        MonetaryAmount.create(BigDecimal.ONE, "EUR"), emptyList(), Bundle(), null)

    @Test
    fun validationSplitsTheNormalizedFavouriteProductsAndLeavesOthersOut() {
        val validator = object : OrderProductValidator {
            override fun isValid(orderProduct: OrderProduct) = orderProduct.name != "gone"
            override fun normalize(orderProduct: OrderProduct) = orderProduct.copy(note = "normalized")
            override fun isFavourite(orderProduct: OrderProduct) =
                orderProduct.productType == OrderProduct.ProductType.FAVOURITE
        }
        val order = Order("EUR", listOf(
            product("kept", OrderProduct.ProductType.FAVOURITE),
            product("gone", OrderProduct.ProductType.FAVOURITE),
            product("coupon", OrderProduct.ProductType.COUPON)))

        val result = validator.validate(order)

        assertEquals(listOf("kept"), result.valid.map { it.name })
        assertEquals(listOf("gone"), result.invalid.map { it.name })
        // Both surviving products carry the note, so normalize was applied to the invalid product
        // as well as the valid one.
        assertEquals(listOf("normalized", "normalized"), (result.valid + result.invalid).map { it.note })
    }
}
