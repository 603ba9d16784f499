/*
 * Presents the order held by CreateOrderUseCase as an OrderProductsPresenter. Edits go through an
 * AdditionalSalesEditor, so every added or removed product gets flagged, and getProducts lists
 * only flagged products. Add, remove and clear notifications go to the optional listener and are
 * dropped when it is null.
 */
package fi.valrano.app.additionalsales

import fi.valrano.app.buildorder2.OrderProductSource
import fi.valrano.app.buildorder2.OrderProductStore
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.productselection.OrderProductListener
import fi.valrano.app.productselection.OrderProductsPresenter

/**
 * Wraps [CreateOrderUseCase] to provide a [OrderProductsPresenter]
 * that forwards add/remove changes to the listener and lists only products added in additional sales.
 */
class AdditionalSalesRepository(

    private val orderUseCase: CreateOrderUseCase,
    private val listener: OrderProductListener?

) : OrderProductsPresenter {

    /**
     * Built on first access, so it needs orderUseCase to hold an order by then. The store takes
     * that order and this presenter, and later calls return the same editor.
     */
    private val editor: OrderProductSource by lazy { 
        AdditionalSalesEditor(OrderProductStore(orderUseCase.order, this))
    }

    override fun getCurrentOrder() = editor

    override fun getProducts() = orderUseCase.order.products.filter {
            // Comparing with == true drops products whose flag is false or was never set (null).
            AdditionalSalesFlags.isAddedInAdditionalSales(it) == true
        }

    override fun isEmpty() = orderUseCase.hasOrder()

    override fun onProductAdded(orderProduct: OrderProduct) { 
        listener?.onProductAdded(orderProduct)
    } 

    override fun onProductRemoved(orderProduct: OrderProduct) {
        listener?.onProductRemoved(orderProduct)
    }
    
    override fun findProduct(orderProductId: OrderProduct.Id): OrderProduct? {
        return orderUseCase.order.findProduct(orderProductId)
    }

    override fun onOrderCleared() { 
        listener?.onOrderCleared()
    } 
}
