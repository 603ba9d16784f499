/*
 * Interface for a source that provides its order products as a collection.
 */
package fi.valrano.app.orderdisplay;

import fi.valrano.app.domain.model.order.product.OrderProduct;

import java.util.Collection;

public interface OrderSource {

	public Collection<OrderProduct> getOrders();
}
