/*
 * Waits for two asynchronous results, the restaurant's available product ids and a value from the
 * supplied fetch function, and hands both to the completion callback once both exist. Without a
 * restaurant, the id set is empty from the start, so only the value is awaited. cancel stops any
 * delivery that has not yet begun.
 */
package fi.valrano.app.productdetails

import fi.valrano.app.catalog.Restaurant
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.restaurant.ProductRepository
import fi.valrano.app.util2.BiConsumerCallback
import fi.valrano.app.util2.ValueCallback

class ProductLoader(
    private val productRepository: ProductRepository,
    private val restaurant: Restaurant?,
    private val fetchFunction: ValueCallback<ValueCallback<Any?>>,
    private val completion: BiConsumerCallback,
) {
    private var value: Any? = null
    private var productSet: Set<ProductId>? = null
    private var cancelled: Boolean = false

    fun cancel() {
        synchronized(this) {
            cancelled = true
        }
    }

    fun start(): ProductLoader {
        if (restaurant != null) {
            productRepository.getAvailableProductIds(restaurant, this::onProductSetReady)
        } else {
            productSet = emptySet()
        }

        fetchFunction { onValueReady(it) }

        return this
    }

    private fun onProductSetReady(productSet: Set<ProductId>) {
        this.productSet = productSet
        deliverIfReady()
    }

    private fun onValueReady(result: Any?) {
        value = result

        // A null result is stored but never triggers delivery.
        if (result != null) {
            deliverIfReady()
        }
    }

    fun deliverIfReady() {
        val value = value
        val productSet = productSet

        // Whichever callback arrives second performs the delivery. cancel takes the same lock, so
        // once it returns, no new completion begins.
        if (value != null && productSet != null) {
            synchronized(this) {
                if (!cancelled) {
                    completion(productSet, value)
                }
            }
        }
    }
}
