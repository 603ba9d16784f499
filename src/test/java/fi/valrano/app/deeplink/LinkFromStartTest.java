/*
 * Checks that a custom-scheme view link reaches the app from a fresh start and opens the screen
 * its path names. The package manager's intent resolution proves the manifest routing, and the
 * inherited device steps then open two links in turn and wait for each screen's text.
 */
package fi.valrano.app.deeplink;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import fi.valrano.app.FromStart;
import fi.valrano.app.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A valrano://app link, from the app's start: the manifest's filter takes it to the app, which opens the screen it names. */
public class LinkFromStartTest extends FromStart {

    private static final String LINK = "valrano://app/restaurant?identifier=12";

    @Test
    public void aRestaurantLinkOpensThatRestaurant() throws Exception {
        // resolveActivity matches the link against the manifest's intent filters, with the
        // BROWSABLE category that browsers add. It returns null when nothing matches, so the next
        // line would then fail with a NullPointerException rather than a plain assertion.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).addCategory(Intent.CATEGORY_BROWSABLE), 0);
        assertEquals(MainActivity.class.getName(), resolved.activityInfo.name);
        toTheDashboard();
        device.steps("open " + LINK);
        device.waitFor("Itäkatu 12, 00930 Helsinki");
        // A second link with another path and query opens a different screen, so routing goes by
        // path and not by a fixed target.
        device.steps("open valrano://app/product?rootCategoryIdentifier=10");
        device.waitFor("Burgers");
    }
}
