/*
 * Holds one token string in memory and mirrors it to SharedPrefs under a fixed key: the
 * constructor loads it, and setToken replaces the value and commits it synchronously.
 */
package fi.valrano.app.busy2;

import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import fi.valrano.app.util2.SharedPrefs;

public class PersistentTokenStore {

    private static final String KEY_PERSISTENT_TOKEN = "KEY_PERSISTENT_TOKEN";

    public final SharedPrefs prefs;

    public String token;

    public PersistentTokenStore(SharedPrefs prefs) {
        this.prefs = prefs;
        loadToken();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        saveToken();
    }

    public final void loadToken() {
        token = prefs.getString(KEY_PERSISTENT_TOKEN, null);
    }

    public final void saveToken() {
        Editor editor;
        // A null or empty token removes the key instead of storing an empty string, so a later
        // load yields null.
        if (!TextUtils.isEmpty(token)) {
            editor = prefs.edit().putString(KEY_PERSISTENT_TOKEN, token);
        } else {
            editor = prefs.edit().remove(KEY_PERSISTENT_TOKEN);
        }
        editor.commit();
    }

}
