package fi.valrano.app.coupon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.valrano.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The club code, from the app's start: Bonus club on the dashboard shows the 8-digit code the stand-in created; back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class ClubCodeFromStartTest {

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
    public void bonusClubShowsTheCreatedCodeUntilBack() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Log in", "tap Join the club", "type Phone number = 405550202",
                "type First name = Maija", "type Last name = Meikalainen", "type Email = maija@example.com",
                "type Birth date = 1.1.2000", "tap OK", "tap Register", "tap Send");
        device.waitFor("[(Code from SMS)]");
        // the status poll (every 10 s) would show a lost code again: one wait must show it at once
        device.steps("type Code from SMS = {sms +358405550202}", "tap Confirm", "wait", "tap Not now", "tap Bonus club", "wait");
        assertFalse(device.texts().contains("Loading the code…"));
        assertTrue(device.texts().stream().anyMatch(t -> t.matches("\\d{8}")));
        device.steps("back", "wait");
        assertFalse(device.texts().stream().anyMatch(t -> t.matches("\\d{8}")));
    }
}
