/*
 * Static factory that builds a NotificationSettingsScreen from a screen provider, an analytics
 * event sink, the notification channels and the marketing notification manager.
 */
package fi.valrano.app.settings;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.MarketingNotificationManager;
import fi.valrano.app.ui.notifications.NotificationChannels;

public abstract class NotificationsPresenterFactory implements Factory {

  public static NotificationSettingsScreen create(
      ScreenProvider sp,
      AnalyticsEventSink analyticsSink,
      NotificationChannels notifications,
      MarketingNotificationManager marketingNotifications
  ) {
    // The arguments pass through unchanged, in the constructor's order; nothing here checks them
    // or fills in defaults.
    return new NotificationSettingsScreen(
        sp,
        analyticsSink,
        notifications,
        marketingNotifications
    );
  }
}
