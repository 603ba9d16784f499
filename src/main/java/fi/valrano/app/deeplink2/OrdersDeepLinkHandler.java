/*
 * Accepts ACTION_VIEW intents with the content scheme whose first path segment is "orders", and
 * turns the second segment, an order handle, into navigation to the purchase code view. After a
 * match it injects analytics, picks one of three outcomes, reports that outcome's description, and
 * clears the intent's action and data before returning. An intent that does not match is returned
 * as null and left unchanged.
 */
package fi.valrano.app.deeplink2;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.purchasecode.PurchaseCodeDestination;
import fi.valrano.app.ui.navigation.NavigationStackEntry;
import fi.valrano.app.util2.NullSafe;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrdersDeepLinkHandler implements NavigationIntentHandler {

    @Inject public AnalyticsEventSink analytics;

    @NonNull public final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    // Example URI: content://orders/HB99999
    public static Uri ordersUri(String orderHandle) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).appendPath("orders").appendPath(orderHandle).build();
    }

    /**
     * True when there is no current entry, the entry is not the PURCHASE_CODE screen, or its tag
     * differs from the handle. For example, PURCHASE_CODE tagged HB1 with handle HB2 gives true.
     */
    private boolean isNewOrderHandle(@Nullable NavigationStackEntry currentEntry, String orderHandle) {
        return currentEntry == null
            || !(currentEntry.getViewTypeName().equals(ScreenName.PURCHASE_CODE.name()) &&
            NullSafe.equalsNullSafe(currentEntry.getTag(), orderHandle));
    }

    private void clearIntent(@NonNull Intent intent) {
        intent.setAction(null);
        intent.setData(null);
    }

    @Override
    public NavigationResult handle(@NonNull Intent intent, @Nullable NavigationStackEntry currentEntry,
                                                @NonNull AppComponent.ComponentProvider componentProvider) {
        final Uri data = intent.getData();
        if (NullSafe.equalsNullSafe(intent.getAction(), Intent.ACTION_VIEW) && data != null) {
            final List<String> pathSegments = data.getPathSegments();

            if (ContentResolver.SCHEME_CONTENT.equals(data.getScheme())  // Check the scheme is ours.
            && "orders".equals(NullSafe.getOrNull(pathSegments, 0))) {
                logger.trace("Received intent data: {}", data);

                componentProvider.component().injectFeedbackScreen(this);
                // For the path orders/HB99999 this yields "HB99999"; a URI with only "orders"
                // yields null.
                final String orderHandle = (String) NullSafe.getOrNull(pathSegments, 1);
                final boolean handleMissing = (orderHandle == null || orderHandle.isEmpty());
                final NavigationResult result;
                final String reason;
                // A missing handle returns null even though the intent is cleared, so later
                // handlers in the dispatcher see an intent with no action or data.
                if (handleMissing) {
                    logger.info("Handle missing from URI path: {}", data.getPath());
                    result = null;
                    reason = "order handle missing";
                } else if (isNewOrderHandle(currentEntry, orderHandle)) {
                    logger.debug("Handle {} defined; returning purchase code view transition", orderHandle);
                    result = new NavigationResult(PurchaseCodeDestination.forExistingHandle(orderHandle));
                    reason = "navigating to code view";
                } else {
                    logger.debug("Already showing order with this handle in one of the purchase code views: {}", orderHandle);
                    // An empty result has neither a transition nor an error, so the dispatcher's
                    // isNavigationNeeded returns false and no navigation happens.
                    result = new NavigationResult();
                    reason = "no navigation needed";
                }
                // Runs for all three outcomes, including a missing handle.
                reportOrderStatusOpen(analytics, reason);
                clearIntent(intent);
                return result;
            }
        }
        return null;
    }

    public final void reportOrderStatusOpen(AnalyticsEventSink analyticsEventSink, String description) {
        analyticsEventSink.trackNotification(AnalyticsEventSink.NotificationEvent.ORDER_STATUS_NOTIFICATION_OPEN, description, null);
    }
}
