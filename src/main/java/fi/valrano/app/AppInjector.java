/*
 * Sets the status tracker on TheApp, which attaches it in onCreate right after the application
 * graph's injection.
 */
package fi.valrano.app;

import fi.valrano.app.lifecycle.AppStatusTracker;

/** Injects dependencies into {@link TheApp}. */
public abstract class AppInjector
{
    /**
     * Must run before TheApp attaches the tracker in onCreate.
     */
    public static void injectStatusTracker(TheApp app, AppStatusTracker statusTracker)
    {
        app.statusTracker = statusTracker;
    }
}
