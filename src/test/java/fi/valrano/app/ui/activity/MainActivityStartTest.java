package fi.valrano.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.facebook.internal.FacebookInitProvider;

import java.util.ArrayList;

import fi.valrano.app.R;
import fi.valrano.app.config.AppConfig;
import fi.valrano.app.settings2.RegionSelectionFragment;
import fi.valrano.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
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
        System.setProperty(AppConfig.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stop() {
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void theLauncherStartsMainActivityWhichShowsTheRegionSelectionFirst() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo resolved = context.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull(resolved);
        assertEquals(MainActivity.class.getName(), resolved.activityInfo.name);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // a fresh install whose region is not chosen yet starts with the region selection step
        assertEquals(RegionSelectionFragment.class, first.getClass());
        assertNotNull(first.getView());
        // the region list shows the region the app serves (country 246 of the stand-in's seed)
        ArrayList<View> shown = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 5000; shown.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            first.getView().findViewsWithText(shown, "Finland", View.FIND_VIEWS_WITH_TEXT);
        }
        assertFalse(shown.isEmpty());
    }
}
