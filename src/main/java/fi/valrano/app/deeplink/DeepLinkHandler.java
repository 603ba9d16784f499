/*
 * Turns an incoming launch link into a navigation Transition and holds it until it can be
 * delivered. start() opens a Branch session with the activity's intent URI, and Branch later calls
 * onBranchInitFinished with the link content or an error. Content is kept only if it is a clicked
 * Branch link or a trackable non-Branch link. Kept content is reported to analytics, rewritten by
 * preprocessLink and parsed into pendingDestination by handleLinkData. dispatchPendingLink
 * delivers the result only once a listener is set, ready is true and a link is pending, and it
 * runs again after each of these changes.
 */
package fi.valrano.app.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.compat.DeepLinkParser;
import fi.valrano.app.di.FullscreenComponent;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.Assert;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeepLinkHandler {
    /**
     * Null when no link is waiting or when the last link failed to parse; it is cleared after each
     * delivery.
     */
    public Transition pendingDestination = null;

    public interface Listener {
        void onLinkResolved(Transition destination);
    }

    public final Logger log = LoggerFactory.getLogger(getClass().getSimpleName());

    public final AnalyticsEventSink analytics;
    public final Activity activity;
    public Listener listener;
    /**
     * Set even when parsing failed, so the listener can then receive a null destination.
     */
    public boolean linkPending = false;
    public boolean ready = false;

    public DeepLinkHandler(Activity activity, FullscreenComponent cmp) {
        this.activity = activity;
        analytics = cmp.analyticsEventSink();
    }

    /**
     * Returns null rather than an empty string when the key is absent, so callers can tell a
     * missing value apart.
     */
    public static String optNullableString(JSONObject content, String key) {
        return content.optString(key, null);
    }

    /**
     * Copies entry by entry so callers can add keys without changing the JSONObject passed in; a
     * put failure goes to Assert.fail instead of being thrown.
     */
    public final JSONObject copyJson(JSONObject content) {
        JSONObject json = new JSONObject();
        Iterator<String> keys = content.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                json.put(key, content.get(key));
            } catch (JSONException e) {
                Assert.fail(e.getMessage());
            }
        }
        return json;
    }

    public final void handleLinkData(JSONObject params) {
        // Cleared first so that a link which fails to parse does not deliver the destination from
        // an earlier link.
        pendingDestination = null;

        log.trace("Deep link content: {}", params);

        try {
            // A missing appURL makes getString throw, which is logged below, while ~referring_link
            // may be absent and is passed as null.
            DeepLinkParser parser = new DeepLinkParser(params.getString("appURL"), optNullableString(params, "~referring_link"));
            if (parser.getError() == null) {
                pendingDestination = parser.getNavigation();
            } else {
                log.error("Invalid link data: {}", parser.getError());
            }
        } catch (JSONException e) {
            log.error("Link parse failed:", e);
        }

        linkPending = true;
        dispatchPendingLink();
    }

    public final void startBranchSession() {
        log.trace("Intent data: {}", activity.getIntent().getData());
        Branch.sessionBuilder(activity)
            .withCallback((content, err) -> onBranchInitFinished(content, err))
            .withData(activity.getIntent().getData())
            .init();
    }

    public final void onBranchInitFinished(JSONObject content, BranchError err) {
        if (content != null && err == null) {
            if (content.optBoolean("+clicked_branch_link") || isTrackableLink(content.optString("+non_branch_link", ""))) {
                // trackBranchClick checks the clicked flag again, so trackable non-Branch links
                // that were not clicks are not reported.
                this.trackBranchClick(content);

                JSONObject data = preprocessLink(content);
                handleLinkData(data);
            }
        } else {
            if (err != null)
                log.warn("Branch error: {}", err.getMessage());
            else
                log.error("Branch error: <unknown>");
        }
    }

    public final void dispatchPendingLink() {
        Listener l = listener;
        // All three conditions must hold; resetting both fields afterwards means each link is
        // delivered at most once.
        if (l != null && linkPending && ready) {
            l.onLinkResolved(pendingDestination);
            pendingDestination = null;
            linkPending = false;
        }
    }

    public void start() {
        startBranchSession();
    }

    public final JSONObject preprocessLink(JSONObject params) {
        Intent intent = activity.getIntent();

        // For an activity relaunched from the recent-tasks list, params come back unchanged and
        // the intent keeps its data.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0) {
            log.debug("Launched from history, skip pre-process.");
            return params;
        }

        // With no fallback, an absent key gives an empty string, which matches neither prefix, so
        // params are returned unchanged.
        String nonBranchLink = params.optString("+non_branch_link");
        // hesburgerapp: links get their query parameters merged in; valrano: links become the
        // appURL.
        if (nonBranchLink != null && nonBranchLink.startsWith("hesburgerapp:")) {
            return mergeAppLinkParams(intent, nonBranchLink, params);
        }
        if (nonBranchLink != null && nonBranchLink.startsWith("valrano:")) {
            return wrapNonBranchUrl(intent, nonBranchLink, params);
        }
        return params;
    }

    public final JSONObject mergeAppLinkParams(Intent intent, String nonBranchLink, JSONObject params) {
        Uri uri = Uri.parse(nonBranchLink);

        JSONObject json = copyJson(params);
        // Example: for a link ending "?a=1&b=2", the keys a="1" and b="2" are added as strings,
        // replacing existing keys of the same name.
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            try {
                json.put(name, value);
            } catch (JSONException e) {
                Assert.fail(e.getMessage());
            }
        }

        log.debug("New parameters: {}", json);
        // Clearing the intent's data and action means a later getIntent() call no longer sees this
        // link.
        clearIntentData(intent);
        return json;
    }

    public final JSONObject wrapNonBranchUrl(Intent intent, String nonBranchLink, JSONObject params) {
        JSONObject json = copyJson(params);
        try {
            // Replaces any appURL already present, so handleLinkData parses the non-Branch link
            // itself.
            json.put("appURL", nonBranchLink);
        } catch (JSONException e) {
            Assert.fail(e.getMessage());
        }

        clearIntentData(intent);
        return json;
    }

    public final void clearIntentData(Intent intent) {
        intent.setData(null);
        intent.setAction(null);
        activity.setIntent(intent);
    }

    /**
     * Sets whether the handler may deliver resolved links. A pending link is delivered
     * once the handler is ready and a listener is set.
     * @param value true when links may be delivered
     */
    public void setReady(boolean value) {
        // Setting false does not drop a pending link; it waits until ready is set true again.
        ready = value;
        dispatchPendingLink();
    }

    /**
     * Sets listener which can receive pending link resolved callbacks.
     * @param l Listener, or null to clear.
     */
    public void setListener(Listener l) {
        listener = l;
        dispatchPendingLink();
    }

    public final boolean isTrackableLink(String nonBranchLink) {
        // An empty string means no non-Branch link was present.
        if (nonBranchLink.isEmpty()) {
            return false;
        }

        return !Pattern.matches("^content://?orders\\b.*", nonBranchLink)
            && !Pattern.matches("^content://?marketing\\b.*", nonBranchLink)
            && !Pattern.matches("^content://?gift_cards\\b.*", nonBranchLink);
    }

    public final void trackBranchClick(JSONObject content) {
        String link = optNullableString(content, "~referring_link");
        // Returns without reporting unless there is a referring link and the clicked flag is set.
        if (link == null || !content.optBoolean("+clicked_branch_link")) {
            return;
        }

        String channel = optNullableString(content, "~channel");
        String campaign = optNullableString(content, "~campaign");
        // "branch" is passed as a fixed source label for every click reported here.
        analytics.showDetails(link, channel, campaign, "branch");
    }
}
