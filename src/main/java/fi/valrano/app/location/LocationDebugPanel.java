/*
 * Registered on the default EventBus, the panel writes each LocationUpdateEvent's latitude and
 * longitude to five decimals on the plaque, on the main thread. Locale.ROOT keeps a dot as the
 * decimal separator whatever the device locale, as in "1.50000, -2.25000".
 */
package fi.valrano.app.location;

import android.widget.TextView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the coordinates of each accepted location fix on a small text view.
 */
public class LocationDebugPanel {

    public final TextView plaque;

    public LocationDebugPanel(TextView plaque) {
        this.plaque = plaque;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationUpdate(LocationUpdateEvent event) {
        plaque.setText(String.format(Locale.ROOT, "%.5f, %.5f", event.location.getLatitude(), event.location.getLongitude()));
    }

    /**
     * A null panel (no fake location in use) is ignored.
     */
    public static void registerSafely(LocationDebugPanel panel) {
        // The isRegistered check allows repeated calls, because EventBus rejects a second register
        // of the same object.
        if (panel != null && !EventBus.getDefault().isRegistered(panel)) {
            EventBus.getDefault().register(panel);
        }
    }

    public static void unregisterSafely(LocationDebugPanel panel) {
        if (panel != null) {
            EventBus.getDefault().unregister(panel);
        }
    }
}
