package fi.valrano.app.screens;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.MarketingNotificationManager;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.util2.SharedPrefs;

/**
 * Each method assigns one field, and the method names do not follow the fields. injectSettings
 * sets analytics, injectLocation sets busyTracker, injectRouter sets marketingManager, injectCart
 * sets screenProvider, and injectLogger sets sharedPrefs.
 */
public abstract class PaymentInjector {

    public static void injectSettings(MarketingNotificationPromotionFragment selectionFragment, AnalyticsEventSink settings){
        selectionFragment.analyticsTracker = settings;
    }

    public static void injectLocation(MarketingNotificationPromotionFragment locationFragment, BusyTracker monitor){
        locationFragment.busyMonitor = monitor;
    }

    public static void injectTracker(MarketingNotificationPromotionFragment selectionFragment, ProductImageLoader tracker){
        selectionFragment.imageRepository = tracker;
    }

    public static void injectRouter(MarketingNotificationPromotionFragment selectionFragment, MarketingNotificationManager marketingManager){
        selectionFragment.marketingNotificationService = marketingManager;
    }

    public static void injectCart(MarketingNotificationPromotionFragment selectionFragment, ScreenProvider screenProvider){
        selectionFragment.promotionRepository = screenProvider;
    }

    public static void injectLogger(MarketingNotificationPromotionFragment fragment, SharedPrefs sharedPrefs){
        fragment.appExecutors = sharedPrefs;
    }
}
