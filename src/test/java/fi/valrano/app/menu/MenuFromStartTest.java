package fi.valrano.app.menu;

import fi.valrano.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Browsing the menu, from the app's start: a category's products with the chosen restaurant's prices
 * and what it sells (Lager, hidden where the server lists it unavailable, is sold at Itäkeskus).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class MenuFromStartTest {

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
    public void aCategoryListsItsProductsWithTheChosenRestaurantsPrices() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Not now", "tap Not now", "tap Menu", "tap Drinks", "tap Not now",
                "tap No restaurant selected", "tap Valrano Itäkeskus", "tap Select");
        device.waitFor("Cola 0.4 l");
        device.waitFor("Order €2.90");
        device.steps("swipe @id/rv_product_list up");
        device.waitFor("Lager 0.4 l");
        device.waitFor("Order €6.50");
    }
}
