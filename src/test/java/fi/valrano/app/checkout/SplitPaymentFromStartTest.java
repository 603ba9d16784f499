/*
 * The test joins the club, saves a payment card in settings, and orders a burger that the join
 * bonus cannot cover, so checkout splits the price between the bonus and the card. The static
 * switches on Stripe and StubServer are set before any step.
 */
package fi.valrano.app.checkout;

import com.stripe.android.Stripe;

import fi.valrano.app.FromStart;
import fi.valrano.stubserver.StubServer;

import org.junit.Test;

/** A member's order beyond the bonus balance, from the app's start: the bonus pays its balance, a payment card the rest. */
public class SplitPaymentFromStartTest extends FromStart {

    @Test
    public void theBonusBalanceAndACardPayTheOrderTogether() throws Exception {
        Stripe.setPaymentMethodsCreated(true);
        StubServer.setCardPaymentsPaid(true);
        joinTheClub("407778899", "Ville", "Virtanen");
        device.steps("tap Not now", "tap Settings", "tap Payment methods", "tap Add a payment card",
                "type @id/bt_card_form_card_number = 4000056655665556", "type @id/bt_card_form_expiration = 0929",
                "type @id/bt_card_form_cvv = 321", "type @id/bt_card_form_postal_code = 00180", "tap Save");
        // The card must be saved, and shown as Card 1, before the test leaves settings to order.
        device.waitFor("Card 1");
        // the join bonus, €2.00, doesn't cover the menu's Classic Burger, €6.90 (its coupon, €4.90, stands above it)
        device.steps("back", "back", "tap Order", "tap Valrano Itäkeskus", "tap Select", "tap €6.90", "tap Order");
        device.waitFor("Would you also like");
        // the card chosen first stays beside the bonus that doesn't cover
        device.steps("tap Continue", "tap Card 1", "tap Bonus account");
        device.waitFor("The balance does not cover the order; choose another method for the rest.");
        // The card is charged what the bonus leaves: €6.90 - €2.00 = €4.90.
        device.waitFor("Charged €4.90");
        // back from the pickup step, the chosen rows keep their amounts and Continue goes on again
        device.steps("tap Continue", "back", "tap Continue", "tap Takeaway", "tap Now", "tap Continue");
        // The summary lists both methods with their shares before paying.
        device.waitFor("Several payment methods");
        device.waitFor("Club account: €2.00");
        device.waitFor("card: €4.90");
        device.steps("tap Pay");
        // the order's code, paid by both
        device.waitFor("101");
        device.waitFor("€4.90");
    }
}
