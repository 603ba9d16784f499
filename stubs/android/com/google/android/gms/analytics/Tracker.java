// Stand-in for Google Analytics' tracker (not served): hits are accepted and logged; e and j are the shrunk names the app calls.
package com.google.android.gms.analytics;

import android.net.Uri;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();

    public void set(String key, String value) {
        fields.put(key, value);
    }

    /** Sends a hit with the fields set so far. */
    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(fields);
        all.putAll(hit);
        Log.d("Analytics", all.toString());
    }

    public void setCampaignParamsOnNextHit(Uri uri) {
        // Kept for every later hit here, while the library applies campaign parameters to the next
        // hit only.
        fields.put("campaign", uri.toString());
    }

    /** The screen later hits belong to. */
    public void setScreenName(String screenName) {
        fields.put("screen", screenName);
    }

    /** A tracking setting the app switches; accepted. */
    public void e(boolean enabled) {
    }

    /** A tracking setting the app switches; accepted. */
    public void j(boolean enabled) {
    }
}
