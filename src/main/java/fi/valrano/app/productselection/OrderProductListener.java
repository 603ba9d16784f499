/*
 * Listener for changes to an order's products: one product added, one removed, or the whole order
 * cleared.
 */
package fi.valrano.app.productselection;

import fi.valrano.app.domain.model.order.product.OrderProduct;

public interface OrderProductListener {

  void onProductAdded(OrderProduct op);

  void onProductRemoved(OrderProduct op);

  void onOrderCleared();
}
