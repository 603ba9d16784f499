package fi.valrano.app.coupon;

import static org.junit.Assert.assertFalse;

import fi.valrano.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Coupons, from the app's start: a new member opens a coupon of the list and sees its own title and price. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class CouponFromStartTest {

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
    public void aCouponsDetailsShowItsOwnTitleAndPrice() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Log in", "tap Join the club", "type Phone number = 401234567",
                "type First name = Maija", "type Last name = Meikalainen", "type Email = maija@example.com",
                "type Birth date = x", "tap OK", "tap Register", "tap Send", "wait", "type Code from SMS = {sms +358401234567}",
                "tap Confirm", "wait", "tap Not now", "tap Coupons");
        device.waitFor("Add a payment card to use this coupon.");
        device.steps("tap Classic Burger for 4.90");
        device.waitFor("€6.90");
        device.waitFor("€4.90");
        assertFalse(device.texts().contains("Classic Meal for 7.90"));
        device.steps("tap Make it a meal");
        device.waitFor("€8.80");
    }
}
