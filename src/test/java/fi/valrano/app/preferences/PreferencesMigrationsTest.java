/*
 * Tests the two preference migrations against the SharedPreferences that Robolectric gives the
 * test application. The first test moves legacy keys from one store into a named one and checks
 * the version number it reports. The second checks that migrateStructureVersion rewrites a single
 * default restaurant id into a set and deletes a stale key.
 */
package fi.valrano.app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesMigrationsTest {

    /**
     * Each test gets its named SharedPreferences stores through this application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void version0MovesTheLegacyKeysIntoTheNamedStore() {
        SharedPreferences defaults = context.getSharedPreferences("defaults", Context.MODE_PRIVATE);
        // The keys are read from the migrator instead of being spelled out here. Indices 0 and 5
        // require the migrator to hold at least six keys.
        String[] legacyKeys = new PreferencesMigrations.LegacyPrefsMigrator(defaults).legacyKeys;
        // commit() writes synchronously, so the values are stored before the migration reads them.
        defaults.edit().putString(legacyKeys[0], "first").putString(legacyKeys[5], "sixth").commit();

        // Starting from version 0, the migration is expected to report version 1.
        assertEquals(1, PreferencesMigrations.migrateSecurePrefs(0, context, defaults, "secure"));

        SharedPreferences secure = context.getSharedPreferences("secure", Context.MODE_PRIVATE);
        assertEquals("first", secure.getString(legacyKeys[0], null));
        assertEquals("sixth", secure.getString(legacyKeys[5], null));
        // The keys must be removed from the default store, not only copied out of it.
        assertFalse(defaults.contains(legacyKeys[0]));
        assertFalse(defaults.contains(legacyKeys[5]));
        // A store already at version 1 is expected to be reported as 1 again.
        assertEquals(1, PreferencesMigrations.migrateSecurePrefs(1, context, defaults, "secure"));
    }

    @Test
    public void version1KeepsTheDefaultRestaurantAsASetAndDropsStaleKeys() {
        SharedPreferences secure = context.getSharedPreferences("secure", Context.MODE_PRIVATE);
        secure.edit().putString("default_restaurant_id", "42").putString("PIR_ImageUrlPat", "x").commit();

        // The migration is called at version 1 and is expected to leave the version at 1.
        assertEquals(1, PreferencesMigrations.migrateStructureVersion(1, secure, context));

        // The lone id "42" is expected to come back as the entry "248=42" in the string set
        // "default_restaurants". Set.of compares by contents.
        assertEquals(Set.of("248=42"), secure.getStringSet("default_restaurants", null));
        assertNull(secure.getString("default_restaurant_id", null));
        // The stale key must be removed entirely, not just emptied.
        assertFalse(secure.contains("PIR_ImageUrlPat"));
    }
}
