/*
 * Binds an OrderPaymentDetailsViewModel into the payment-method layout through
 * OrderPaymentDetailsBinding2, together with a count, a time and a price-model callback. It checks
 * which view each field lands in, that some views stay GONE in this state, and that a tap on
 * mboundView5 calls the callback once with the same details, count and time that were given to the
 * binding.
 */
package fi.valrano.app.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import fi.valrano.app.R;
import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderPaymentDetailsBinding2Test {

    @Test
    public void thePaymentRowShowsItsFieldsHidesEmptyOnesAndReportsANoteTap() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.view_purchase_details_payment_method, null, false);
        OrderPaymentDetailsBinding2 binding = new OrderPaymentDetailsBinding2(null, root);
        OrderPaymentDetailsViewModel details = new OrderPaymentDetailsViewModel();
        // The amount field holds the method text and the status field the price; the asserts show
        // them in timeText and mboundView1.
        details.getPaymentAmount().set("Payment card");
        details.getPaymentStatus().set("9,90 €");
        details.getPaymentNote().set("Paid in the app");
        List<Object> taps = new ArrayList<>();
        LocalDateTime time = new LocalDateTime(2024, 5, 2, 12, 30);
        binding.setPaymentDetails(details);
        // The count is not shown anywhere; it is only handed back through the callback, as is the
        // time.
        binding.setCount(2);
        binding.setDateTime(time);
        binding.setPriceModel((paymentDetails, index, timestamp) -> {
            taps.add(paymentDetails);
            taps.add(index);
            taps.add(timestamp);
        });
        // None of the variables set above reaches the views until this call.
        binding.executePendingBindings();

        assertEquals("Payment card", binding.timeText.getText().toString());
        assertEquals("9,90 €", binding.mboundView1.getText().toString());
        assertEquals(View.GONE, binding.countText.getVisibility());
        assertEquals(View.GONE, binding.mboundView2.getVisibility());
        assertEquals(View.VISIBLE, binding.mboundView5.getVisibility());

        // One tap must give exactly one call, adding three entries in the order details, index,
        // timestamp.
        binding.mboundView5.performClick();
        assertEquals(3, taps.size());
        assertEquals(details, taps.get(0));
        assertEquals(2, taps.get(1));
        assertEquals(time, taps.get(2));
    }
}
