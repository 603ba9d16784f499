/*
 * Extends OrderProductListener with queries over the current order: its source, its raw product
 * list, lookup by product id, and an emptiness check.
 */
package fi.valrano.app.productselection;

import fi.valrano.app.buildorder2.OrderProductSource;
import fi.valrano.app.domain.model.order.product.OrderProduct;

import java.util.List;

public interface OrderProductsPresenter extends OrderProductListener {

  OrderProductSource getCurrentOrder();

  List getProducts();

  OrderProduct findProduct(OrderProduct.Id id);

  boolean isEmpty();
}
