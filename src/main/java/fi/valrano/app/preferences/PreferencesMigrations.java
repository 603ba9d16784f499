/*
 * Static steps that upgrade the app's stored preferences from one structure version to the next.
 * migrateSecurePrefs handles version 0: it moves a fixed list of legacy keys out of the default
 * preferences into a named store through LegacyPrefsMigrator, then returns 1.
 * migrateStructureVersion then cleans up keys in the version-1 store and starts a background
 * thread that deletes an old image cache directory. Each step acts only on the exact version it
 * expects and otherwise returns the number unchanged, so callers chain the steps and check the
 * final value.
 */
package fi.valrano.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.securepreferences.SecurePreferences;

import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.SharedPrefs;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public abstract class PreferencesMigrations
{
    /**
     * Deletes the legacy Picasso cache directory, giving up after ten seconds.
     */
    public static void migratePicassoCache(final Context ctx)
    {
        // The budget counts from the start of the call and is checked before each deletion. For
        // example, a start of 5,000 ms gives a deadline of 15,000 ms, and any entries left when it
        // passes stay in the directory until the step runs again.
        final long startMillis = System.currentTimeMillis();
        final long stopAtMillis = startMillis + TimeUnit.SECONDS.toMillis(10);
        File dir = new File(ctx.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!dir.exists())
            return;

        for (File entry : dir.listFiles())
        {
            if (System.currentTimeMillis() >= stopAtMillis)
            {
                System.err.println("Migration did not finish in time.");
                return;
            }

            entry.delete();
        }

        // File.delete removes a directory only when it is empty, so this succeeds only if every
        // entry was deleted above.
        dir.delete();
    }

    /**
     * Moves the legacy keys from the default preferences into the named store
     * when the structure version is 0.
     *
     * @return the new structure version
     */
    public static int migrateSecurePrefs(int structureVersion, Context ctx, SharedPreferences defaultPrefs, String secureStoreName)
    {
        // Only version 0 is migrated; any other value, including values above 1, is returned as
        // is. For example, 0 becomes 1 whether or not legacy keys were found, and 1 stays 1.
        if (structureVersion == 0)
        {
            LegacyPrefsMigrator legacyPrefsMigrator = new LegacyPrefsMigrator(defaultPrefs);

            // Presence is judged by the first legacy key alone, and the destination store is
            // opened in private mode only when there is something to move.
            if (legacyPrefsMigrator.hasLegacyKeys())
                legacyPrefsMigrator.migrateLegacyKeys(ctx.getSharedPreferences(secureStoreName, Context.MODE_PRIVATE));

            structureVersion++;
        }

        return structureVersion;
    }


    public static int migrateStructureVersion(final int structureVersion,
                                              final SharedPreferences securePrefs,
                                              final Context ctx)
    {
        int result = structureVersion;

        // This step never raises version 1, so it runs again every time version 1 is seen; each
        // change is guarded by a presence check so that repeating it is harmless.
        if (result == 1 && securePrefs.contains("default_restaurant_id"))
        {
            final String defaultRestaurant = securePrefs.getString("default_restaurant_id", null);
            Assert.check(defaultRestaurant != null);

            final HashSet<String> defaultRestaurants = new HashSet<String>(1);

            // The old single id becomes the only member of a new string set, prefixed with the
            // literal "248=". The removal and the new entry share one editor, so both are applied
            // together.
            defaultRestaurants.add("248=" + defaultRestaurant);

            securePrefs
                    .edit()
                    .remove("default_restaurant_id")
                    .putStringSet("default_restaurants", defaultRestaurants)
                    .apply();
        }
        if (result == 1)
        {
            removeKeyIfPresent(securePrefs, "PIR_ImageUrlPat");
        }
        if (result == 1)
        {
            removeKeyIfPresent(securePrefs, "pending_firebase_token");
        }
        if (result == 1)
        {
            // Cache deletion runs on its own thread and is not waited for, so the returned version
            // does not depend on whether the deletion finishes.
            Thread t = new Thread(() -> migratePicassoCache(ctx), "Migration1");
            t.start();
        }

        return result;
    }

    /**
     * Checks contains first, so no editor is opened or applied when the key is absent.
     */
    public static void removeKeyIfPresent(SharedPreferences securePrefs, String key)
    {
        if (securePrefs.contains(key))
            securePrefs.edit().remove(key).apply();
    }

    /**
     * Copies each legacy key found in the source into a destination store as a string, then
     * removes it from the source.
     */
    public static class LegacyPrefsMigrator
    {
        /**
         * The entries are used verbatim as preference names, and hasLegacyKeys looks only at the
         * first one.
         */
        public final String[] legacyKeys = {
            "H5kCV+sV0ObhCashv8uSSI82ruMm6QyDqRkUGSxZnjU=",
            "pAiWLjA+9OSKfWOtTsRloeRzWCDkquv6uVoPxquOlfs=",
            "SLndNrojVIG+XfcSc+wLLpq/8RxtVFULSTWfKGmFXK4=",
            "AoyuGoQwf3P5rU3UuWVz79kD98J1QOM9eZeF4PKB1G4=",
            "tZb9CJ6pDgK66UPETysFvuJb8nKJTVNxF4TOkLu7KvA=",
            "lKCVDVVzou1dOBjPMQv8sIHnX/Z7XC2pWJKniQ+WyJI=",
            "71qltFJYX7tKdI9+m+3tAHALL/1MUOzwLhujADBVvoQ=",
            "XTB1sLRNs7QuZ690IwDzKDpd016AF7oyD+QkTm/V3/k=",
            "FYEI8KDZhoaJ7EIlKQQNiRMhfORRf+V2LHW8jh2LyWg=",
            "zyQEnpww+7MucVCylVkifaV8M3AI4JcVAZbUwNPmcfw=",
            "qm+z9cMerxbrIBQDOkZaWLcwwiFS6uz4n9X9TrKINWg=",
            "O3zWaBkJWuHGlZcoD9UTTXMF11IAz1ZNYCxQvoSHDKo=",
            "cx6tWaX6fmcA48+XX16ZHyNCm5fbPPv6auXuyt/D+0E=",
            "kT6fY4DKhkYcTbmRVckq4M7IvDzfmieRJH8Gz94aO2I=",
            "k9Ax+Oxcd/ke3VDpzKFjlhlYmQebBBF+2M6S9OZge20=",
        };

        public final SharedPreferences sourcePreferences;



        public LegacyPrefsMigrator(SharedPreferences preferences)
        {
            sourcePreferences = preferences;
        }



        public void migrateLegacyKeys(SharedPreferences destinationPreferences)
        {
            // The destination must be neither a SecurePreferences nor a SharedPrefs instance, and must not be the
            // source itself.
            Assert.check(!(destinationPreferences instanceof SecurePreferences) && !(destinationPreferences instanceof SharedPrefs));
            Assert.check(sourcePreferences != destinationPreferences);

            // Both editors are created together when the first key is found, so nothing is written
            // when no legacy key is present. writer holds the destination copies and writer2 holds
            // the source removals.
            SharedPreferences.Editor writer = null;
            SharedPreferences.Editor writer2 = null;

            for (String key : legacyKeys)
            {
                if (sourcePreferences.contains(key))
                {
                    if (writer == null)
                    {
                        writer2 = sourcePreferences.edit();
                        writer = destinationPreferences.edit();
                    }
                    // Values are read with getString, so each legacy key is expected to hold a
                    // string.
                    writer.putString(key, sourcePreferences.getString(key, null));
                    writer2.remove(key);
                }
            }

            if (writer != null)
            {
                Assert.check(writer2 != null);

                // The destination copies are applied before the source removals.
                writer.apply();
                writer2.apply();
            }
        }

        public boolean hasLegacyKeys()
        {
            return sourcePreferences.contains(legacyKeys[0]);
        }
    }
}
