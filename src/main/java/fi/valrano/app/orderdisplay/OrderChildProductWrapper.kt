/*
 * Wraps an order child product together with its catalog product. It narrows the base wrapper's
 * two properties to the child types and adds the child's upgrade, which is read from the order
 * product on each access.
 */
package fi.valrano.app.orderdisplay

import fi.valrano.app.availability.ProductWithUpgrade
import fi.valrano.app.domain.model.order.product.OrderChildProduct

class OrderChildProductWrapper(override val orderProduct: OrderChildProduct, override val product: ProductWithUpgrade):
    OrderProductWrapper(orderProduct, product) {

    val upgrade: OrderChildProduct.OrderChildProductUpgrade? get() = orderProduct.upgrade



}
