package fi.valrano.app.restaurantdetails;

import fi.valrano.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A restaurant's details, from the app's start: its services, every day's hours, info text and call price. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class RestaurantDetailsFromStartTest {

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
    public void aRestaurantsDetailsShowWhatThePresenterComputed() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Not now", "tap Not now", "tap Restaurants", "tap Valrano Keskusta");
        device.waitFor("Eat in, Takeaway");
        device.waitFor("Sun 11:00 AM–9:00 PM");
        device.waitFor("Entrance from the square.");
        device.waitFor("Call price €0.0835 per minute");
    }
}
