/*
 * Provides a CouponLoaderController: each call to the static method builds a new one from the
 * given CouponManager and ScreenProvider, with no caching.
 */
package fi.valrano.app.screens;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.restaurant.CouponManager;

public abstract class SessionFactory implements Factory {

    public static CouponLoaderController provideSession(
            CouponManager repository,
            ScreenProvider pricingHelper) {
        return new CouponLoaderController(repository, pricingHelper);
    }
}
