package fi.valrano.app.model;

import fi.valrano.app.util2.ApiHint;

import org.joda.time.DateTime;

/**
 * Reports an order's status through the OrderLike interface and has no timestamp to offer.
 */
public class OrderStatusResponse implements OrderLike {
    public final String code;
    public String orderStatus;

    @ApiHint
    public OrderStatusResponse() {
        // code is final, and this only constructor assigns it once.
        code = "";
    }

    @Override
    public String getOrderStatus() {
        return orderStatus;
    }

    @Override
    public DateTime getTime() {
        // Always returns null, so callers of getTime must handle a missing time.
        return null;
    }

    @Override
    public String toString() {
        return "GetOrderStatusResponseDTO{" +
                "code='" + code + '\'' +
                ", orderStatus=" + orderStatus +
                '}';
    }
}
