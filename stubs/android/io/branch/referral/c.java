// Stand-in for the Branch SDK's Branch class, under the shrunk names the app calls (not served): the link service is not rebuilt; a session reports the link that opened the app as a non-Branch link.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public class c {
    /** Starts building a session for the activity. */
    public static SessionBuilder i0(Activity activity) {
        return new SessionBuilder();
    }

    public interface InitListener {
        void onInitFinished(JSONObject referringParams, f error);
    }

    public static class SessionBuilder {
        private InitListener listener;
        private Uri data;

        /** Sets the listener. */
        public SessionBuilder d(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /** Sets the link that opened the app. */
        public SessionBuilder e(Uri data) {
            this.data = data;
            return this;
        }

        /** Starts the session; the listener hears on the main thread. */
        public void b() {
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
            InitListener l = listener;
            new Handler(Looper.getMainLooper()).post(() -> l.onInitFinished(params, null));
        }
    }
}
