/*
 * Store of order products that can add, remove, find one by id, and turn a list of ids into the
 * matching products.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.domain.model.order.product.OrderProduct;

import java.util.List;

public interface OrderProductSource {
    OrderProduct addOrderProduct(OrderProduct p);
    OrderProduct removeOrderProduct(OrderProduct p);
    OrderProduct findProductById(OrderProduct.Id productId);
    List<OrderProduct> filterProducts(List<OrderProduct.Id> ops);
}
