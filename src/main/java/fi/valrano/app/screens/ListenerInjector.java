/*
 * Static helpers that assign the promotion store and the analytics sink to the fields of the order
 * status notification promotion dialog, each call replacing whatever the field held before.
 */
package fi.valrano.app.screens;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.busy2.OrderStatusPromotionStore;

public abstract class ListenerInjector {

    public static void injectPromotionService(OrderStatusNotificationPromotionDialog view, OrderStatusPromotionStore tracker){
        view.promotionService = (tracker);
    }

    public static void injectAnalyticsTracker(OrderStatusNotificationPromotionDialog view, AnalyticsEventSink tracker){
        view.analyticsTracker = tracker;
    }
}
