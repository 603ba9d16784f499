/*
 * Tracks in-flight Retrofit calls for each manager and gives each call's ResultCallback at most
 * one onSuccess or onError. enqueueCall registers a CallCallback under a fresh CallTag in
 * pendingCalls. It then either runs the call or, while the static restricted flag is set, parks
 * the tag in postponedCalls and registers the manager in activeManagers. setRestricted(false)
 * resumes every parked call across the registered managers. A result is delivered only if
 * tryRemove still finds its tag, so cancel paths that remove the tag first suppress later results.
 * Code that touches static state takes the class lock before the instance lock.
 */
package fi.valrano.app.busy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallManager {

    public static Logger logger = LoggerFactory.getLogger(CallManager.class.getSimpleName());
    /**
     * Holds the calls that are neither delivered nor cancelled, keyed by their tag and guarded by
     * this manager's lock; a tag's presence here is what lets its result through.
     */
    public final HashMap<CallTag, CallCallback> pendingCalls = new HashMap<>();

    /**
     * Static gate read by postpone; while it is true, calls enqueued with allowPostpone are parked
     * instead of run.
     */
    public static boolean restricted;
    /**
     * Lists the managers holding parked calls; it is created lazily as a CopyOnWriteArrayList,
     * used under the class lock, and drained and cleared by setRestricted(false).
     */
    public static List<CallManager> activeManagers;
    /**
     * Holds the tags parked while restricted, in enqueue order; a tag with no pendingCalls entry
     * is skipped on resume.
     */
    public final List<CallTag> postponedCalls = new ArrayList<>();

    // while restricted, the call is queued until the restriction is lifted
    public static synchronized boolean postpone(CallManager manager, CallTag tag) {
        // Returns false with no side effects when unrestricted, so the caller runs the call at
        // once; otherwise the manager is registered only once, however many tags it parks.
        if (restricted) {
            if (activeManagers == null)
                activeManagers = new CopyOnWriteArrayList<>();
            if (!activeManagers.contains(manager))
                activeManagers.add(manager);
            manager.postponedCalls.add(tag);
            return true;
        }
        return false;
    }

    public static synchronized void unregister(CallManager manager) {
        if (activeManagers != null) {
            activeManagers.remove(manager);
        }
    }

    /**
     * Only a true-to-false transition resumes parked calls, and setting the same value again just
     * stores it without logging. Resuming runs under the class lock, and each manager's
     * resumePostponed then takes its own lock, which matches the lock order used elsewhere.
     */
    public static synchronized void setRestricted(boolean restricted) {
        boolean old = CallManager.restricted;
        CallManager.restricted = restricted;
        if (restricted != old) {
            logger.debug("Setting restriction to {}", restricted);
        }
        if (!restricted && old) {
            if (activeManagers != null) {
                for (CallManager manager : activeManagers)
                    manager.resumePostponed();
                // Cleared after the loop because every registered manager has by then emptied its
                // own postponedCalls.
                activeManagers.clear();
            }
        }
    }

    /**
     * Returns true only for the first removal of a tag, which is how the callbacks decide whether
     * to deliver a result.
     */
    public final synchronized boolean removePending(CallTag tag) {
        return pendingCalls.remove(tag) != null;
    }
    public synchronized boolean isPending(CallTag tag) {
        // A null tag counts as not pending instead of being looked up in the map.
        return tag != null && pendingCalls.containsKey(tag);
    }

    public final synchronized void resumePostponed() {
        // A tag whose pendingCalls entry a cancel has already removed gets null here and is
        // skipped instead of executed.
        for (CallTag callTag : postponedCalls) {
            CallCallback caller = pendingCalls.get(callTag);
            if (caller != null) {
                logger.debug("Resuming call to {}", CallCallback.getCallback(caller));
                caller.execute();
            }
        }
        postponedCalls.clear();
    }

    public void cancel(CallTag callTag) {
        // Also cancels the underlying Retrofit call, unlike cancelQuietly.
        cancelCall(callTag, true);
    }

    /**
     * Cancels every pending call and its callback, drops this manager from activeManagers and
     * empties both collections; because pendingCalls is cleared, any response still in flight
     * fails tryRemove and is dropped.
     */
    public void cancelAll() {
        synchronized (CallManager.class) {
            synchronized (this) {
                CallManager.unregister(this);
                for (HashMap.Entry<CallTag, CallCallback> entry : pendingCalls.entrySet()) {
                    CallCallback caller = entry.getValue();
                    caller.cancelCall(true);
                    // Only parked calls are logged, since they were never executed.
                    if (postponedCalls.contains(entry.getKey())) {
                        logger.debug("Cancelled pending call to {}", CallCallback.getCallback(caller));
                    }
                }
                postponedCalls.clear();
                pendingCalls.clear();
            }
        }
    }

    public void cancelQuietly(CallTag tag) {
        // Leaves the Retrofit call running but removes its tag, so its eventual result is ignored;
        // the callback's cancel is still invoked.
        cancelCall(tag, false);
    }

    /**
     * The tag is removed under both locks, but the caller's cancelCall runs after they are
     * released. For example, cancelling a manager's last parked tag empties postponedCalls and
     * unregisters the manager, so a later setRestricted(false) no longer visits it.
     */
    public final void cancelCall(CallTag tag, boolean stopProcessing) {
        CallCallback caller;
        boolean cancelled = false;
        synchronized (CallManager.class) {
            synchronized (this) {
                if (postponedCalls.remove(tag)) {
                    cancelled = true;
                    if (postponedCalls.isEmpty())
                        CallManager.unregister(this);
                }
                caller = pendingCalls.remove(tag);
            }
        }
        // A null caller means the tag was already delivered, cancelled or never enqueued here, so
        // nothing more happens.
        if (caller != null) {
            if (cancelled)
                logger.debug("Cancelled pending call to {}", CallCallback.getCallback(caller));
            caller.cancelCall(stopProcessing);
        }
    }

    public synchronized boolean hasPending() {
        return !pendingCalls.isEmpty();
    }

    public static boolean tryRemove(CallManager callManager, CallTag tag) {
        return callManager.removePending(tag);
    }

    /**
     * Goes through postpone, so the call may be parked while restricted.
     */
    public CallTag enqueue(Call call, ResultCallback callback) {
        return enqueueCall(call, callback, true);
    }

    /**
     * Skips the restriction check and executes the call at once.
     */
    public CallTag enqueueNow(Call call, ResultCallback callback) {
        return enqueueCall(call, callback, false);
    }

    /**
     * Each call gets a new CallTag, so tags never collide. The call is registered as pending
     * before it can run, so even an immediate response finds its tag, and execution happens only
     * after both locks are released.
     */
    public final CallTag enqueueCall(Call call, ResultCallback callback, boolean allowPostpone) {
        boolean postponed;
        CallTag tag = new CallTag();
        CallCallback caller = new CallCallback(call, tag, callback);
        synchronized (CallManager.class) {
            synchronized (this) {
                pendingCalls.put(tag, caller);
                // The class lock is taken before this manager's lock, the same order setRestricted uses.
                postponed = allowPostpone && postpone(this, tag);
            }
        }
        if (postponed) {
            logger.debug("Postponed call for {}", callback);
        } else {
            caller.execute();
        }
        return tag;
    }

    /**
     * Retrofit callback bound to its enclosing manager; it holds one call, that call's tag and the
     * client's ResultCallback.
     */
    public class CallCallback implements Callback {
        public final Call call;
        public final CallTag tag;
        public final ResultCallback callback;

        public CallCallback(Call call, CallTag tag, ResultCallback callback) {
            this.call = call;
            this.tag = tag;
            this.callback = callback;
        }

        public static ResultCallback getCallback(CallCallback caller) {
            return caller.callback;
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // A failure with no HTTP response becomes an INTERNAL-kind NetworkException, delivered
            // only if the tag was still pending.
            if (CallManager.tryRemove(CallManager.this, tag))
                callback.onError(new NetworkException(t));
        }

        @Override
        public void onResponse(Call call, Response response) {
            // If a cancel has already removed the tag, the result is dropped silently.
            if (!CallManager.tryRemove(CallManager.this, tag))
                return;
            // Depending on response.isSuccessful(), the callback gets onSuccess with response.body() or an
            // HTTP-kind NetworkException.
            if (response.isSuccessful()) {
                callback.onSuccess(response.body(), response);
            } else {
                callback.onError(new NetworkException(response));
            }
        }

        /**
         * stopProcessing decides whether the Retrofit call itself is cancelled; the
         * ResultCallback's cancel runs in both cases.
         */
        public void cancelCall(boolean stopProcessing) {
            if (stopProcessing)
                call.cancel();
            callback.cancel();
        }

        public void execute() {
            // Uses Retrofit's asynchronous enqueue, and this object receives onResponse or
            // onFailure.
            call.enqueue(this);
        }
    }
}
