/*
 * Fills six public fields of a MarketingNotificationPromotionFragment. The methods are independent
 * of each other and do no null checks, so call order does not matter.
 */
package fi.valrano.app.screens;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.MarketingNotificationManager;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.util2.SharedPrefs;

/**
 * Each method assigns one field.
 */
public abstract class PaymentInjector {

    /**
     * The parameter named settings carries the AnalyticsEventSink.
     */
    public static void injectAnalyticsTracker(MarketingNotificationPromotionFragment selectionFragment, AnalyticsEventSink settings){
        selectionFragment.analyticsTracker = settings;
    }

    /**
     * Calling any of these methods again overwrites the value set earlier.
     */
    public static void injectBusyMonitor(MarketingNotificationPromotionFragment locationFragment, BusyTracker monitor){
        locationFragment.busyMonitor = monitor;
    }

    public static void injectImageRepository(MarketingNotificationPromotionFragment selectionFragment, ProductImageLoader tracker){
        selectionFragment.imageRepository = tracker;
    }

    public static void injectMarketingNotificationService(MarketingNotificationPromotionFragment selectionFragment, MarketingNotificationManager marketingManager){
        selectionFragment.marketingNotificationService = marketingManager;
    }

    /**
     * The ScreenProvider goes into the field named promotionRepository.
     */
    public static void injectPromotionRepository(MarketingNotificationPromotionFragment selectionFragment, ScreenProvider screenProvider){
        selectionFragment.promotionRepository = screenProvider;
    }

    /**
     * A SharedPrefs instance goes into the field named appExecutors, so that field's type must
     * accept SharedPrefs for this to compile.
     */
    public static void injectAppExecutors(MarketingNotificationPromotionFragment fragment, SharedPrefs sharedPrefs){
        fragment.appExecutors = sharedPrefs;
    }
}
