package fi.valrano.app.coupon;

import fi.valrano.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A guest's orders from the app's start: the dashboard's banner and the order list lead to the order's code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class OrderHistoryFromStartTest {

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
    public void aGuestsOrderIsListedWithItsStatusAndCode() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Not now", "tap Not now", "tap Order", "tap Valrano Itäkeskus",
                "tap Select", "tap Classic Burger", "tap Order", "tap Continue", "tap Pay at the restaurant",
                "tap Continue", "tap Takeaway", "tap Later", "tap Continue", "tap Send order");
        device.waitFor("101");
        // the dashboard's banner: one order opens its code
        device.steps("back", "tap You have an active order");
        device.waitFor("101");
        device.steps("back", "tap @id/ib_dashboard_close", "tap Orders");
        device.waitFor("Pay at the restaurant");
        device.waitFor("€6.90");
        device.steps("tap Show code");
        device.waitFor("101");
    }
}
