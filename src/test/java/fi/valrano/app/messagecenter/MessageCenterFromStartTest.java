package fi.valrano.app.messagecenter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import fi.valrano.app.R;
import fi.valrano.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message center, from the app's start: a new message shows as unread, and as read once it was shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class MessageCenterFromStartTest {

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
    public void aNewMessageIsUnreadUntilShown() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Not now", "tap Not now", "tap Messages");
        device.waitFor("Welcome!");
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.iv_unread).getVisibility());
        device.steps("back", "tap Messages");
        device.waitFor("Welcome!");
        assertEquals(View.GONE, device.top().findViewById(R.id.iv_unread).getVisibility());
    }
}
