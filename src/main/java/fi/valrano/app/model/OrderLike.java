package fi.valrano.app.model;

import org.joda.time.DateTime;

/**
 * Common view of orders; getTime may return null, as OrderInfo's always does.
 */
public interface OrderLike {
    /**
     * Returns the order status.
     */
    String getOrderStatus();
    DateTime getTime();
}
