/*
 * Declares three ways to send analytics: a built screen view, a built event hit, or an event given
 * as path, label and a boxed value.
 */
package fi.valrano.app.analytics4;

public interface AnalyticsTracker {

    void trackScreen(com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder builder);

    void trackHit(com.google.android.gms.analytics.HitBuilders.EventBuilder builder);

    void trackEvent(String path, String label, Long value);
}
