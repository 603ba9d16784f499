/*
 * Builds a new CouponSinglePresenter from a ScreenProvider on every create() call.
 */
package fi.valrano.app.spinner;

import fi.valrano.app.analytics6.ScreenProvider;

public abstract class ProviderFactory implements dagger.internal.Factory {

    public static CouponSinglePresenter create(ScreenProvider screenProvider) {

        return new CouponSinglePresenter(screenProvider);
    }
}
