/*
 * Sets a MessagingOptionsFragment's controller field directly, so the caller supplies the screen
 * controller instead of the fragment building one.
 */
package fi.valrano.app.notifications;

import fi.valrano.app.settings.MessagingOptionsScreen;

public abstract class ItemInjector
{

    public static void injectController(MessagingOptionsFragment fragment, MessagingOptionsScreen controller)
    {
        fragment.controller = controller;
    }
}
