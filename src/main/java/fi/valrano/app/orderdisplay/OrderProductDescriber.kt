/*
 * Produces the text description of one ordered product. It wraps the order product, its catalog
 * item and an optional meal extension in a ProductOrderItem. OrderRowDescriber then renders that
 * with the currency code, reading its fields through OrderProductAdapter.
 */
package fi.valrano.app.orderdisplay

import android.content.Context
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.buildorder.OrderRowDescriber
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.ProductNode

class OrderProductDescriber(context: Context, val currencyCode: String?)  {
    /**
     * One describer and adapter are built per instance and reused by every generateDetails call.
     */
    private val builder = OrderRowDescriber(context, OrderProductAdapter())

    fun generateDetails(orderProduct: OrderProduct, product: ProductCategoryItem, mealExtension: ProductNode?): String =
        ProductOrderItem(orderProduct, product, mealExtension).let {
            builder.describeWithSeparator(it, currencyCode)
        }
}
