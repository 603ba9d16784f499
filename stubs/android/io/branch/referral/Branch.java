// Stand-in for the Branch SDK's Branch class (not served): the link service is not rebuilt; a session reports the link that opened the app as a non-Branch link.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    /** Starts building a session for the activity. */
    public static SessionBuilder sessionBuilder(Activity activity) {
        return new SessionBuilder();
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static class SessionBuilder {
        private BranchReferralInitListener listener;
        private Uri data;

        /** Sets the listener. */
        public SessionBuilder withCallback(BranchReferralInitListener listener) {
            this.listener = listener;
            return this;
        }

        /** Sets the link that opened the app. */
        public SessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        /** Starts the session; the listener hears on the main thread. */
        public void init() {
            // No listener means no session at all here, where Branch still opens one.
            if (listener == null) {
                return;
            }
            JSONObject params = new JSONObject();
            try {
                params.put("+clicked_branch_link", false);
                if (data != null) {
                    params.put("+non_branch_link", data.toString());
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            BranchReferralInitListener l = listener;
            // The error is always null here; Branch passes a BranchError when its session fails.
            new Handler(Looper.getMainLooper()).post(() -> l.onInitFinished(params, null));
        }
    }
}
