/*
 * Checks that OrderGroups sorts loaded OrderInfo records into open, saved and old sections and
 * finds them by handle. Every record gets the same currency, an empty row list and takeaway
 * delivery, so only the handle, prepaid flag, status and creation time differ. A creation time is
 * given only where the order within a section is tested.
 */
package fi.valrano.app.orderdisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import fi.valrano.app.delivery.DeliveryOption;
import fi.valrano.app.delivery.DeliveryOptions2;
import fi.valrano.app.domain.dto.DateTimeDTO;
import fi.valrano.app.domain.model.order.CreatedOrder;
import fi.valrano.app.model.OrderDetailsDTO;
import fi.valrano.app.model.OrderInfo;
import fi.valrano.app.orderdisplay.OrderGroups.OrderSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderGroupsTest {

    /**
     * A null created time leaves creationTime null instead of being wrapped in a DateTimeDTO.
     */
    private static OrderInfo order(String handle, boolean prepaid, String status, DateTime created) {
        OrderInfo info = new OrderInfo();
        info.handle = handle;
        info.paidInAdvance = prepaid;
        info.orderStatus = status;
        info.currencyCode = "EUR";
        info.creationTime = created != null ? new DateTimeDTO(created) : null;
        info.details = new OrderDetailsDTO();
        info.details.orderRows = new ArrayList<>();
        info.deliveryOptions = new DeliveryOptions2();
        info.deliveryOptions.takeaway = new DeliveryOption();
        return info;
    }

    private static List<String> handles(OrderGroups groups, OrderSection section) {
        List<String> result = new ArrayList<>();
        // Handles are collected in the order iteratorOf yields them, so the assertions below also
        // check ordering.
        for (Iterator<CreatedOrder> it = groups.iteratorOf(section); it.hasNext(); ) {
            result.add(it.next().getHandle());
        }
        return result;
    }

    @Test
    public void ordersGoToTheirSectionsAndEarlierOnesComeNewestFirst() {
        OrderGroups groups = new OrderGroups();
        // Trace: the prepaid created order is open, the restaurant-paid created order is saved,
        // and both delivered orders are old. The record with an empty handle appears in no
        // section.
        groups.load(Arrays.asList(
                order("waiting", true, "PREPAID_ORDER_CREATED", null),
                order("saved", false, "ORDER_CREATED", null),
                order("older", true, "PREPAID_ORDER_DELIVERED_TO_CUSTOMER", new DateTime(2024, 5, 1, 12, 0)),
                order("newer", true, "PREPAID_ORDER_DELIVERED_TO_CUSTOMER", new DateTime(2024, 5, 2, 12, 0)),
                order("", true, "PREPAID_ORDER_CREATED", null)));

        assertEquals(Arrays.asList("waiting"), handles(groups, OrderSection.OPEN));
        assertEquals(Arrays.asList("saved"), handles(groups, OrderSection.SAVED));
        // The later creation time comes first, so the old section runs newest to oldest.
        assertEquals(Arrays.asList("newer", "older"), handles(groups, OrderSection.OLD));
        assertNotNull(groups.findByHandle("saved"));
        // An empty handle finds nothing, even though a record with that handle was passed to load.
        assertNull(groups.findByHandle(""));
    }
}
