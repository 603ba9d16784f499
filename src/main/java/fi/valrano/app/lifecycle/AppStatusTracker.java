package fi.valrano.app.lifecycle;

import android.app.Application;

/**
 * Tracks the visible status of the app (background, foreground). Status changes are posted as
 * {@link ActivityStatusTracker.StatusChange} events on the event bus.
 */
public interface AppStatusTracker {
    /**
     * Anything that carries an AppState can be read through this interface.
     */
    public static interface StatusProvider {
        public AppState getState();
    }

    public static enum AppState {
        BACKGROUND,
        VISIBLE_NOT_FOREGROUND,
        VISIBLE_IN_FOREGROUND
    }

    /**
     * Starts tracking for the given application.
     */
    void attach(Application application);
}
