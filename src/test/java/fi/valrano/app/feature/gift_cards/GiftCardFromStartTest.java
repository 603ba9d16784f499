package fi.valrano.app.feature.gift_cards;

import static org.junit.Assert.assertFalse;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** Gift cards, from the app's start: the receiver redeems a card by its code and the list shows it received. */
public class GiftCardFromStartTest extends FromStart {

    @Test
    public void aRedeemedCardIsListedAsReceived() throws Exception {
        joinTheClub("401234567", "Maija", "Meikalainen");
        device.steps("tap Not now", "tap Gift card", "type Gift card code = 4711000011", "tap Redeem");
        device.waitFor("You have received a gift card of €25.00");
        device.steps("tap Redeem");
        // the card's value joins the bonus balance (join bonus €2.00)
        device.waitFor("Maija Meikalainen | level 1 | €27.00");
        device.steps("tap Gift card");
        device.waitFor("€25.00");
        assertFalse(device.texts().contains("No received gift cards"));
    }
}
