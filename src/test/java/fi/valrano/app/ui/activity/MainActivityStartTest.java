/*
 * Starts the app the way the launcher does and follows a new user through region selection and the
 * skipped registration prompt to the dashboard. The app's requests are answered by a local
 * StubServer. Robolectric does not move activities through their lifecycle by itself, so the test
 * pauses, stops, restarts and resumes MainActivity around AuthenticationActivity in the order
 * Android uses, and hands back the result itself. waitFor and click idle the main looper, so
 * posted work and network callbacks are handled between steps.
 */
package fi.valrano.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.facebook.internal.FacebookInitProvider;

import java.time.Duration;
import java.util.ArrayList;

import fi.valrano.app.R;
import fi.valrano.app.config.AppConfig;
import fi.valrano.app.screens.DashboardFragment;
import fi.valrano.app.settings2.RegionSelectionFragment;
import fi.valrano.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MainActivityStartTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        // a device always has an Android ID; Robolectric's starts empty
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d1b2e4f60");
        // the device starts the providers its manifest names; Robolectric leaves that to the test
        Robolectric.setupContentProvider(FacebookInitProvider.class, "fi.valrano.app.FacebookInitProvider");
        server = new StubServer().start(0);
        // The base URL property is set before the activity starts, and it is cleared in stop
        // because system properties outlast the test.
        System.setProperty(AppConfig.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stop() {
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void aNewUserGoesFromTheLauncherThroughTheStartupStepsToTheDashboard() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Resolving the launcher intent proves that MainActivity is the activity the manifest
        // offers to the launcher; the test then starts it with that same intent.
        ResolveInfo resolved = context.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull(resolved);
        assertEquals(MainActivity.class.getName(), resolved.activityInfo.name);

        // setup() takes the activity through create, start and resume and makes it visible; idling
        // then runs the work it posted.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity activity = main.get();
        shadowOf(Looper.getMainLooper()).idle();

        // a fresh install whose region is not chosen yet starts with the region selection step,
        // which lists the region the app serves (country 246 of the stand-in's seed)
        Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertEquals(RegionSelectionFragment.class, first.getClass());
        click(waitFor(activity, "Finland"));
        click(waitFor(activity, context.getString(R.string.generic_ok)));

        // then the registration prompt, which the new user passes by
        ShadowActivity.IntentForResult prompt = null;
        // Polls for up to ten seconds. getNextStartedActivityForResult takes the next recorded
        // start off the shadow's list, so each start is seen only once.
        for (long end = System.currentTimeMillis() + 10_000; prompt == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            prompt = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull(prompt);
        assertEquals(AuthenticationActivity.class.getName(), prompt.intent.getComponent().getClassName());
        // Pause the covered activity, bring up the new one, then stop the covered one: the order
        // Android follows when one activity opens over another.
        main.pause();
        AuthenticationActivity authentication = Robolectric.buildActivity(AuthenticationActivity.class, prompt.intent).setup().get();
        main.stop();
        waitFor(authentication, context.getString(R.string.authentication_front_description_coupons));
        click(waitFor(authentication, context.getString(R.string.versionCheck_skip)));
        assertTrue(authentication.isFinishing());
        // After the prompt finishes, MainActivity restarts and receives the authentication result
        // before it resumes, as onActivityResult comes before onResume on a device.
        main.restart();
        shadowOf(activity).receiveResult(prompt.intent, shadowOf(authentication).getResultCode(), shadowOf(authentication).getResultIntent());
        main.resume();

        // the dashboard, its items filled from the stand-in: the seed's one coupon and campaign
        waitFor(activity, "1 coupon | 1 new");
        assertEquals(DashboardFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container).getClass());
        waitFor(activity, "Classic Burger with fries and a drink.");
        waitFor(activity, context.getString(R.string.dashboard_user_info_anonymousUser));
    }

    /** The shown view whose text or description is the given one, once the app has shown it. */
    private static View waitFor(Activity activity, String text) throws InterruptedException {
        // Polls for up to ten seconds. Each round advances the main looper by 20 ms so that
        // delayed and posted work can run. It then searches the whole window by text and content
        // description and returns the first match that isShown, meaning the view and all its
        // parents are visible.
        ArrayList<View> found = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            found.clear();
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View view : found) {
                if (view.isShown()) {
                    return view;
                }
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    private static void click(View view) {
        // The matched view may be a label inside a clickable row, so the click goes to the nearest
        // clickable view at or above it. It then idles so the click's effects are handled.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
