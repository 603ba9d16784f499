package fi.valrano.app.buildorder2

import android.os.Looper
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.Order
import fi.valrano.app.productselection.OrderProductListener
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy

/**
 * Implementation of an [OrderProductSource] backed by an [Order].
 */
class OrderProductStore(
    private val order: Order,
    private val listener: /* Nullable */ OrderProductListener?
) : OrderProductSource {

    /**
     * The logger is created only on first use.
     */
    private val logger: AppLogger by classLazy()

    override fun addOrderProduct(orderProduct: OrderProduct): OrderProduct {
        insertProduct(order, orderProduct)
        return orderProduct // no new product is created when adding an order product
    }

    override fun removeOrderProduct(newOrderProduct: OrderProduct): OrderProduct? =
        if (replaceProduct(order, newOrderProduct)) {
            newOrderProduct
        } else null

    override fun findProductById(orderProductId: OrderProduct.Id): OrderProduct? =
        findOrderProduct(orderProductId)

    override fun filterProducts(orderProductIds: List<OrderProduct.Id>): List<OrderProduct> =
        getExistingProducts(orderProductIds)

    private fun insertProduct(order: Order, product: OrderProduct): Boolean {
        // Order.products is mutated in place, so every change is asserted to happen on the main
        // thread.
        Assert.checkMessage(Looper.myLooper() == Looper.getMainLooper(), "should run on the main thread")
        // This assumes Order.products is a mutable list at runtime, and the cast throws otherwise.
        val success = (order.products as MutableList<OrderProduct>).add(product)
        listener?.onProductAdded(product)
        // The currency is refreshed after each change, so derived totals follow the new contents.
        order.refreshCurrency()
        return success
    }

    private fun removeProduct(order: Order, product: OrderProduct): Boolean {
        Assert.checkMessage(Looper.myLooper() == Looper.getMainLooper(), "should run on the main thread")
        val success = (order.products as MutableList<OrderProduct>).remove(product)
        listener?.onProductRemoved(product)
        order.refreshCurrency()
        return success
    }

    /**
     * Replaces an order product with the same ID as [product].
     *
     * If the order product does not exist, [Assert.reportError] will additionally be called.
     *
     * @return true if the order product is replaced, false if the ID is not found
     */
    private fun replaceProduct(order: Order, product: OrderProduct): Boolean {
        Assert.checkMessage(Looper.myLooper() == Looper.getMainLooper(), "should run on the main thread")
        // The ID is looked up to replace the product at the same position, which keeps the list
        // order.
        return this.order.indexOfProduct(product.orderProductId)?.let { existingProductIndex ->
            (order.products as MutableList<OrderProduct>)[existingProductIndex] = product
            order.refreshCurrency()
            true
        } ?: run {
            // An unknown ID is reported and returns false, and the order is left unchanged.
            Assert.report("Trying to replace non-existing product with orderProductId ${product.orderProductId}")
            false
        }
    }

    private fun findOrderProduct(id: OrderProduct.Id) =
        order.findProduct(id)

    /**
     * @param orderProductIds The order IDs to find and remove (not necessarily found)
     * @return existing order products (with unknown IDs removed since they do not exist)
     */
    private fun getExistingProducts(orderProductIds: List<OrderProduct.Id>): List<OrderProduct> {
        // The list is sized for the worst case of every ID being found.
        val orderProducts = ArrayList<OrderProduct>(orderProductIds.size)
        for (orderProductId in orderProductIds) {
            // IDs that are not in the order are skipped silently.
            val orderProduct = findOrderProduct(orderProductId) ?: continue
            // Each found product is removed from the order. If the removal fails, it is reported
            // and left out of the result.
            if (!removeProduct(order, orderProduct)) {
                if (logger.isErrorEnabled) {
                    logger.log(LogLevel.ERROR, "Failed to remove product with id $orderProductId")
                }
                Assert.report("Failed to remove product with id $orderProductId")
                continue
            }
            // The result keeps the order of the IDs given.
            orderProducts.add(orderProduct)
        }
        return orderProducts
    }

}
