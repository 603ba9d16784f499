/*
 * Tests that CreatedOrder, built from a server OrderInfo, derives its pickup time, perk membership
 * type, delivery type and money sums, and that it survives a Parcel. Each case starts from info, a
 * minimal order that tests then change field by field before constructing another CreatedOrder.
 */
package fi.valrano.app.domain.model.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import fi.valrano.app.catalog.MembershipType;
import fi.valrano.app.delivery.DeliveryOption;
import fi.valrano.app.delivery.DeliveryOptions2;
import fi.valrano.app.domain.dto.LocalDateTimeDTO;
import fi.valrano.app.domain.model.AbsentMonetaryAmount;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.model.Address2;
import fi.valrano.app.model.OrderDetailsDTO;
import fi.valrano.app.model.OrderInfo;
import fi.valrano.app.pickupcheckout.OrderType;
import fi.valrano.app.purchase.pickup.PickupTimeModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreatedOrderTest {

    /**
     * Each call builds a fresh OrderInfo, so a test may change it freely. The prepaid flag sets
     * both paidInAdvance and the matching status text, and only the eat-in delivery option is
     * filled.
     */
    private static OrderInfo info(boolean prepaid) {
        OrderInfo info = new OrderInfo();
        info.handle = "h1";
        info.paidInAdvance = prepaid;
        info.orderStatus = prepaid ? "PREPAID_ORDER_CREATED" : "ORDER_CREATED";
        info.currencyCode = "EUR";
        info.totalPurchaseSum = new BigDecimal("9.90");
        info.restaurantName = "Keskusta";
        info.restaurantAddress = new Address2();
        info.restaurantAddress.streetAddress = "Katu 1";
        info.restaurantAddress.city = "Helsinki";
        info.details = new OrderDetailsDTO();
        info.details.orderRows = new ArrayList<>();
        info.deliveryOptions = new DeliveryOptions2();
        info.deliveryOptions.eatIn = new DeliveryOption();
        return info;
    }

    @Test
    public void aServerOrderGivesItsPickupTimeMembershipAndSums() {
        OrderInfo later = info(false);
        LocalDateTime time = new LocalDateTime(2024, 5, 2, 12, 30);
        later.deliveryTime = new LocalDateTimeDTO(time);
        CreatedOrder laterOrder = new CreatedOrder(later);
        // A delivery time gives a pickup model at exactly that time.
        assertEquals(new PickupTimeModel(time), laterOrder.getPickupTime());
        assertEquals(MembershipType.NONE, laterOrder.getBonusPerkType());
        // With only eatIn filled among the delivery options, the order's type is EAT_IN.
        assertEquals(OrderType.EAT_IN, laterOrder.getDeliveryOptions().getType());
        assertEquals(MonetaryAmount.create(new BigDecimal("9.90"), "EUR"), laterOrder.getTotalPurchaseSum());
        // No paid bonus sum is set, so it comes out absent rather than as a zero amount.
        assertTrue(laterOrder.getPaidBonusSum() instanceof AbsentMonetaryAmount);
        assertEquals("Katu 1", laterOrder.getRestaurantAddressStreet());

        // Without a delivery time, a prepaid order is picked up immediately, while a non-prepaid
        // one gets the n/a model.
        assertEquals(PickupTimeModel.immediateModel(), new CreatedOrder(info(true)).getPickupTime());
        assertEquals(PickupTimeModel.naModel(), new CreatedOrder(info(false)).getPickupTime());

        OrderInfo withPerk = info(true);
        OrderDetailsDTO.OrderProduct2 perk = new OrderDetailsDTO.OrderProduct2();
        perk.productId = "p1";
        perk.productName = "Coffee";
        withPerk.details.bonusPerks = Collections.singletonList(perk);
        // One perk row with sBonusSelected unset gives CLUB. Setting sBonusSelected on the same
        // info then gives S_BONUS, and each case uses a new CreatedOrder.
        assertEquals(MembershipType.CLUB, new CreatedOrder(withPerk).getBonusPerkType());
        withPerk.sBonusSelected = true;
        assertEquals(MembershipType.S_BONUS, new CreatedOrder(withPerk).getBonusPerkType());
    }

    @Test
    public void aCreatedOrderSurvivesAParcel() {
        CreatedOrder order = new CreatedOrder(info(true));
        Parcel parcel = Parcel.obtain();
        new CreatedOrder$$Parcelable(order).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // getParcel unwraps the rebuilt wrapper to the order it holds. The parcel is rewound first
        // because writing left the position at the end.
        CreatedOrder read = CreatedOrder$$Parcelable.CREATOR.createFromParcel(parcel).getParcel();
        assertEquals("h1", read.getHandle());
        assertEquals(order.getPickupTime(), read.getPickupTime());
        assertEquals(order.getOrderStatus(), read.getOrderStatus());
        assertEquals(order.getTotalPurchaseSum(), read.getTotalPurchaseSum());
        assertEquals("Keskusta", read.getRestaurantName());
        // Spices were never set, and they are still null after the trip.
        assertNull(read.getSpices());
    }
}
