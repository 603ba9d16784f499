/*
 * Groups the dashboard's banners into one item and tells the inherited BannerManager which
 * preconditions currently hold, so that it can choose what to show. The constructor registers ten
 * banners in a fixed order. onResume subscribes to the event bus and seeds the NETWORK readiness
 * from the last known connection state. Later network events and session checks update the NETWORK
 * and SESSION readiness flags, and each is followed by updateBanners so that the displayed banners
 * follow the new state. onDestroy is the only place that unsubscribes.
 */
package fi.valrano.app.dashboard;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ViewIdentifier;
import fi.valrano.app.banner2.AddPaymentMethodBanner;
import fi.valrano.app.banner2.BannerManager;
import fi.valrano.app.banner2.GooglePayBanner;
import fi.valrano.app.banner2.InstallCouponBanner;
import fi.valrano.app.banner2.LowOnCouponsBanner;
import fi.valrano.app.banner2.NetworkBanner;
import fi.valrano.app.banner2.NetworkUnreachableBanner;
import fi.valrano.app.banner2.OrdersBanner;
import fi.valrano.app.banner2.PrepaidCouponBanner;
import fi.valrano.app.banner2.ReadinessEvent;
import fi.valrano.app.banner2.RegionBanner;
import fi.valrano.app.banner2.RegisterBanner;
import fi.valrano.app.base.NetworkStateTracker;
import fi.valrano.app.ui.navigation.Transition;

import org.greenrobot.eventbus.Subscribe;

/**
 * A collection of banners shown as a single dashboard item.
 */
public class BannerDashboardItem extends BannerManager {


    /**
     * Bus used both for register in onResume and unregister in onDestroy; the same instance must
     * be used for both or the subscription is never removed.
     */
    private final org.greenrobot.eventbus.EventBus eventBus2;
    /**
     * Last network state seen, either from the tracker's cached value or from a NetworkChange
     * event; may hold null only when the tracker has no cached value yet.
     */
    private Boolean networkAvailable;

    public BannerDashboardItem(
            org.greenrobot.eventbus.EventBus eventBus,
            NetworkUnreachableBanner networkUnreachableBanner,
            OrdersBanner ordersBanner,
            RegionBanner regionBanner,
            InstallCouponBanner installCoupon,
            RegisterBanner registerBanner,
            LowOnCouponsBanner lowOnCoupons,
            PrepaidCouponBanner prepaidCouponBanner,
            AddPaymentMethodBanner addPaymentMethodBanner,
            GooglePayBanner googlePayBanner,
            NetworkBanner networkBanner) {

        eventBus2 = eventBus;

        // Banners are added in this order, which differs from the constructor's parameter order:
        // the NetworkBanner argument goes in third, right after the orders banner, not last.
        addBanner(networkUnreachableBanner);
        addBanner(ordersBanner);
        addBanner(networkBanner);
        addBanner(regionBanner);
        addBanner(installCoupon);
        addBanner(registerBanner);
        addBanner(lowOnCoupons);
        addBanner(prepaidCouponBanner);
        addBanner(addPaymentMethodBanner);
        addBanner(googlePayBanner);
    }

    /**
     * Ignores args and always returns the same banner view identifier.
     */
    @Override
    public Transition createTransition(BundleReader args) {
        return new Transition(ViewIdentifier.DASH_BOARD_BANNER);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super.onDestroy keeps network events from reaching this item while
        // the base class tears down.
        eventBus2.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscription happens after super.onResume, and the network readiness is then set
        // straight away from the cached value instead of waiting for the next NetworkChange event.
        eventBus2.register(this);

        // An unknown (null) network state is treated as not available.
        networkAvailable = NetworkStateTracker.getLastConnected();
        setReadiness(ReadinessEvent.NETWORK, networkAvailable!=null && networkAvailable);
        observeSession();
    }

    @Override
    public void checkSession() {
        // SESSION readiness is set from the login state before the base class runs its own session
        // check, and banners are refreshed only after both have run.
        setReadiness(ReadinessEvent.SESSION, getSessionManager().isLoggedIn());
        super.checkSession();
        updateBanners();
    }

    /**
     * Runs for each network change posted on the bus while subscribed; stores the new state and
     * re-evaluates the banners at once.
     */
    @Subscribe
    public void onNetworkStateChanged(NetworkStateTracker.NetworkChange event) {
        networkAvailable = event.getConnected();
        setReadiness(ReadinessEvent.NETWORK, networkAvailable);
        updateBanners();
    }

}
