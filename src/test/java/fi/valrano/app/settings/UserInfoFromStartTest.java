package fi.valrano.app.settings;

import fi.valrano.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** User information from the app's start: a changed name is saved and shown again; logging out leaves the account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class UserInfoFromStartTest {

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
    public void aChangedNameShowsWhenReopenedAndLogoutSignsOut() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Log in", "tap Join the club", "type Phone number = 405550101",
                "type First name = Matti", "type Last name = Virtanen", "type Email = matti@example.com",
                "type Birth date = 1.1.2000", "tap OK", "tap Register", "tap Send");
        device.waitFor("[(Code from SMS)]");
        device.steps("type Code from SMS = {sms +358405550101}", "tap Confirm", "tap Not now", "tap Settings",
                "tap User information", "type First name = Matti-Juhani", "tap Save", "tap User information");
        device.waitFor("[Matti-Juhani]");
        device.steps("tap Log out", "tap Yes");
        device.waitFor("Log in");
    }
}
