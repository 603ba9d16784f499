/*
 * Checks banners that remember their state in SharedPreferences: a count-limited banner and a
 * dismissible one restored from storage, and the unreachable-network banner driven by
 * NetworkStateTracker events. Each restoredBanner call acts as a new session, a fresh banner
 * restored from the same preferences.
 */
package fi.valrano.app.banner2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import fi.valrano.app.R;
import fi.valrano.app.base.NetworkStateTracker;
import fi.valrano.app.util2.SharedPrefs;

import java.lang.reflect.Proxy;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences stored = context.getSharedPreferences("banners", Context.MODE_PRIVATE);
    /**
     * Each SharedPrefs call is run by reflection on the real preferences, so whatever the banners
     * write can be read back through stored.
     */
    private final SharedPrefs prefs = (SharedPrefs) Proxy.newProxyInstance(SharedPrefs.class.getClassLoader(),
            new Class<?>[]{SharedPrefs.class}, (proxy, method, args) -> method.invoke(stored, args));

    private static class JoinBanner extends CountLimitedBanner {
        JoinBanner() {
            // The id join is what the stored keys are named after: banner_join_count and
            // banner_join_clicked.
            super(R.drawable.ic_banner_generic, "join");
        }

        @Override
        public boolean isEligible(EventReadiness state) {
            return true;
        }

        @Override
        public void load() {
            complete();
        }
    }

    private JoinBanner restoredBanner() {
        JoinBanner banner = new JoinBanner();
        CountLimitedBannerRestorer.restore(banner, prefs);
        return banner;
    }

    @Test
    public void aCountLimitedBannerShowsInThreeSessionsAndThenStaysHidden() {
        for (int session = 1; session <= 3; session++) {
            JoinBanner banner = restoredBanner();
            assertTrue(banner.shouldShow());
            banner.onShown();
            // Two showings in one session count once: the stored count equals the session number,
            // 1 to 3.
            banner.onShown();
            assertTrue(banner.shouldShow());
            assertEquals(session, stored.getInt("banner_join_count", 0));
        }
        // After three counted sessions the fourth restored banner stays hidden.
        assertFalse(restoredBanner().shouldShow());
    }

    @Test
    public void confirmingOrCancellingDismissesForGood() {
        JoinBanner banner = new JoinBanner();
        DismissibleBannerRestorer.restore(banner, prefs);
        banner.onCancel();
        assertFalse(banner.shouldShow());
        // Cancelling stores the clicked flag that later sessions read.
        assertTrue(stored.getBoolean("banner_join_clicked", false));

        JoinBanner later = restoredBanner();
        // Restored by the count-limited restorer, the banner still comes back dismissed from that
        // flag.
        assertTrue(later.isDismissed());
        assertFalse(later.shouldShow());
    }

    @Test
    public void theUnreachableBannerFollowsTheNetworkAndReportsItsLoad() {
        EventBus bus = EventBus.builder().build();
        NetworkUnreachableBanner banner = new NetworkUnreachableBanner(bus, context);
        // Before any network change is seen the last state is null and the banner stays hidden.
        assertNull(NetworkStateTracker.getLastConnected());
        assertFalse(banner.shouldShow());

        bus.post(new NetworkStateTracker.NetworkChange(false));
        assertTrue(banner.shouldShow());
        bus.post(new NetworkStateTracker.NetworkChange(true));
        assertFalse(banner.shouldShow());

        // A one-slot array lets the anonymous listener hand back the banner it is given.
        BaseBanner[] completed = new BaseBanner[1];
        banner.setListener(new BaseBanner.BannerListener() {
            @Override
            public void onUpdateRequested() {
            }

            @Override
            public void onUpdateCompleted(BaseBanner b) {
                completed[0] = b;
            }
        });
        // The listener has the banner by the time tryUpdate returns true, and reset puts the load
        // state back to NOT_LOADED.
        assertTrue(banner.tryUpdate());
        assertSame(banner, completed[0]);
        assertEquals(BaseBanner.LoadState.UPDATE_COMPLETED, banner.getLoadState());
        banner.reset();
        assertEquals(BaseBanner.LoadState.NOT_LOADED, banner.getLoadState());
        assertEquals(context.getString(R.string.notification_reachability_unreachable_title), banner.getTitle());
    }
}
