package fi.valrano.app.spinner;

import static org.junit.Assert.assertEquals;

import fi.valrano.host.AppHost;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The prize spinner, from the app's start: the day's prize (one coupon, a choice, or none) joins the member's coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class SpinnerFromStartTest {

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
    public void theDaysPrizeJoinsTheCoupons() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Log in", "tap Join the club", "type Phone number = 401234567",
                "type First name = Maija", "type Last name = Meikalainen", "type Email = maija@example.com",
                "type Birth date = x", "tap OK", "tap Register", "tap Send", "wait", "type Code from SMS = {sms +358401234567}",
                "tap Confirm", "wait", "tap Not now", "tap Coupons", "swipe @id/v_carousel_spin_overlay left", "wait");
        // the stand-in draws the prize by account and day
        List<String> prize = device.texts();
        if (prize.contains("Pick your prize!")) {
            device.steps("tap Free cola", "tap Choose this coupon");
        } else if (prize.contains("You won fries!")) {
            device.steps("tap Add to my coupons");
        }
        device.waitFor("Come back tomorrow for a new spin.");
        device.steps("wait");
        List<String> coupons = device.texts();
        assertEquals(prize.contains("You won fries!"), coupons.contains("Free fries"));
        assertEquals(prize.contains("Pick your prize!"), coupons.contains("Free cola"));
    }
}
