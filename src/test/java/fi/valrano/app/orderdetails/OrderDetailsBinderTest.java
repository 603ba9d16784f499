/*
 * Checks what OrderDetailsBinder writes into the payment and pickup view models from an order's
 * amounts and delivery options. The payment helper passes the same trailing arguments every time,
 * so each test varies only the prepaid flag and the total, bonus and card amounts. The results are
 * read back from the observable fields. Expected texts are read from the app's string resources
 * rather than written out.
 */
package fi.valrano.app.orderdetails;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.pickupcheckout.OrderType;
import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderPickupDetailsViewModel;
import fi.valrano.app.purchase.pickup.DeliveryOptions;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsBinderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final OrderDetailsBinder binder = new OrderDetailsBinder(context, null);

    private static MonetaryAmount eur(String amount) {
        return MonetaryAmount.create(new BigDecimal(amount), "EUR");
    }

    /**
     * The two nulls and the note are the same in every call. The filled view model is returned so
     * its fields can be read.
     */
    private OrderPaymentDetailsViewModel pay(boolean prepaid, MonetaryAmount total, MonetaryAmount bonus, MonetaryAmount card) {
        OrderPaymentDetailsViewModel details = new OrderPaymentDetailsViewModel();
        binder.bindPaymentDetails(details, prepaid, total, bonus, card, null, null, "note");
        return details;
    }

    @Test
    public void withoutBonusOrCardTheOrderIsPaidAtTheRestaurant() {
        // With neither bonus nor card, the amount field holds the at-restaurant text and the
        // status field holds the 12.50 total as formatted by MonetaryAmount.format.
        OrderPaymentDetailsViewModel details = pay(false, eur("12.50"), null, null);
        assertEquals(context.getString(fi.valrano.app.R.string.active_orders_cell_payment_atRestaurant), details.getPaymentAmount().get());
        assertEquals(eur("12.50").format(), details.getPaymentStatus().get());
        assertEquals("note", details.getPaymentNote().get());
    }

    @Test
    public void bonusAndCardAmountsNameTheirMethods() {
        // A bonus covering the whole 12.50 total is labelled with the bonus text, and a card
        // amount of 12.50 with the card text.
        OrderPaymentDetailsViewModel bonus = pay(true, eur("12.50"), eur("12.50"), null);
        assertEquals(context.getString(fi.valrano.app.R.string.active_orders_cell_payment_bonus), bonus.getPaymentAmount().get());

        OrderPaymentDetailsViewModel card = pay(true, eur("12.50"), null, eur("12.50"));
        assertEquals(context.getString(fi.valrano.app.R.string.active_orders_cell_payment_card), card.getPaymentAmount().get());
        assertEquals(eur("12.50").format(), card.getPaymentStatus().get());

        // Without a total nothing is written.
        assertEquals(null, pay(true, null, eur("1.00"), null).getPaymentAmount().get());
    }

    @Test
    public void thePickupNoteNamesTheServiceType() {
        OrderPickupDetailsViewModel pickup = new OrderPickupDetailsViewModel();
        // The pickup note is the parking lot option's title, chosen by the order type of the
        // delivery options.
        binder.bindPickupDetails(pickup, new DeliveryOptions(OrderType.PARKING_LOT), null, null);
        assertEquals(context.getString(fi.valrano.app.R.string.purchase_option_selection_parkingLot_title), pickup.getPickupNote().get());
        // Binding again without delivery options resets the note to an empty string, so a reused
        // view model does not keep the earlier text.
        binder.bindPickupDetails(pickup, null, null, null);
        assertEquals("", pickup.getPickupNote().get());
    }
}
