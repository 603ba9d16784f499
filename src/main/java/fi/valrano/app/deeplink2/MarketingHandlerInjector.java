/*
 * Static setters that write values straight into a MarketingDeepLinkHandler's public injectable
 * fields. The handler must already exist, and it sees each value only after the matching setter
 * runs.
 */
package fi.valrano.app.deeplink2;

import android.content.Context;

public abstract class MarketingHandlerInjector {

    public static void setOrderRepository(fi.valrano.app.deeplink2.MarketingDeepLinkHandler handler, fi.valrano.app.navigation.MainApi value) {
        handler.orderRepository = value;
    }

    public static void setContext(fi.valrano.app.deeplink2.MarketingDeepLinkHandler handler, Context value) {
        handler.context = value;
    }

    public static void setAnalytics(fi.valrano.app.deeplink2.MarketingDeepLinkHandler handler, fi.valrano.app.analytics.AnalyticsEventSink value) {
        handler.analytics = value;
    }
}
