/*
 * Tests an encrypted preferences wrapper built from a generated key set and a file name. One test
 * checks that wipe with a new key keeps the values readable through the same instance and through
 * a fresh one with the new key, but not with the old key. The other checks that a value stored
 * under another type reads as the caller's default.
 */
package fi.valrano.app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.tozny.crypto.android.AesCbcWithIntegrity;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptedPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rekeyingKeepsTheValuesReadableOnlyWithTheNewKey() throws Exception {
        AesCbcWithIntegrity.SecretKeys oldKey = AesCbcWithIntegrity.generateKey();
        AesCbcWithIntegrity.SecretKeys newKey = AesCbcWithIntegrity.generateKey();
        EncryptedPreferences store = new EncryptedPreferences(context, oldKey, "hbPreferences");
        // commit writes synchronously, so both values are stored before wipe runs.
        store.edit().putString("pcek", "secret").putInt("structureVersion", 3).commit();

        store.wipe(newKey, context);

        assertEquals("secret", store.getString("pcek", null));
        assertEquals(3, store.getInt("structureVersion", 0));
        assertEquals("secret", new EncryptedPreferences(context, newKey, "hbPreferences").getString("pcek", null));
        // The test asserts only inequality, so the old-key read may give the default null or
        // anything else except "secret".
        assertNotEquals("secret", new EncryptedPreferences(context, oldKey, "hbPreferences").getString("pcek", null));
    }

    @Test
    public void aValueOfAnotherTypeReadsAsTheDefault() throws Exception {
        EncryptedPreferences store = new EncryptedPreferences(context, AesCbcWithIntegrity.generateKey(), "typed");
        store.edit().putString("topics", "news").commit();
        Set<String> fallback = Collections.singleton("none");
        // The stored value is a String, not a string set. assertSame shows that the very default
        // object passed in comes back.
        assertSame(fallback, store.getStringSet("topics", fallback));
    }
}
