/*
 * Turns each Navigator call into a NavigationCommand on a first-in-first-out queue and runs the
 * commands against a FlaggedRouteProvider host, but only while the host is set and active.
 * Commands that arrive while the host is absent or inactive wait in order until a later call, such
 * as processQueue, finds the host ready. navigate refuses outright while the host reports it
 * cannot pop, whereas navigateIfCurrent still queues its command. takePopResult, addListener and
 * removeListener skip the queue and call the host directly, so they need a host.
 */
package fi.valrano.app.ui.navigation;

import fi.valrano.app.analytics6.FlaggedRouteProvider;
import fi.valrano.app.analytics6.NavigationCommand;
import fi.valrano.app.util2.LogUtils;

import java.util.LinkedList;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DelayedNavigator implements Navigator {

    public FlaggedRouteProvider host;
    public Logger logger = LoggerFactory.getLogger(DelayedNavigator.class.getSimpleName());
    /**
     * Only the head is ever checked for readiness, so a command behind a waiting head waits too,
     * even if it could run.
     */
    public Queue<NavigationCommand> pendingQueue = new LinkedList<>();

    /**
     * Static, so one switch covers every instance; when true, each enqueueAndProcess call logs
     * state first.
     */
    public static boolean debugMode = false;

    public DelayedNavigator(FlaggedRouteProvider host) {
        setHost(host);
    }

    @Override
    public void navigate(Transition transition) {
        // canPop is true while no host is set, so the transition is queued then; when a host
        // refuses, the transition is dropped and only logged.
        if (canPop()) {
            enqueueAndProcess(NavigationCommand.transition(transition));
        } else {
            logger.warn("Refusing to navigate to {}. Navigation is not allowed right now.", transition.getViewType());
        }
    }

    public boolean isHostReady() {
        return getHost() != null && getHost().isActive();
    }

    public FlaggedRouteProvider getHost() {
        return host;
    }

    public void processQueue() {
        // A null command adds nothing and only retries the queue head, for example after the host
        // has become active.
        enqueueAndProcess(null);
    }

    @Override
    public void addDialog(DialogInfo dialogInfo) {
        enqueueAndProcess(NavigationCommand.dialog(dialogInfo));
    }

    @Override
    public <T> T takePopResult(Class<T> resultClass) {
        // Not queued: this throws a NullPointerException while no host is set.
        return getHost().takePopResult(resultClass);
    }

    @Override
    public void addListener(NavigationListener listener) {
        getHost().addListener(listener);
    }

    @Override
    public void popView(Enum viewType) {
        enqueueAndProcess(NavigationCommand.pop(viewType, null));
    }

    @Override
    public void popAll() {
        enqueueAndProcess(NavigationCommand.popAll());
    }

    @Override
    public void popWithResult(Enum viewType, Object data) {
        enqueueAndProcess(NavigationCommand.pop(viewType, data));
    }

    @Override
    public void popUntil(Enum viewType) {
        enqueueAndProcess(NavigationCommand.popAllTo(viewType));
    }

    @Override
    public void setTopEntryLocked(Enum viewType) {
        enqueueAndProcess(NavigationCommand.setPopThrough(viewType));
    }

    @Override
    public boolean canPop() {
        return getHost() == null || getHost().canPop();
    }

    @Override
    public void showDialog(DialogInfo dialogInfo) {
        enqueueAndProcess(NavigationCommand.dialogAllowStateLoss(dialogInfo));
    }

    @Override
    public void removeListener(NavigationListener navigationTimeoutListener) {
        getHost().removeListener(navigationTimeoutListener);
    }

    public final void setHost(FlaggedRouteProvider host) {
        this.host = host;
    }

    /**
     * Runs one command per pass and then calls itself for the next one; the lock is reentrant, so
     * the recursion works on the same thread, and each pass re-checks readiness. If a command
     * leaves the host inactive, the rest stay queued.
     */
    public synchronized void enqueueAndProcess(NavigationCommand navigationCommand) {
        if (navigationCommand != null) {
            pendingQueue.add(navigationCommand);
        }

        if (debugMode) {
            LogUtils.logState(null);
        }

        // the head of the queue waits until the host is ready
        NavigationCommand current = pendingQueue.peek();
        if (current == null) {
            return; // nothing to process
        }
        // The head stays in the queue, so it is the first command run on a later call.
        if (!isHostReady()) {
            logger.debug("Delaying navigation to {}", current);
            return;
        }

        // fetch the value and pop it
        logger.debug("Displaying: {}", current);
        // Removed before execution, so if executing leads back into this method, it sees the next
        // command rather than running this one again.
        pendingQueue.remove();
        current.execute(getHost());

        if (!pendingQueue.isEmpty()) {
            enqueueAndProcess(null);
        }
    }

    @Override
    public synchronized void navigateIfCurrent(Enum viewType, Transition transition) {
        NavigationCommand navigationCommand = NavigationCommand.transitionFrom(viewType, transition);

        if (canPop()) {
            enqueueAndProcess(navigationCommand);
        } else {
            // queued without processing while navigation is not allowed
            pendingQueue.add(navigationCommand);
        }
    }
}
