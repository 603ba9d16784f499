/*
 * Keeps a per-installation identifier in SharedPrefs under one fixed key. The constructor reads
 * the stored value and, when the result is null or empty, creates a random UUID string and commits
 * it at once, so getDeviceId returns a non-empty id after construction. The static helpers test
 * for or remove the stored entry without building an instance, and hasStoredDeviceId checks both
 * the raw underlying preferences and the value read back through SharedPrefs.
 */
package fi.valrano.app.busy2;

import android.text.TextUtils;

import fi.valrano.app.util2.EncryptedPreferences;
import fi.valrano.app.util2.SharedPrefs;

import java.util.UUID;

public class DeviceIdStore {

    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    public final SharedPrefs prefs;

    public String deviceId;

    public static boolean loaded;

    public DeviceIdStore(SharedPrefs prefs) {
        this.prefs = prefs;
        // The loaded flag is static and shared by every instance; while it is true the read is
        // skipped, deviceId stays null, and the next check generates and commits a new UUID over
        // the stored one.
        if (!loaded) {
            loadDeviceId();
        }

        if (TextUtils.isEmpty(deviceId)) {
            generateDeviceId();
        }
    }

    public static boolean hasDeviceId(SharedPrefs prefs) {
        return prefs.contains(KEY_DEVICE_ID);
    }

    public static void clearDeviceId(SharedPrefs prefs) {
        if (prefs.contains(KEY_DEVICE_ID)) {
            prefs.edit().remove(KEY_DEVICE_ID).apply();
        }
    }

    public static boolean hasStoredDeviceId(SharedPrefs prefs) {
        // Requires prefs to be an EncryptedPreferences; any other SharedPrefs implementation
        // throws ClassCastException at this cast.
        String tmpDeviceId = ((EncryptedPreferences) prefs).getPreferences().getString(KEY_DEVICE_ID, null);
        boolean isStored = true;
        if (TextUtils.isEmpty(tmpDeviceId)) {
            return false;
        }
        // The raw entry exists; it also has to be readable through the preferences themselves.
        tmpDeviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (tmpDeviceId == null) {
            return false;
        }
        return isStored;
    }

    public final void generateDeviceId() {
        deviceId = UUID.randomUUID().toString();
        saveDeviceId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public final void loadDeviceId() {
        deviceId = prefs.getString(KEY_DEVICE_ID, null);
    }

    public final void saveDeviceId() {
        // commit writes synchronously, so the id is on disk before the constructor returns.
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).commit();
    }

}
