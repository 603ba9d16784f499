/*
 * Static create builds a new InstallCouponBanner from the context, coupon manager, session context
 * and screen provider, passed through in constructor order.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.session2.SessionContext;

public abstract class InstallCouponBannerFactory implements Factory<InstallCouponBanner> {
    public static InstallCouponBanner create(
            Context context,
            CouponManager couponRepository,
            SessionContext session,
            ScreenProvider navProvider) {
        return new InstallCouponBanner(context, couponRepository, session, navProvider);
    }
}
