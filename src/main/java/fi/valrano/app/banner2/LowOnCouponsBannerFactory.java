/*
 * Static create builds a new LowOnCouponsBanner from the context, screen provider, analytics sink,
 * session context and coupon manager, passed straight through in constructor order.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.session2.SessionContext;

public abstract class LowOnCouponsBannerFactory implements Factory<LowOnCouponsBanner> {
    public static LowOnCouponsBanner create(
            Context context,
            ScreenProvider navProvider,
            AnalyticsEventSink tracker,
            SessionContext session,
            CouponManager couponRepository) {
        return new LowOnCouponsBanner(context, navProvider, tracker, session, couponRepository);
    }
}
