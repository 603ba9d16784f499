/*
 * Accepts ACTION_VIEW intents whose data has the content scheme and "marketing" as its first path
 * segment, and reads the target link from the "url" extra. On a match it injects its dependencies
 * through the provider, reports the open to analytics, and marks the push message opened when an
 * "mid" extra exists. It then parses the link and returns one of three results: a transition, an
 * empty result when that view is already shown, or an unsupported-link error message. An intent
 * that matches and has a link gets its action and data cleared; anything else returns null so the
 * next handler can try.
 */
package fi.valrano.app.deeplink2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.busy.CallManager;
import fi.valrano.app.compat.DeepLinkParser;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.navigation.NoOpCallback;
import fi.valrano.app.ui.navigation.NavigationStackEntry;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.NullSafe;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarketingDeepLinkHandler implements NavigationIntentHandler {

    /**
     * These fields are null until injectOfferScreen(this) runs inside handle, so nothing may read
     * them before a match.
     */
    @Inject public Context context;
    @Inject public AnalyticsEventSink analytics;
    @Inject public MainApi orderRepository;

    public final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    /**
     * Builds a URI with the content scheme and the single path segment "marketing", which is the
     * shape handle checks for.
     */
    public static Uri marketingUri() {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).appendPath("marketing").build();
    }

    /**
     * Wiping action and data makes the same intent fail the ACTION_VIEW test on a later pass, so
     * it cannot be handled twice.
     */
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
            final String link = intent.getStringExtra("url");
            if (ContentResolver.SCHEME_CONTENT.equals(data.getScheme())  // Check the scheme is ours.
                && "marketing".equals(NullSafe.getOrNull(pathSegments, 0))) {
                // Returns before injecting or clearing, which leaves the intent intact for the
                // remaining handlers.
                if (link == null) {
                    logger.warn("Intent data is missing");
                    return null;
                }
                logger.trace("Received intent data: {}", link);
                componentProvider.component().injectOfferScreen(this);

                final DeepLinkParser dlp = new DeepLinkParser(link);
                final String analyticsId = intent.getStringExtra("aid");
                if (analytics != null) {
                    analytics.showDetails(data.toString(), "push_notification", analyticsId, "push_notification");
                } else {
                    logger.warn("Analytics id missing.");
                }
                final String messageId = intent.getStringExtra("mid");
                if (messageId != null) {
                    // The result goes to NoOpCallback, so a failed request is neither retried nor
                    // reported.
                    new CallManager().enqueue(orderRepository.markPushOpened(messageId), new NoOpCallback());
                } else {
                    logger.warn("Message id missing.");
                }

                final Transition resultTransition = dlp.getNavigation();
                // A parse error stops navigation even when a transition was produced.
                final boolean showLink = resultTransition != null && dlp.getError() == null;
                final NavigationResult result;
                if (showLink) {
                    final String viewName = ((ScreenName) resultTransition.getViewType()).getDescription();
                    if (isNewMarketingTarget(currentEntry, resultTransition)) {
                        logger.debug("Link {} defined; returning view transition to it.", viewName);
                        reportMarketingOpen(analytics, "navigating to " + viewName, analyticsId);
                        result = new NavigationResult(resultTransition);
                    } else {
                        logger.debug("Already showing view : {}", viewName);
                        // Only the navigating branch passes on the analytics id; the other
                        // outcomes report with a null aid.
                        reportMarketingOpen(analytics, "no navigation needed to " + viewName, null);
                        result = new NavigationResult();
                    }
                } else {
                    reportMarketingOpen(analytics, "unknown view defined " + link, null);
                    result = new NavigationResult(DeepLinkParser.getUnsupportedLinkMessage(context));
                }
                clearIntent(intent);
                return result;
            }
        }
        return null;
    }

    /**
     * True unless the entry matches both the view type name and the tag. For example, an entry
     * tagged "A" on the same screen as a transition with id "B" gives true. The view type must be
     * a ScreenName, or the cast throws ClassCastException.
     */
    public final boolean isNewMarketingTarget(@Nullable NavigationStackEntry currentEntry, @NonNull Transition resultTransition) {
        return currentEntry == null
            || !(NullSafe.equalsNullSafe(currentEntry.getViewTypeName(), ((ScreenName) resultTransition.getViewType()).name()) &&
            NullSafe.equalsNullSafe(currentEntry.getTag(), resultTransition.getTransitionId()));  // tag == trId.
    }

    public final void reportMarketingOpen(AnalyticsEventSink analyticsEventSink, String description, String aid) {
        analyticsEventSink.trackNotification(AnalyticsEventSink.NotificationEvent.MARKETING_NOTIFICATION_OPEN, description, aid);
    }
}
