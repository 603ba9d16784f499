/*
 * Summarises the user's coupons on the dashboard and opens the coupon list when tapped. onStart
 * registers a session listener and subscribes couponsCallback to CouponManager. Each load filters
 * the response down to coupons visible for the session and writes a count summary to the subtitle.
 * The item is shown only when some of those coupons were created after the repository's most
 * recent creation time. A session event reloads the coupons. onPause removes the bus listener and
 * onStop removes the coupon callback.
 */
package fi.valrano.app.dashboard;

import android.content.Context;
import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.coupons2.CouponListFilter;
import fi.valrano.app.coupons2.HoursWindow;
import fi.valrano.app.domain.model.coupon.Coupon;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.WeakEventSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class CouponsDashboardItem extends DashboardItem {

    private final Context context;
    private final org.greenrobot.eventbus.EventBus eventBus;
    private final CouponManager couponRepository;
    /**
     * A single callback instance, so that the same object passed to subscribe is the one removed
     * in onStop.
     */
    private final CouponManager.CouponsCallback couponsCallback;
    /**
     * Weakly holds this item so that session events reload coupons only while the item is still
     * reachable.
     */
    private final SessionEventListener sessionListener;
    private final SessionContext session;

    public CouponsDashboardItem(CouponManager couponRepository,
                         SessionContext session,
                         Context context,
                         org.greenrobot.eventbus.EventBus eventBus) {

        this.couponRepository = couponRepository;
        this.session = session;
        this.context = context;
        this.eventBus = eventBus;

        sessionListener = new SessionEventListener(eventBus, this);

        getState().getTitle().set(context.getString(R.string.dashboard_item_coupons_title));

        // Errors from createRequest and the unavailable case both show the could-not-load message;
        // only onCouponsLoaded changes visibility.
        couponsCallback = new CouponManager.NoOpCouponsListener() {
            @Override
            public ErrorHandler createRequest() {
                return new CouponsErrorCallback();
            }

            @Override
            public void onUnavailable() {
                showMessageRes(R.string.coupons_error_could_not_load_coupons);
            }

            @Override
            public void onCouponsLoaded(HoursWindow response) {

                // Counts are taken after CouponListFilter has removed coupons not visible for the
                // current session, never from the raw response.
                CouponListFilter filter = new CouponListFilter(response);

                List<Coupon> visibleCoupons = filter.getVisibleCoupons(CouponsDashboardItem.this.session);

                int couponCount = visibleCoupons.size();
                if (couponCount > 0) {
                    List<String> texts = new ArrayList<>(2);
                    texts.add(CouponsDashboardItem.this.context.getResources().getQuantityString(
                            R.plurals.coupons_dashboard_available_coupon_count,
                            couponCount,
                            couponCount));

                    //count number of new coupons actually available
                    DateTime mostRecentCreationTime = CouponsDashboardItem.this.couponRepository.getMostRecentCreationTime();
                    // With no stored creation time, every visible coupon counts as new; otherwise
                    // only those created strictly after it. For example, 5 visible coupons with 2
                    // created after the stored time give "5 available | 2 new" style text.
                    int newCouponCount = mostRecentCreationTime == null ? visibleCoupons.size() : 0;
                    if (mostRecentCreationTime != null) {
                        for (Coupon visibleCoupon : visibleCoupons) {
                            if (visibleCoupon.getCreationTime().isAfter(mostRecentCreationTime)) {
                                newCouponCount++;
                            }
                        }
                    }

                    if (newCouponCount > 0) {
                        texts.add(CouponsDashboardItem.this.context.getResources().getQuantityString(
                                R.plurals.coupons_dashboard_new_coupon_count,
                                newCouponCount,
                                newCouponCount));
                    }

                    // The item becomes visible only when there is at least one new coupon; with
                    // coupons available but none new, it shows just the available count and stays
                    // hidden.
                    getState().getVisible().set(newCouponCount > 0);
                    showMessage(TextUtils.join(" | ", texts));

                } else {
                    showMessageRes(R.string.coupons_list_no_coupons);
                    getState().getVisible().set(false);
                }
            }
        };
    }


    @Override
    public void onClick() {
        getNavigator().navigate(new Transition(ScreenName.COUPON_LIST));
    }

    /**
     * The callback is removed before super.onStop, so no load result arrives during teardown.
     */
    @Override
    public void onStop() {
        couponRepository.removeCouponsListener(couponsCallback);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(sessionListener);
    }

    /**
     * The loading text is shown before the subscription, so a slow response leaves that text in
     * place until the callback runs.
     */
    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(sessionListener);
        loadCoupons();
    }

    private void loadCoupons() {
        showMessageRes(R.string.coupons_list_loading_coupons);
        couponRepository.subscribe(true, null, couponsCallback);
    }

    private void showMessageRes(int messageResId) {
        getState().getSubtitle().set(context.getString(messageResId));
    }

    private void showMessage(String message) {
        getState().getSubtitle().set(message);
    }

    /**
     * Returned from createRequest; any network error, whatever its status code, shows the same
     * could-not-load text.
     */
    private class CouponsErrorCallback implements ErrorHandler {

        @Override
        public void onError(NetworkException e, int statusCode) {
            showMessageRes(R.string.coupons_error_could_not_load_coupons);
        }
    }

    public static class SessionEventListener extends WeakEventSubscriber<CouponsDashboardItem> {
        SessionEventListener(org.greenrobot.eventbus.EventBus eventBus, CouponsDashboardItem couponsDashboardItem) {
            super(eventBus, couponsDashboardItem);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(SessionContext.SessionSupplier event) {
            CouponsDashboardItem item = getTarget();
            if (item != null) {
                item.loadCoupons();
            }
        }
    }
}
