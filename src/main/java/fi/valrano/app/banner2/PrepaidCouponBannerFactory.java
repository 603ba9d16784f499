/*
 * Static creation hook for a dagger Factory. Each call builds a new PrepaidCouponBanner, passing
 * the context, screen provider, session context, card checker and coupon manager in the
 * constructor's order. The constructor itself takes the navigator from the screen provider and
 * wires the completion tracker.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.image.OrderChecker;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.session2.SessionContext;

public abstract class PrepaidCouponBannerFactory implements dagger.internal.Factory {
    public static PrepaidCouponBanner create(
            Context context,
            ScreenProvider screenProvider,
            SessionContext accountRepository,
            OrderChecker cardRepository,
            CouponManager couponRepository
    ) {
        return new PrepaidCouponBanner(
                context, screenProvider, accountRepository, cardRepository, couponRepository
        );
    }
}
