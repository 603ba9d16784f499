package fi.valrano.app.deeplink;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import fi.valrano.app.ui.activity.MainActivity;
import fi.valrano.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A valrano://app link, from the app's start: the manifest's filter takes it to the app, which opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class LinkFromStartTest {

    private static final String LINK = "valrano://app/restaurant?identifier=12";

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
    public void aRestaurantLinkOpensThatRestaurant() throws Exception {
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).addCategory(Intent.CATEGORY_BROWSABLE), 0);
        assertEquals(MainActivity.class.getName(), resolved.activityInfo.name);
        device.steps("tap Finland", "tap OK", "tap Not now", "tap Not now", "open " + LINK);
        device.waitFor("Itäkatu 12, 00930 Helsinki");
    }
}
