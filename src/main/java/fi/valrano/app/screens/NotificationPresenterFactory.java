/*
 * Builds a NotificationPresenter from its four dependencies; the class is abstract, so only the
 * static provider method is used.
 */
package fi.valrano.app.screens;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.busy2.OrderStatusPromotionStore;
import fi.valrano.app.busy2.PushTokenRegistrar;
import fi.valrano.app.ui.notifications.NotificationChannels;

public abstract class NotificationPresenterFactory implements Factory {

    public static NotificationPresenter provideNotificationPresenter(OrderStatusPromotionStore tokenStore,
                                                           PushTokenRegistrar promotions,
                                                           AnalyticsEventSink analytics,
                                                           NotificationChannels notifications){
        // Each call returns a new presenter with no delegate, so the caller must call setDelegate
        // before sending tokens or showing notices.
        return new NotificationPresenter(tokenStore, promotions, analytics, notifications);
    }
}
