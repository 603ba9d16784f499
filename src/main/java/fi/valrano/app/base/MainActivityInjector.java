/*
 * Static setters that each store one dependency in one MainActivity field, overwriting any earlier
 * value and making no null check. The setter names do not match the types or fields they handle,
 * so pick a method by its parameter type. For example, setNetworkState takes a ProductImageLoader
 * and fills authenticationState, setImageLoader takes an AppVersionChecker and fills
 * versionChecker, and setErrorReporter takes SharedPrefs and fills restaurantSelector.
 */
package fi.valrano.app.base;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.lifecycle.AppVersionChecker;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.activity.MainActivity;
import fi.valrano.app.ui.notifications.NotificationChannels;
import fi.valrano.app.util2.SharedPrefs;
import fi.valrano.app.windows.WindowMetricsTracker;

/** Injects dependencies into {@link MainActivity}. */
public abstract class MainActivityInjector
{
    public static void setAnalytics(MainActivity mainActivity, AnalyticsEventSink analyticsEventSink)
    {
        mainActivity.analyticsSink = analyticsEventSink;
    }

    /**
     * AuthenticationActivityInjector also has a setSessionManager taking a BusyTracker; there the
     * same type fills the disposer field.
     */
    public static void setSessionManager(MainActivity mainActivity, BusyTracker busyTracker)
    {
        mainActivity.eventRegistry = busyTracker;
    }

    public static void setAppSettings(MainActivity mainActivity, ConfigRepository configRepository)
    {
        mainActivity.notificationSettings = configRepository;
    }

    public static void setNetworkState(MainActivity mainActivity, ProductImageLoader productImageLoader)
    {
        mainActivity.authenticationState = productImageLoader;
    }

    public static void setNotificationItem(MainActivity mainActivity, NotificationChannels notificationChannels)
    {
        mainActivity.badgeUpdater = notificationChannels;
    }

    public static void setErrorReporter(MainActivity mainActivity, SharedPrefs sharedPrefs)
    {
        mainActivity.restaurantSelector = sharedPrefs;
    }

    public static void setLocationProvider(MainActivity mainActivity, RegionProvider regionProvider)
    {
        mainActivity.gateState = regionProvider;
    }

    /**
     * This is the only setter here for the WindowMetricsTracker, which is stored as startupTasks.
     */
    public static void setThemeProvider(MainActivity mainActivity, WindowMetricsTracker windowMetricsTracker)
    {
        mainActivity.startupTasks = windowMetricsTracker;
    }

    public static void setMenuRepository(MainActivity mainActivity, RestaurantRepository restaurantRepository)
    {
        mainActivity.cartSynchronizer = restaurantRepository;
    }

    public static void setSessionStore(MainActivity mainActivity, SessionContext sessionContext)
    {
        mainActivity.sessionState = sessionContext;
    }

    public static void setImageLoader(MainActivity mainActivity, AppVersionChecker appVersionChecker)
    {
        mainActivity.versionChecker = appVersionChecker;
    }
}
