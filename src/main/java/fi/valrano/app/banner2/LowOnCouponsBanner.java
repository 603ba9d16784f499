/*
 * Prompts a user without an active session to register when few coupons remain visible. load
 * subscribes once to the coupon manager and stores the visible coupon count, or null when coupons
 * are unavailable. It then completes through showInfo or showLoadError. shouldShow combines the
 * dismissed flag, the session state and that count, with a static forceShow override. Confirming
 * dismisses the banner, records a hint event and opens the authentication screen.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.PromotionViewType;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.coupons2.CouponListFilter;
import fi.valrano.app.coupons2.HoursWindow;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.NullSafe;

public class LowOnCouponsBanner extends DismissibleBanner {
    /**
     * Static, so shared by every instance; shouldShow clears it once a valid session exists.
     */
    public static boolean forceShow;

    public final AnalyticsEventSink tracker;
    public final Navigator navigator;
    public final SessionContext session;
    public final CouponManager couponRepository;
    public final Context context;
    public Integer couponCount;

    public LowOnCouponsBanner(
            Context context,
            ScreenProvider navProvider,
            final AnalyticsEventSink tracker,
            SessionContext session,
            CouponManager couponRepository) {
        super("lowOnCouponsRegister");
        this.context = context;
        this.navigator = navProvider.getRoute();
        this.tracker = tracker;
        this.session = session;
        this.couponRepository = couponRepository;
        this.setDismissable(true);
    }

    @Override
    public boolean isEligible(final EventReadiness state) {
        return state.get(ReadinessEvent.SESSION)
                && state.get(ReadinessEvent.NETWORK);
    }

    public final boolean hasFewCoupons() {
        // Example: 2 visible coupons gives true and 3 gives false; an unknown (null) count never
        // counts as few.
        return couponCount != null && couponCount <= 2;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        tracker.showHint(PromotionViewType.LOW_ON_COUPONS_REGISTER_BANNER.getDescription());
        navigator.navigate(new Transition(ScreenName.AUTHENTICATE_USER));
    }

    @Override
    public void load() {
        this.couponRepository.subscribe(false, null, new CouponManager.NoOpCouponsListener() {
            @Override
            public void onUnavailable() {
                couponRepository.removeCouponsListener(this);
                couponCount = null;
                // With couponCount null, hasFewCoupons is false, so this error banner completes
                // but is not shown.
                showLoadError(null, null, context);
            }

            @Override
            public void onCouponsLoaded(HoursWindow hours) {
                couponRepository.removeCouponsListener(this);
                final CouponListFilter filter = new CouponListFilter(hours);
                // The count is recomputed from the filter on each load, replacing any earlier
                // value.
                couponCount = NullSafe.sizeOf(filter.getVisibleCoupons(session));
                showInfo(
                        context.getString(R.string.notification_low_on_coupons_register_title),
                        context.getString(R.string.notification_low_on_coupons_register_subtitle));
            }
        });
    }

    /**
     * should the banner be displayed or not
     *
     * @return true if should be shown
     */
    @Override
    public boolean shouldShow() {
        if (forceShow) {
            // While forced and without a valid session, the active-session check is skipped. Once
            // the session is valid, the flag is cleared and the normal rule below applies.
            if (this.session.getSession().isValid()) {
                forceShow = false;
            } else {
                return super.shouldShow()
                        && hasFewCoupons();
            }
        }
        return super.shouldShow()
                && !this.session.isActive()
                && this.hasFewCoupons();
    }
}
