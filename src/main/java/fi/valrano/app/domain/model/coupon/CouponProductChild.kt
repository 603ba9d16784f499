/*
 * Holds one child product of a coupon product; the init block demands a group number above zero,
 * and group and productIdentifier simply return groupNumber and productId.
 */
package fi.valrano.app.domain.model.coupon

import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.Assert
import org.parceler.Parcel

@Parcel
data class CouponProductChild(
    val name: String,
    val productId: ProductId,
    val productNumber: String,
    val groupNumber: Int
) {
    init {
        Assert.checkMessage(groupNumber > 0, "Invalid group number on product $productId")
    }

    val group: Int get() = groupNumber

    val productIdentifier: ProductId get() = productId
}
