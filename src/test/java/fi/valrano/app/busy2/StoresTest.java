/*
 * DeviceIdStore and PersistentTokenStore keep their values in a SharedPrefs, here an
 * EncryptedPreferences with a freshly generated key. Every read goes through a new store object,
 * so values must come from the preferences rather than from a field.
 */
package fi.valrano.app.busy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tozny.crypto.android.AesCbcWithIntegrity;

import fi.valrano.app.util2.EncryptedPreferences;
import fi.valrano.app.util2.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPrefs prefs() throws Exception {
        return new EncryptedPreferences(context, AesCbcWithIntegrity.generateKey(), "hbPreferences");
    }

    @Test
    public void theDeviceIdIsMadeOnceAndKeptUntilCleared() throws Exception {
        SharedPrefs prefs = prefs();
        String id = new DeviceIdStore(prefs).getDeviceId();
        // The id is lowercase hex in 8-4-4-4-12 groups, the text form of a UUID.
        assertTrue(id, id.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        // A second store over the same preferences returns the stored id instead of making
        // another.
        assertEquals(id, new DeviceIdStore(prefs).getDeviceId());
        assertTrue(DeviceIdStore.hasStoredDeviceId(prefs));

        DeviceIdStore.clearDeviceId(prefs);
        assertFalse(DeviceIdStore.hasDeviceId(prefs));
        // After clearing, the next read makes a new id.
        assertNotEquals(id, new DeviceIdStore(prefs).getDeviceId());
    }

    @Test
    public void anEmptyTokenRemovesTheStoredOne() throws Exception {
        SharedPrefs prefs = prefs();
        new PersistentTokenStore(prefs).setToken("token-1");
        assertEquals("token-1", new PersistentTokenStore(prefs).getToken());

        // Setting an empty token removes the entry, so it reads back as null rather than as an
        // empty string.
        new PersistentTokenStore(prefs).setToken("");
        assertNull(new PersistentTokenStore(prefs).getToken());
    }
}
