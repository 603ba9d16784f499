/*
 * Presenter for the user settings screen, filling a view model that it creates itself. Its
 * dependencies arrive by field injection, and onResume reads them on every resume. From them it
 * refreshes the region name, the language, the notification alert and subtitle, and whether
 * messaging options are shown. The notification status text is chosen by a static helper that
 * needs no instance.
 */
package fi.valrano.app.settings;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.busy2.ApplicationLocale;
import fi.valrano.app.busy2.LocaleManager;
import fi.valrano.app.busy2.MarketingNotificationManager;
import fi.valrano.app.busy2.OrderStatusPromotionStore;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.catalog.RegionOfUse;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.ui.navigation.UserSettingsNavigation;
import fi.valrano.app.ui.notifications.NotificationChannels;
import fi.valrano.app.ui.viewmodel.userinfo.UserSettingsViewModel;

public class UserSettingsPresenter extends BaseController {
  /**
   * Created once in the constructor and kept for the presenter's lifetime; onResume updates it in
   * place.
   */
  public final UserSettingsViewModel viewModel;
  public MarketingNotificationManager settingsPreferences;
  public RegionProvider settingsRouter;
  public NotificationChannels notificationsManager;
  public AnalyticsEventSink settingsNavigator;
  public OrderStatusPromotionStore notificationsStatus;

  public UserSettingsPresenter() {
    viewModel = new UserSettingsViewModel();
  }
  @Override
  public UserSettingsNavigation createTransition(BundleReader reader) {
    return new UserSettingsNavigation(reader);
  }

  @Override
  public void onResume() {
    super.onResume();
    RegionOfUse region = settingsRouter.getSelectedRegion();
    // The same tuple format string feeds both the region name and the locale's format4 call.
    String rawText = getText(R.string.generic_tuple);
    String formattedName = String.format(rawText, region.getNativeName(), region.getCommonName());
    getViewModel().getUserRegionName().set(formattedName);
    UserSettingsViewModel vm = getViewModel();
    vm.getUserRegionName().set(formattedName);
    ApplicationLocale applicationLocale = LocaleManager.getInstance(getContext().getApplicationContext()).getLocale();
    String formattedLanguage = applicationLocale.format4(rawText);
    vm.getApplicationLanguageName().set(formattedLanguage);
    // The alert shows whenever order status notifications are off, even when the user has never
    // been asked.
    vm.getNotificationsAlertVisible().set(!notificationsManager.isOrderStatusEnabled());
    int subTitleResId = getNotificationsStatusString(
        notificationsManager,
        settingsPreferences,
        notificationsStatus
    );
    vm.getNotificationsSubTitleText().set(getText(subTitleResId));
    // Messaging options are offered only to logged-in users.
    vm.getMessagingOptionsVisible().set(getSessionManager().isLoggedIn());
  }

  public UserSettingsViewModel getViewModel() {
    return viewModel;
  }

  public static int getNotificationsStatusString(
      NotificationChannels notifications,
      MarketingNotificationManager preferences,
      OrderStatusPromotionStore status
  ) {
    // Example: with no last promotion date and no promotion shown, the result is "not requested"
    // whatever the channel state. Otherwise, the order status channel decides between "allowed"
    // and "not allowed".
    final boolean hasSetPreference = preferences.hasLastPromotionDate() || status.hasShownPromotion();
    if (!hasSetPreference) {
      return R.string.settings_information_view_notifications_not_requested;
    }
    if (notifications.isOrderStatusEnabled()) {
      return R.string.settings_information_view_notifications_allowed;
    }
    return R.string.settings_information_view_notifications_not_allowed;
  }
}
