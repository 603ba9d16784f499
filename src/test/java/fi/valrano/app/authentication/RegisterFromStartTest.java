package fi.valrano.app.authentication;

import fi.valrano.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Joining the club from the app's start: a new account confirmed with the SMS code, signed in on the dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class RegisterFromStartTest {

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
    public void aNewAccountConfirmedBySmsIsSignedInWithItsClubLevel() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Log in", "tap Join the club", "type Phone number = 401234567",
                "type First name = Maija", "type Last name = Meikalainen", "type Email = maija@example.com",
                "type Birth date = 1.1.2000", "tap OK", "tap Register", "tap Send");
        device.waitFor("[(Code from SMS)]");
        device.steps("type Code from SMS = {sms +358401234567}", "tap Confirm");
        device.waitFor("Maija Meikalainen | level 1 | €2.00");
    }
}
