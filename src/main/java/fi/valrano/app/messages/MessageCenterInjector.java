/*
 * Member injection helpers for MessageCenterFragment2: each static method writes one dependency
 * straight into the matching field of the given fragment, with no null checks.
 */
package fi.valrano.app.messages;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.DeviceIdStore;
import fi.valrano.app.messagecenter.MessageCenterFragment;
import fi.valrano.app.messagecenter.MessageCenterFragment2;
import fi.valrano.app.util2.SharedPrefs;

public abstract class MessageCenterInjector {
    public static void injectAnalytics(MessageCenterFragment2 instance, AnalyticsEventSink store) {
        instance.analytics = store;
    }

    /**
     * The controller field receives a MessageCenterFragment, and navigatorProvider below receives
     * a ScreenProvider.
     */
    public static void injectController(MessageCenterFragment2 instance, MessageCenterFragment center) {
        instance.controller = center;
    }

    public static void injectDeviceIdStorage(MessageCenterFragment2 instance, DeviceIdStore store) {
        instance.deviceIdStorage = store;
    }

    public static void injectNavigatorProvider(MessageCenterFragment2 instance, ScreenProvider tracker) {
        instance.navigatorProvider = tracker;
    }

    /**
     * sessionHelper receives a SharedPrefs instance.
     */
    public static void injectSessionHelper(MessageCenterFragment2 instance, SharedPrefs clock) {
        instance.sessionHelper = clock;
    }

}
