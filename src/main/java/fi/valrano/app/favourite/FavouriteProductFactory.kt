/*
 * Builds a FAVOURITE-typed OrderProduct through OrderProductMapper, then links it to the favourite
 * order by setting favouriteOrderId.
 */
package fi.valrano.app.favourite

import fi.valrano.app.domain.model.order.FavouriteOrder
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.orderdisplay.favouriteOrderId
import fi.valrano.app.purchase.products.ProductConfiguration

/**
 * Creates {@see OrderProduct} for {@see FavouriteOrder}
 */
object FavouriteProductFactory {

    /**
     * With a null id the mapper constructs a new OrderProduct.Id; passing one keeps that identity.
     */
    fun createProduct(
        configuration: ProductConfiguration,
        favouriteOrder: FavouriteOrder,
        id: OrderProduct.Id? = null
    ): OrderProduct {
        val product = OrderProductMapper.createOrderProduct(
            OrderProduct.ProductType.FAVOURITE,
            configuration,
            id
        )
        product.favouriteOrderId = favouriteOrder.id
        return product
    }
}
