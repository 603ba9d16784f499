/*
 * Routes an incoming Intent through a fixed chain of handlers and delivers the first non-null
 * NavigationResult to a registered Listener. The result waits in pendingResult until a listener is
 * set and ready is true. setListener, setReady, handleIntent and handleActivityIntent each end by
 * trying delivery, so they may be called in any order. Delivery uses up the pending result once,
 * and skips it when the listener's current entry already shows the target.
 */
package fi.valrano.app.deeplink2;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.ui.navigation.NavigationStackEntry;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.ui.notifications.GiftCardDeepLinkHandler;
import fi.valrano.app.util2.NullSafe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeepLinkDispatcher {

    public final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    public @Nullable Listener listener;  // We propagate via callback.
    public @Nullable NavigationResult pendingResult;

    /**
     * Starts true, so a result is delivered as soon as a listener is set unless setReady(false)
     * comes first.
     */
    public boolean ready = true;
    public final Activity activity;
    /**
     * Order matters: the first handler that returns non-null wins, and the later handlers are not
     * asked about that intent.
     */
    public final NavigationIntentHandler[] handlers = new NavigationIntentHandler[]{
        new OrdersDeepLinkHandler(),
        new MarketingDeepLinkHandler(),
        new GiftCardDeepLinkHandler(),
    };

    public DeepLinkDispatcher(@NonNull Activity activity) {
        this.activity = activity;
        // This check makes the cast in handleIntent succeed; any other Activity fails here at
        // construction.
        if (!(activity instanceof AppComponent.ComponentProvider)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns true when the result carries an error, or when it has a transition that differs from
     * the current entry by view type name or by tag against transition id. A result with neither
     * an error nor a transition gives false. For example, an entry PURCHASE_CODE tagged HB1 and a
     * transition to PURCHASE_CODE with id HB1 give false, so that navigation is dropped.
     */
    public static boolean isNavigationNeeded(@Nullable NavigationStackEntry currentEntry, @NonNull NavigationResult result) {
        final Transition resultTransition = result.getTransition();
        return result.getError() != null
            || (resultTransition != null
            && (currentEntry == null
            || !currentEntry.getViewTypeName().equals(((ScreenName) resultTransition.getViewType()).name())
            || !NullSafe.equalsNullSafe(currentEntry.getTag(), resultTransition.getTransitionId())));
    }

    public final void dispatchPending() {
        final NavigationResult result = pendingResult;
        final Listener listener = this.listener;

        // Dispatch things downwards when
        // - there are readily registered listener around
        // - this dispatcher is ready
        // - we have a result that is possible to navigate to
        if (listener != null && result != null && ready) {
            pendingResult = null;  // Ensuring an one-time delivery of navigation request.
            final NavigationStackEntry currentEntry = listener.getCurrentEntry();
            if (!isNavigationNeeded(currentEntry, result)) {
                logger.trace("Already navigated to the identical view. Ignoring navigation.");
                return;
            }
            listener.onNavigate(result);
        } else if (result != null) {
            // The result stays pending and is tried again on the next setListener, setReady or
            // handle call.
            logger.debug("Listener calling postponed: listener={}, ready={}", listener != null, ready);
        }
    }

    public final void handleIntent(Intent intent) {
        final NavigationStackEntry currentEntry = listener != null ? listener.getCurrentEntry() : null;
        // Attempt all handlers until we get a result:
        for (NavigationIntentHandler h : handlers) {
            final NavigationResult handlerResult = h.handle(intent, currentEntry, (AppComponent.ComponentProvider) activity);
            if (handlerResult != null) {
                logger.debug("Message {} handled by {}", intent, h.getClass().getName());
                pendingResult = handlerResult;
                break;
            }
        }
        // If no handler matched, a result left pending by an earlier call still triggers a
        // delivery attempt here.
        if (pendingResult != null) {
            // Notify or hold-on to our result:
            dispatchPending();
        } else {
            logger.debug("No interaction found/needed for {}", intent);
        }
    }

    /**
     * With no launch intent, only a result already held is tried again.
     */
    public void handleActivityIntent() {
        final Intent intent = activity.getIntent();
        if (intent != null) {
            handleIntent(intent);
        } else if (pendingResult != null) {
            // We have a result pending to be delivered.
            dispatchPending();
        } else {
            logger.trace("No data to handle");
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        dispatchPending();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        dispatchPending();
    }

    public interface Listener {

        void onNavigate(NavigationResult nav);

        NavigationStackEntry getCurrentEntry();
    }
}
