package fi.valrano.app.orderdisplay;

import fi.valrano.app.domain.model.order.CreatedOrder;

import java.util.Collection;

/**
 * Supplies the orders to show.
 */
public interface OrderSource {

	public Collection<CreatedOrder> getOrders();
}
