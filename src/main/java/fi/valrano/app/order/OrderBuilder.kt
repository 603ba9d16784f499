/*
 * Collects order products, tagging each with the builder's product origin on the way in, and turns
 * them into an Order whose price is summed from the collected products. addProduct and
 * appendProduct take the same path, and addFavouriteProduct stamps the favourite order id first.
 */
package fi.valrano.app.order

import fi.valrano.app.analytics.setAnalyticsProductOriginIfAbsent
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.orderdisplay.favouriteOrderId
import fi.valrano.app.purchase.ProductOrigin
import fi.valrano.app.util2.classLazy

class OrderBuilder(val productOrigin: ProductOrigin) {
    private val products = ArrayList<OrderProduct>()
    private val logger by classLazy()

    fun build(): Order {
        // Order copies this list, so products added after build don't reach the returned order.
        val order = Order(products = products)
        logger.info("Built order from arguments with {} products", order.productCount)
        return order
    }

    fun addProduct(product: OrderProduct) = apply {
        addProductInternal(product)
    }

    fun addFavouriteProduct(product: OrderProduct, favouriteOrderId: String) = apply {
        product.favouriteOrderId = favouriteOrderId
        addProductInternal(product)
    }

    fun addProductInternal(product: OrderProduct) {
        product.setAnalyticsProductOriginIfAbsent(productOrigin)
        products.add(product)
    }

    fun appendProduct(product: OrderProduct) = apply {
        addProductInternal(product)
    }
}
