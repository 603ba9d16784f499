package fi.valrano.app.feature.gift_cards;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.wallet.PaymentsClient;
import com.stripe.android.Stripe;

import fi.valrano.app.FromStart;
import fi.valrano.stubserver.StubServer;

import org.junit.Test;

/**
 * Gift cards, from the app's start: the receiver redeems a card by its code and the list shows it
 * received; a card bought by Google Pay names its sender and message on the receipt.
 */
public class GiftCardFromStartTest extends FromStart {

    @Test
    public void aRedeemedCardIsListedAsReceived() throws Exception {
        joinTheClub("401234567", "Maija", "Meikalainen");
        device.steps("tap Not now", "tap Gift card", "type Gift card code = 4711000011", "tap Redeem");
        device.waitFor("You have received a gift card of €25.00");
        // the claim view says until when the card can be redeemed
        assertTrue(device.texts().stream().anyMatch(t -> t.startsWith("Valid until ")));
        device.steps("tap Redeem");
        // the card's value joins the bonus balance (join bonus €2.00)
        device.waitFor("Maija Meikalainen | level 1 | €27.00");
        device.steps("tap Gift card");
        device.waitFor("€25.00");
        assertFalse(device.texts().contains("No received gift cards"));
    }

    @Test
    public void aBoughtCardsReceiptNamesItsSenderAndMessage() throws Exception {
        PaymentsClient.setReadyToPay(true);
        Stripe.setPaymentMethodsCreated(true);
        StubServer.setCardPaymentsPaid(true);
        joinTheClub("405556677", "Kaisa", "Korhonen");
        device.steps("tap Not now", "tap Gift card", "tap Buy a gift card", "tap Gift card €25.00", "tap Google Pay",
                "tap Right away", "tap Birthday cake card", "swipe Delivery time up", "swipe Delivery time up",
                "type Phone number = 401000022", "type From = Kaisa",
                "type Message to the receiver = Happy birthday, Leena!", "tap @id/cb_buy_gift_card_terms",
                "tap @id/bt_buy_gift_card_google_pay");
        device.waitFor("From: Kaisa");
        device.waitFor("Happy birthday, Leena!");
    }
}
