package fi.valrano.app.settings;

import fi.valrano.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Choosing the language, from the app's start: after suomi the app's texts and the server's answers are Finnish. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public class LanguageFromStartTest {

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
    public void suomiShowsTheAppAndTheServerInFinnish() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Not now", "tap Not now", "tap Settings", "tap Settings",
                "tap Language", "tap suomi", "tap OK");
        device.waitFor("Ruokalista");
        // the campaign's text as the server answers it to Accept-Language fi
        device.waitFor("Klassikkohampurilainen, ranskalaiset ja juoma.");
    }
}
