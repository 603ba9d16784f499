/*
 * Checks how OrderStatusMapper turns a status string and a PaymentType into an IOrderStatus, and
 * what that status reports as open, ready and cancellable. Each payment type has its own status
 * class, so the same string can map differently depending on the type. A string that a type does
 * not know falls back to a closed value instead of failing. The last test checks that parking lot
 * stages borrow texts from the matching prepaid status where they set none.
 */
package fi.valrano.app.order.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.valrano.app.domain.model.order.status.CouponOrderStatus;
import fi.valrano.app.domain.model.order.status.IOrderStatus;
import fi.valrano.app.domain.model.order.status.NonPrepaidOrderStatus;
import fi.valrano.app.domain.model.order.status.PrepaidOrderStatus;
import fi.valrano.app.domain.model.order.status.PrepaidOrderStatus.PrepaidStatus;
import fi.valrano.app.domain.model.order.status.PrepaidParkingLotOrderStatus;
import fi.valrano.app.domain.model.order.status.PrepaidParkingLotOrderStatus.Stage;
import fi.valrano.app.domain.model.order.status.UnknownStatus;
import fi.valrano.app.model.OrderLike;
import fi.valrano.app.orderdisplay.PaymentType;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusMapperTest {

    /**
     * A fixed pickup time lets getUpdatedAt be compared exactly.
     */
    private static final DateTime PICKUP = new DateTime(2024, 5, 2, 12, 30);

    /**
     * Supplies only a status string and the fixed time through an anonymous OrderLike, so each
     * result depends on the string and the payment type alone.
     */
    private static IOrderStatus map(String status, PaymentType type) {
        return OrderStatusMapper.createStatus(new OrderLike() {
            @Override
            public String getOrderStatus() {
                return status;
            }

            @Override
            public DateTime getTime() {
                return PICKUP;
            }
        }, type);
    }

    @Test
    public void prepaidOrdersFollowTheKitchenUntilPickup() {
        // A newly created prepaid order is queued: it is open but not yet ready.
        IOrderStatus created = map("PREPAID_ORDER_CREATED", PaymentType.PREPAID);
        assertEquals(PrepaidStatus.QUEUED, ((PrepaidOrderStatus) created).getStatus());
        assertTrue(created.isOpen());
        assertFalse(created.isReady());

        IOrderStatus ready = map("PREPAID_ORDER_READY_FOR_PICK_UP", PaymentType.PREPAID);
        assertTrue(ready.isOpen() && ready.isReady());
        assertEquals(PICKUP, ready.getUpdatedAt());

        // A delivered order is closed yet still reports cancellable, so isOpen and isCancellable
        // vary independently.
        IOrderStatus delivered = map("PREPAID_ORDER_DELIVERED_TO_CUSTOMER", PaymentType.PREPAID);
        assertFalse(delivered.isOpen());
        assertTrue(delivered.isCancellable());

        // The same ready string under the parking lot type maps to that type's own Stage enum, not
        // to PrepaidStatus.
        IOrderStatus parkingLot = map("PREPAID_ORDER_READY_FOR_PICK_UP", PaymentType.PREPAID_PARKING_LOT);
        assertEquals(Stage.READY, ((PrepaidParkingLotOrderStatus) parkingLot).getStatus());
    }

    @Test
    public void ordersPaidAtTheRestaurantAndCouponsAreOpenUntilDelivered() {
        // Orders paid at the restaurant and coupon orders share the unprefixed strings and behave
        // the same way when open and when delivered, although each has its own status class.
        for (PaymentType type : new PaymentType[]{PaymentType.NON_PREPAID, PaymentType.COUPON}) {
            IOrderStatus stored = map("ORDER_CREATED", type);
            assertTrue(stored.isOpen());
            assertFalse(stored.isReady());
            IOrderStatus delivered = map("ORDER_DELIVERED_TO_CUSTOMER", type);
            assertFalse(delivered.isOpen());
            assertTrue(delivered.isCancellable());
        }
        assertEquals(CouponOrderStatus.CouponStatus.STORED, ((CouponOrderStatus) map("ORDER_CREATED", PaymentType.COUPON)).getStatus());
        assertEquals(NonPrepaidOrderStatus.NonPrepaidStatus.NOT_VALID,
                ((NonPrepaidOrderStatus) map("ORDER_NOT_VALID_ANYMORE", PaymentType.NON_PREPAID)).getStatus());
    }

    @Test
    public void unmappedStatusesFallBackToClosedValues() {
        // A prepaid string for an order paid at the restaurant is not one of its statuses.
        IOrderStatus wrongType = map("PREPAID_ORDER_READY_FOR_PICK_UP", PaymentType.NON_PREPAID);
        // It lands on NOT_VALID, the same value the restaurant-paid type gives for its own
        // not-valid string.
        assertEquals(NonPrepaidOrderStatus.NonPrepaidStatus.NOT_VALID, ((NonPrepaidOrderStatus) wrongType).getStatus());
        // A null status string is mapped without error, to a status that is neither open nor
        // cancellable.
        IOrderStatus missing = map(null, PaymentType.PREPAID);
        assertEquals(PrepaidStatus.NOT_VALID, ((PrepaidOrderStatus) missing).getStatus());
        assertFalse(missing.isOpen() || missing.isCancellable());

        // An unknown payment type with an unknown string gives a closed state. Under that same
        // type, the prepaid ready string still reports ready.
        IOrderStatus unknown = map("SOMETHING_NEW", PaymentType.UNKNOWN);
        assertEquals(UnknownStatus.State.CLOSED, ((UnknownStatus) unknown).getStatus());
        assertTrue(map("PREPAID_ORDER_READY_FOR_PICK_UP", PaymentType.UNKNOWN).isReady());
    }

    @Test
    public void parkingLotStagesTakeUnsetTextsFromThePrepaidStatus() {
        // Equal resource ids show the fallback at work, while READY differs, so a stage that sets
        // its own text keeps it.
        assertEquals(PrepaidStatus.DELIVERED.getTitleRes(), Stage.DELIVERED.getTitleRes());
        // The fallback pairs texts by role: a stage's label comes from the prepaid message, and
        // its icon from the prepaid badge.
        assertEquals(PrepaidStatus.NOT_VALID.getMessageRes(), Stage.NOT_VALID.getLabelRes());
        assertEquals(PrepaidStatus.QUEUED.getBadgeRes(), Stage.QUEUED.getIconRes());
        assertTrue(Stage.READY.getTitleRes() != PrepaidStatus.READY.getTitleRes());
    }
}
