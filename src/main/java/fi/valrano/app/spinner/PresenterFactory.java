/*
 * A static factory that builds a new CouponListSpinnerScreen from seven services on each call,
 * passing them to the constructor in the same order.
 */
package fi.valrano.app.spinner;

import android.content.Context;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.util2.SharedPrefs;

public abstract class PresenterFactory implements dagger.internal.Factory {

    /**
     * AppComponent has an accessor for each of these seven types; for example,
     * analyticsEventSink() supplies the AnalyticsEventSink parameter named userManager.
     */
    public static CouponListSpinnerScreen create(ScreenProvider screenProvider, SharedPrefs sharedPrefs, AnalyticsEventSink userManager, UserInformationCache userInformationCache, MainApi mainApi, RegionProvider regionProvider, Context context) {

        return new CouponListSpinnerScreen(screenProvider, sharedPrefs, userManager, userInformationCache, mainApi, regionProvider, context);
    }
}
