/*
 * Derives the app's visibility from Android activity lifecycle callbacks and announces changes on
 * an EventBus. After attach registers the tracker with the Application, each start, stop, resume
 * and pause adjusts one of two counters and calls updateState. updateState maps the counters to an
 * AppState and, only when that differs from the stored state, stores it and posts a sticky
 * StatusChange. create builds a DefaultStatusTracker, which posts one StatusChange with equal from
 * and to (BACKGROUND), so subscribers have a sticky state before any activity starts.
 */
package fi.valrano.app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Tracks app visibility by counting started and resumed activities. */
public abstract class ActivityStatusTracker implements AppStatusTracker, Application.ActivityLifecycleCallbacks {
    public static Logger LOG = LoggerFactory.getLogger(ActivityStatusTracker.class.getSimpleName());

    /**
     * Only the lifecycle callbacks below change these counters, and only whether each is above
     * zero decides the state.
     */
    public int resumedCount, startedCount;
    public AppState state;
    public final EventBus eventBus;

    public ActivityStatusTracker(EventBus eventBus) {
        this.eventBus = eventBus;
        // Starts as BACKGROUND, matching both counters at zero.
        this.state = AppState.BACKGROUND;
    }

    public static AppStatusTracker create(EventBus eventBus) {
        return new DefaultStatusTracker(eventBus);
    }

    @Override public void attach(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public AppState getState() {
        return state;
    }

    public void onStateChanged(AppState oldState, AppState newState) {
        LOG.info("Application status changed from {} to {}", oldState, newState);
        // Sticky posting keeps the latest StatusChange on the bus, so a subscriber that registers
        // later still receives the current state.
        eventBus.postSticky(new StatusChange(oldState, newState));
    }

    // Visible while any activity is started, in foreground while any activity is resumed.
    public void updateState() {
        AppState oldState = this.state;
        AppState newState = AppState.BACKGROUND;

        // Example: one activity started but paused gives startedCount 1 and resumedCount 0, so
        // VISIBLE_NOT_FOREGROUND; resumedCount is looked at only once something is started.
        if (startedCount > 0) {
            if (resumedCount > 0)
                newState = AppState.VISIBLE_IN_FOREGROUND;
            else
                newState = AppState.VISIBLE_NOT_FOREGROUND;
        }

        // An unchanged state posts nothing, so only transitions reach subscribers.
        if (oldState != newState) {
            this.state = newState;
            onStateChanged(oldState, newState);
        }
    }

    @Override public void onActivityPaused(Activity activity) {
        resumedCount--;
        updateState();
    }

    @Override public void onActivityResumed(Activity activity) {
        resumedCount++;
        updateState();
    }

    @Override public void onActivityStopped(Activity activity) {
        startedCount--;
        updateState();
    }

    @Override public void onActivityStarted(Activity activity) {
        startedCount++;
        updateState();
    }

    @Override public void onActivityDestroyed(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    public static final class DefaultStatusTracker extends ActivityStatusTracker {

        public DefaultStatusTracker(EventBus eventBus) {
            super(eventBus);

            // Posts an initial event on creation.
            AppState status = this.getState();
            this.onStateChanged(status, status);
        }

    }

    public static class StatusChange implements StatusProvider {
        public final AppState from;
        public final AppState to;

        public StatusChange(AppState from, AppState to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public AppState getState() {
            return to;
        }
    }
}
