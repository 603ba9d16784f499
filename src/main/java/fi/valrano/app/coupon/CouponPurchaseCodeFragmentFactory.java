/*
 * Static factory that builds a CouponPurchaseCodeController from six collaborators and passes them
 * to its constructor in the same order. It holds no state and overrides nothing from Factory here.
 */
package fi.valrano.app.coupon;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.MapsNavigator;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.restaurant.LevelNameFormatter;
import fi.valrano.app.util2.QrShareController;

public abstract class CouponPurchaseCodeFragmentFactory implements Factory {

    /**
     * Each call returns a new controller and caches nothing, so callers that need one shared
     * controller must keep the returned reference.
     */
    public static CouponPurchaseCodeController create(ScreenProvider screenProvider, UserInformationCache userInfoCache,
                                                    LevelNameFormatter levelNameFormatter, MapsNavigator mapsNavigator,
                                                    QrShareController qrShareController, AnalyticsEventSink analytics) {
        return new CouponPurchaseCodeController(screenProvider, userInfoCache, levelNameFormatter, mapsNavigator, qrShareController, analytics);
    }
}
