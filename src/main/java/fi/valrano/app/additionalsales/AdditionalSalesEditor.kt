/*
 * Decorates an OrderProductSource so that add and remove calls set the additional-sales flag on
 * the product before passing it on, while lookups and filtering go straight to the delegate.
 */
package fi.valrano.app.additionalsales

import fi.valrano.app.buildorder2.OrderProductSource
import fi.valrano.app.domain.model.order.product.OrderProduct

/**
 * An order facade that marks products as added in additional sales
 * before handing them to the delegate.
 */
class AdditionalSalesEditor(private val delegate: OrderProductSource
) : OrderProductSource {
    
    override fun addOrderProduct(orderProduct: OrderProduct): OrderProduct {
        // The flag is set first, so the delegate always receives the product already flagged.
        AdditionalSalesFlags.markAddedInAdditionalSales(orderProduct, true)
        
        return delegate.addOrderProduct(orderProduct)
    }

    override fun removeOrderProduct(newOrderProduct: OrderProduct): OrderProduct {
        AdditionalSalesFlags.markAddedInAdditionalSales(newOrderProduct, true)

        return delegate.removeOrderProduct(newOrderProduct)
    }

    override fun findProductById(orderProductId: OrderProduct.Id) = 
        delegate.findProductById(orderProductId)

    override fun filterProducts(orderProducts: List<OrderProduct.Id>) = 
        delegate.filterProducts(orderProducts)
}
