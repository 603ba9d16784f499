package fi.valrano.app.favourite;

import fi.valrano.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Favourites from the app's start: a signed-in order saved as a favourite and ordered again at its price. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class FavouriteOrderFromStartTest {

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
    public void aSavedFavouriteIsOrderedAgainWithItsSauceAtItsPrice() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Log in", "tap Join the club", "type Phone number = 401234567",
                "type First name = Maija", "type Last name = Meikalainen", "type Email = maija@example.com",
                "type Birth date = 1.1.2000", "tap OK", "tap Register", "tap Send",
                "type Code from SMS = {sms +358401234567}", "tap Confirm", "tap Not now", "tap Order",
                "tap Valrano Itäkeskus", "tap Select", "tap Classic Burger");
        device.steps("tap Garlic sauce +€0.50");
        device.steps("tap Order", "wait", "tap Continue", "tap Pay at the restaurant", "tap Continue", "tap Takeaway",
                "tap Later", "tap Continue", "tap Send order", "tap Save as favourite", "tap Save", "wait", "back",
                "tap @id/ib_dashboard_close", "tap Favourite orders", "tap My favourite", "tap Order",
                "tap Valrano Itäkeskus", "tap Select");
        // the favourite's card and the order rebuilt from it, with the sauce, at the menu's price
        device.waitFor("My favourite");
        device.waitFor("€7.40");
        device.waitFor("Total €7.40");
    }
}
