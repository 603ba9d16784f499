/*
 * Writes the given NotificationSettingsScreen into a NotificationsSelectionFragment's controller
 * field, replacing whatever it held before.
 */
package fi.valrano.app.notifications;

import fi.valrano.app.settings.NotificationSettingsScreen;

public abstract class ScreenInjector
{

    public static void injectController(NotificationsSelectionFragment fragment, NotificationSettingsScreen controller)
    {
        fragment.controller = controller;
    }
}
