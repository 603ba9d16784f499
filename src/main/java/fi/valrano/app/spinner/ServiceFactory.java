/*
 * Builds a new CouponSelectPrizePresenter on each create() call, passing the cache, the screen
 * provider and the analytics sink in that order.
 */
package fi.valrano.app.spinner;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.network.UserInformationCache;

public abstract class ServiceFactory implements dagger.internal.Factory {

    /**
     * AppComponent exposes all three of these argument types as accessors.
     */
    public static CouponSelectPrizePresenter create(UserInformationCache userInformationCache, ScreenProvider screenProvider, AnalyticsEventSink analyticsEventSink) {

        return new CouponSelectPrizePresenter(userInformationCache, screenProvider, analyticsEventSink);
    }
}
