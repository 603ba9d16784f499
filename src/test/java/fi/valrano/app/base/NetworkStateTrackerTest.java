/*
 * Checks that NetworkStateTracker, attached to an activity, posts a NetworkChange on the bus only
 * when the connected state flips, keeps the last state in a static, and unregisters its network
 * callback on detach.
 */
package fi.valrano.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTrackerTest {

    public static class Changes {
        public final List<Boolean> seen = new ArrayList<>();

        @Subscribe
        public void onChange(NetworkStateTracker.NetworkChange change) {
            seen.add(change.getConnected());
        }
    }

    @Test
    public void onlyFlipsOfTheConnectedStateArePosted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus bus = EventBus.builder().build();
        Changes changes = new Changes();
        bus.register(changes);
        NetworkStateTracker tracker = NetworkStateTracker.attach(activity, bus);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The tracker's callback is taken as the only one registered on the shadow.
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity).getNetworkCallbacks().iterator().next();
        Network network = ShadowNetwork.newInstance(1);
        callback.onLost(network);
        // An opening loss sets a known disconnected state; anything it posted is discarded.
        changes.seen.clear();

        callback.onLost(network);
        callback.onUnavailable();
        callback.onAvailable(network);
        callback.onAvailable(network);
        callback.onLost(network);
        // Trace: the second loss and onUnavailable keep it disconnected, the first onAvailable
        // flips to true, the repeat does nothing, the last loss flips back to false.
        assertEquals(List.of(true, false), changes.seen);
        assertEquals(Boolean.FALSE, NetworkStateTracker.getLastConnected());

        NetworkStateTracker.detach(activity, tracker);
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }
}
