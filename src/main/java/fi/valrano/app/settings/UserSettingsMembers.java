/*
 * Field injectors for UserSettingsPresenter, where each static method assigns one dependency to a
 * public field. onResume dereferences settingsRouter, notificationsManager, settingsPreferences
 * and notificationsStatus, so those four injections must run before the presenter resumes.
 */
package fi.valrano.app.settings;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.busy2.MarketingNotificationManager;
import fi.valrano.app.busy2.OrderStatusPromotionStore;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.ui.notifications.NotificationChannels;

public abstract class UserSettingsMembers {

  /**
   * Despite the field name, this stores an AnalyticsEventSink.
   */
  public static void injectSettingsNavigator(UserSettingsPresenter target, AnalyticsEventSink settingsNavigator) {
    target.settingsNavigator = settingsNavigator;
  }

  public static void injectSettingsPreferences(
      UserSettingsPresenter target,
      MarketingNotificationManager settingsPreferences
  ) {
    target.settingsPreferences = settingsPreferences;
  }

  public static void injectNotificationsManager(UserSettingsPresenter target, NotificationChannels notificationsManager) {
    target.notificationsManager = notificationsManager;
  }

  public static void injectNotificationsStatus(
      UserSettingsPresenter target,
      OrderStatusPromotionStore notificationsStatus
  ) {
    target.notificationsStatus = notificationsStatus;
  }

  /**
   * Supplies the selected region that onResume formats into the region label.
   */
  public static void injectSettingsRouter(UserSettingsPresenter target, RegionProvider settingsRouter) {
    target.settingsRouter = settingsRouter;
  }
}
