package fi.valrano.app.checkout;

import fi.valrano.host.AppHost;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A guest's order from the app's start, paid at the restaurant: a meal with its upgrade, priced by the app and the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class GuestOrderFromStartTest {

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
    public void aMealWithLargeFriesIsConfirmedAndPlacedAtItsUpgradedPrice() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Not now", "tap Not now", "tap Order", "tap Valrano Itäkeskus",
                "tap Select", "tap Classic Meal");
        device.steps("tap Make it large fries +€0.80");
        device.waitFor("Total €11.70");
        device.steps("tap Order", "tap Continue", "tap Pay at the restaurant", "tap Continue", "tap Takeaway",
                "tap Later", "tap Continue", "tap Salt", "tap Continue");
        device.waitFor("Total €11.70");
        assertTrue(device.texts().stream().anyMatch(text -> text.contains("Upgrade: Make it large fries €0.80")));
        device.steps("tap Send order");
        // the order's code and total as the server placed it
        device.waitFor("101");
        device.waitFor("€11.70");
    }
}
