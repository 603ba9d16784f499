/*
 * Turns one cart line into the key/value pairs that FirebaseCheckoutAnalytics spreads into the
 * add_to_cart and remove_from_cart events.
 */
package fi.valrano.app.analytics5

import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.orZero
import java.math.BigDecimal

/**
 * Item parameters of the cart related Analytics events. The [price] and the [index] are optional.
 */
internal class CartItemParams(
    val quantity: Int,
    val itemId: ProductId,
    val itemName: String,
    val categoryName: String,
    val price: BigDecimal?,
    val currencyCode: String,
    val itemList: String,
    val index: Int?,
) {

    fun toParameters(): Array<out Pair<String, Any?>> {
        return buildList<Pair<String, Any?>> {
            add("quantity" to quantity)
            add("item_id" to itemId.rawIntraId)
            add("item_name" to itemName)
            add("item_category" to categoryName)
            add("price" to price.orZero())
            add("currency" to currencyCode)
            add("item_list_name" to itemList)

            // Index is the only key that can be left out. A null index omits it entirely, whereas
            // a null price is still sent after passing through orZero.
            index?.let {
                add("index" to it.toInt())
            }
        }.toTypedArray()
    }
}
