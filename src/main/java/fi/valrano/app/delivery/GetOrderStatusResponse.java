/*
 * Order status reply exposed through OrderLike. The status string is returned straight from
 * orderStatus, and the order time is taken from the end of the pickup window, not from the
 * creation time.
 */
package fi.valrano.app.delivery;

import fi.valrano.app.domain.dto.DateTimeDTO;
import fi.valrano.app.model.OrderLike;
import fi.valrano.app.util2.ApiHint;

import org.joda.time.DateTime;

public class GetOrderStatusResponse implements OrderLike {

    public String code;
    public DateTimeDTO creationTime;
    public String orderStatus;
    public DateTimeDTO pickupTimeEnds;

    @Override
    public String getOrderStatus() {
        return orderStatus;
    }

    @Override
    public DateTime getTime() {
        // A missing pickupTimeEnds yields null instead of throwing, so callers of getTime must
        // handle null.
        return pickupTimeEnds != null ? pickupTimeEnds.getDateTime() : null;
    }

    @Override
    public String toString() {
        return "GetOrderStatusResponseDTO{"
                + "code='" + code + '\''
                + ", orderStatus=" + orderStatus
                + ", pickupTimeEnds=" + pickupTimeEnds
                + '}';
    }

    @ApiHint
    public GetOrderStatusResponse() {
    }
}
