package fi.valrano.app.busy2;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for "in progress" handling.
 * <p>
 * The busy state of a class can be changed by "incrementing" (starting required op) or "decrementing" (ending op).
 * This works akin to reference counting, i.e. several concurrent operations can be in progress and the tracker
 * provides callbacks only when it transitions from "busy" to "idle" and vice versa.
 * <p>
 * The tracker uses a "delayed busy" state for UI callbacks:
 * When an "idle" to "busy" transition occurs a delay is added before the tracker would enter the STILL_BUSY state.
 */
public abstract class BusyTracker {

    /**
     * Static, so one switch covers every tracker; it only gates the per-key debug lines in
     * updateKeyCount.
     */
    public static boolean debugEnabled;


    public enum Change {
        INCREASE(1), DECREASE(-1);

        public final int delta;

        Change(int delta) {
            this.delta = delta;
        }

        public int getDelta() {
            return delta;
        }
    }

    public interface Listener {

        enum State {
            NOT_BUSY, BUSY, STILL_BUSY
        }

        void onStateChanged(BusyTracker tracker, State state);
    }

    public Logger logger = LoggerFactory.getLogger(BusyTracker.class.getSimpleName());

    public Handler handler;

    /**
     * Kept as fields so removeCallbacks gets the same instance that was posted. A fresh method
     * reference would not match.
     */
    public final Runnable startBusyRunnable = this::startBusy;

    public final Runnable stopBusyRunnable = this::stopBusy;

    /**
     * Global reference count. changeCount clamps it at zero, so it never goes negative.
     */
    public int busyCount = 0;

    /**
     * Per-key counts. A key is removed when its count would drop from 1, so every stored value is
     * at least 1.
     */
    public HashMap<Object, Integer> busyCounts = new HashMap<>();

    /**
     * Milliseconds from the first increase to the STILL_BUSY step. busyTimeout is how long that
     * state lasts before stopBusy. Example: increase at 0 gives BUSY, 300 gives STILL_BUSY, 800
     * runs stopBusy.
     */
    public int checkDelay = 300;

    public int busyTimeout = 500;

    public boolean busy = false;

    /**
     * Set by cancelTimer so a startBusy that still runs afterwards does not enter STILL_BUSY.
     */
    public boolean timerStopped = false;

    public final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Check whether the tracker reports a "busy" state.
     *
     * @return true if busy, false if not.
     */
    public boolean isBusy() {
        return busy;
    }

    /**
     * Add a listener to this tracker.
     * <p>
     * The listener will be notified of busy state changes.
     *
     * @param listener The listener that will be notified of future state changes.
     * @param callback Optional notification of the tracker's current state.
     */
    public void addListener(boolean callback, Listener listener) {
        listeners.add(listener);
        if (callback) {
            Listener.State state;
            // A positive count maps to STILL_BUSY once the delay has passed and to BUSY before it.
            // A zero count maps to NOT_BUSY.
            if (busyCount > 0) {
                state = busy ? Listener.State.STILL_BUSY : Listener.State.BUSY;
            } else {
                state = Listener.State.NOT_BUSY;
            }
            // Runs on the caller's thread, right after registration.
            listener.onStateChanged(BusyTracker.this, state);
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void onBusyChanged() {

    }

    /**
     * Internal change counting method. Counts references for the given key and increases to the global
     * refcount. Manages timers to change to and from "busy" states, thus delaying the UI opportunity to react.
     *
     * @param change the ops deta to apply to the reference counters.
     * @param key    the key that defines the counter to modify.
     */
    public synchronized void changeCount(Change change, Object key) {
        // Extra decreases are logged and clamped. Example: 0 plus DECREASE gives -1, a warning,
        // then 0.
        busyCount += change.getDelta();
        if (busyCount < 0) {
            logger.warn("Busy reference count is negative!");
        }
        busyCount = Math.max(0, busyCount);
        updateKeyCount(change, key);
        logger.debug("Busy reference count = {}", busyCount);
        // Only the 0 to 1 step notifies BUSY and starts the delay. Later increases only count.
        // Listeners run while this tracker's lock is held.
        if (change == Change.INCREASE && busyCount == 1) {
            // First busy
            if (!isBusy()) {
                notifyBusy();
                scheduleTimer();
            }
        } else if (change == Change.DECREASE && busyCount == 0) {
            // While STILL_BUSY is active, NOT_BUSY is left to stopBusy, which reports it only if
            // the count is still zero.
            if (!isBusy()) {
                cancelTimer();
                notifyNotBusy();
            }
        }
    }

    public final synchronized void updateKeyCount(Change change, Object key) {
        // A key that is not in the map counts as 0.
        int currentCount = 0;
        if (busyCounts.containsKey(key)) {
            currentCount = busyCounts.get(key);
        }
        if (change == Change.INCREASE) {
            if (BusyTracker.debugEnabled) {
                logger.debug(String.format(Locale.US, "Busy %2d -> %2d (%s)", currentCount, currentCount + 1, key));
            }
            busyCounts.put(key, currentCount + 1);
        } else {
            if (currentCount > 1) {
                if (BusyTracker.debugEnabled) {
                    logger.debug(String.format(Locale.US, "Busy %2d -> %2d (%s)", currentCount, currentCount - 1, key));
                }
                busyCounts.put(key, currentCount - 1);
            } else {
                // A decrease on an absent key only warns and leaves the map unchanged.
                if (currentCount == 0) {
                    logger.warn("Busy reference count for {} is negative!", key);
                } else {
                    if (BusyTracker.debugEnabled) {
                        logger.debug(String.format(Locale.US, "Busy %2d -> DEL (%s)", currentCount, key));
                    }
                    busyCounts.remove(key);
                }
            }
        }
    }

    public Handler getHandler() {
        // Created lazily on the main looper, so the delayed runnables always run on the main
        // thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public final void startBusy() {
        setBusy(true);
    }

    public final void stopBusy() {
        setBusy(false);
    }

    public final void notifyBusy() {
        logger.debug("Busy!");
        // The set is copy-on-write, so a listener can add or remove listeners during this loop.
        for (final Listener listener : listeners) {
            listener.onStateChanged(BusyTracker.this, Listener.State.BUSY);
        }
    }

    public final void notifyNotBusy() {
        logger.debug("Not busy!");
        for (final Listener listener : listeners) {
            listener.onStateChanged(BusyTracker.this, Listener.State.NOT_BUSY);
        }
    }

    public final void notifyStillBusy() {
        logger.debug("Still busy!");
        for (final Listener listener : listeners) {
            listener.onStateChanged(BusyTracker.this, Listener.State.STILL_BUSY);
        }
    }

    public final synchronized void cancelTimer() {
        // Flagged before removal, so a startBusy that is already running when the lock is released
        // does nothing.
        timerStopped = true;
        getHandler().removeCallbacks(startBusyRunnable);
    }

    public final synchronized void scheduleTimer() {
        timerStopped = false;
        getHandler().postDelayed(startBusyRunnable, checkDelay);
    }

    /**
     * Increase the busy counter with the specified key. The function return immediately. The orchestration of a possible
     * UI reaction to an actual busy state does not block the execution how ever.
     * <p>
     * Only "busy" and "not busy" transitions will result in listener callbacks.
     *
     * @param key the key into the refcounter array, to allow for more granular ref counting.
     */
    public void increase(Object key) {
        changeCount(Change.INCREASE, key);
    }

    /**
     * The reference count matching key be decreased. This function return without blocking the expecting
     * client.
     * <p>
     * Only "not busy" transitions will result in listener callbacks.
     *
     * @param key the key into the refcounter array, to allow for more granular ref counting.
     */
    public void decrease(Object key) {
        changeCount(Change.DECREASE, key);
    }

    /**
     * The underlying synchronized operation that changes busy values inside the tracker.
     *
     * @param busy the state to transition to.
     */
    public final synchronized void setBusy(boolean busy) {
        // On true, STILL_BUSY is entered only if the timer was not cancelled. In that case
        // stopBusy is posted busyTimeout ms later. On false, NOT_BUSY is reported only when no
        // references remain.
        if (busy) {
            if (!timerStopped) {
                this.busy = true;
                getHandler().postDelayed(stopBusyRunnable, busyTimeout);
                notifyStillBusy();
            }
            timerStopped = false;
        } else {
            this.busy = false;
            timerStopped = false;
            if (busyCount == 0) {
                notifyNotBusy();
            }
        }
    }

}
