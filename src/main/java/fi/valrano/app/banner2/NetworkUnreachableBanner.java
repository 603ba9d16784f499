/*
 * Shows a fixed error banner while the network is known to be unreachable. The starting state
 * comes from the tracker's last connection value. Later NetworkChange events on the bus update it
 * through a separate subscriber object that targets this banner. An update only stores the value,
 * so the banner changes on the next manager pass.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.base.NetworkStateTracker;
import fi.valrano.app.util2.WeakEventSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NetworkUnreachableBanner extends BaseBanner {
    /**
     * Null means the state is unknown, and then the banner is not shown.
     */
    public Boolean reachable;

    public NetworkUnreachableBanner(
            final EventBus bus,
            final Context context) {
        this.setTitle(context.getString(R.string.notification_reachability_unreachable_title));
        this.setSubtitle(context.getString(R.string.notification_reachability_unreachable_subtitle));
        this.setBackgroundRes(R.drawable.banner_item_error_bg);
        this.setIconRes(R.drawable.ic_banner_network);
        bus.register(new NetworkStateSubscriber(bus, this));
        this.reachable = NetworkStateTracker.getLastConnected();
    }

    @Override
    public boolean isEligible(final EventReadiness state) {
        // Eligible whatever the readiness, so it is loaded in every update pass.
        return true;
    }

    public final void setReachable(final boolean reachable) {
        this.reachable = reachable;
    }

    @Override
    public void load() {
        this.complete();
    }

    /**
     * should the banner be displayed or not
     *
     * @return true if should be shown
     */
    @Override
    public boolean shouldShow() {
        return this.reachable != null
                && !this.reachable;
    }

    public static class NetworkStateSubscriber extends WeakEventSubscriber {
        public NetworkStateSubscriber(final EventBus bus, final NetworkUnreachableBanner target) {
            super(bus, target);
        }

        @Subscribe
        public void onNetworkStateChanged(final NetworkStateTracker.NetworkChange event) {
            final NetworkUnreachableBanner banner = (NetworkUnreachableBanner) this.getTarget();
            // getTarget can yield null, and the event is then ignored.
            if (banner != null) {
                banner.setReachable(event.getConnected());
            }
        }
    }
}
