/*
 * Drives the app from its start to the dashboard and switches the language to suomi in the
 * settings. It then waits for Finnish text of three kinds: a fixed app label, a campaign text that
 * comes from the server, and a plural product count on the build order screen.
 */
package fi.valrano.app.settings;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** Choosing the language, from the app's start: after suomi the app's texts and the server's answers are Finnish. */
public class LanguageFromStartTest extends FromStart {

    @Test
    public void suomiShowsTheAppAndTheServerInFinnish() throws Exception {
        toTheDashboard();
        device.steps("tap Settings", "tap Settings",
                "tap Language", "tap suomi", "tap OK");
        device.waitFor("Ruokalista");
        // the campaign's text as the server answers it to Accept-Language fi
        device.waitFor("Klassikkohampurilainen, ranskalaiset ja juoma.");
        // the build order's product count, a plural in Finnish
        device.steps("tap Tilaa", "tap Valrano Itäkeskus", "tap Valitse");
        device.waitFor("0 tuotetta");
    }
}
