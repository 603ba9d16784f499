package fi.valrano.app.feature.gift_cards;

import static org.junit.Assert.assertFalse;

import fi.valrano.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Gift cards, from the app's start: the receiver redeems a card by its code and the list shows it received. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class GiftCardFromStartTest {

    private final AppHost.Device device = new AppHost.Device();

    @Before
    public void start() throws Exception {
        device.start();
    }

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void aRedeemedCardIsListedAsReceived() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Log in", "tap Join the club", "type Phone number = 401234567",
                "type First name = Maija", "type Last name = Meikalainen", "type Email = maija@example.com",
                "type Birth date = x", "tap OK", "tap Register", "tap Send", "wait", "type Code from SMS = {sms +358401234567}",
                "tap Confirm", "wait", "tap Not now", "tap Gift card", "type Gift card code = 4711000011", "tap Redeem");
        device.waitFor("You have received a gift card of €25.00");
        device.steps("tap Redeem");
        // the card's value joins the bonus balance (join bonus €2.00)
        device.waitFor("Maija Meikalainen | level 1 | €27.00");
        device.steps("tap Gift card");
        device.waitFor("€25.00");
        assertFalse(device.texts().contains("No received gift cards"));
    }
}
