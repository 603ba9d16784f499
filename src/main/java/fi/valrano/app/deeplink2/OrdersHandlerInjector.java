/*
 * Static setter that writes an AnalyticsEventSink into an OrdersDeepLinkHandler's public analytics
 * field.
 */
package fi.valrano.app.deeplink2;

public abstract class OrdersHandlerInjector {

    public static void setAnalytics(fi.valrano.app.deeplink2.OrdersDeepLinkHandler handler, fi.valrano.app.analytics.AnalyticsEventSink value) {
        handler.analytics = value;
    }
}
