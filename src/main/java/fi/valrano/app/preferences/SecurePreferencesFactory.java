/*
 * Opens the app's encrypted preferences store and brings its layout and key up to date.
 * openPreferences drives the sequence: it reads the structure version from the default preferences
 * and moves legacy keys. It then derives credentials from the device id and opens the encrypted
 * store through openSecureStore, which may re-key an older store with migrateToSecureStore.
 * Finally it runs the structure migration, records the new version and flushes the
 * default-preferences writes. The outcome is kept in the static fields keyChanged and
 * lastMigration, which reportMigration sends to an analytics sink and then clears, so reporting
 * only has content after openPreferences has run.
 */
package fi.valrano.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.tozny.crypto.android.AesCbcWithIntegrity;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.busy2.DeviceIdStore;
import fi.valrano.app.util2.AppLogger;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.DeviceIdHelper;
import fi.valrano.app.util2.EncryptedPreferences;
import fi.valrano.app.util2.SharedPrefs;

import java.security.GeneralSecurityException;
import java.util.Locale;

import org.slf4j.Logger;

public abstract class SecurePreferencesFactory
{
    public static final Logger logger = AppLogger.getLogger(SecurePreferencesFactory.class);

    /**
     * Three states: null when no re-keying was attempted, true when an old store was re-keyed, and
     * false when the old passphrase was missing and the store was cleared.
     */
    public static Boolean keyChanged = null;
    /**
     * Set only when openPreferences changed the version or failed to reach version 1;
     * reportMigration clears it.
     */
    public static MigrationResult lastMigration = null;


    /**
     * The passphrase is the padded device id, and the key is derived from it with 1000 iterations.
     * Security exceptions are rethrown unchecked, so callers see a RuntimeException.
     */
    public static SecureStoreCredentials createCredentials(Context ctx)
    {
        final String deviceId;


        deviceId = DeviceIdHelper.getDeviceId(ctx);


        String password;
        AesCbcWithIntegrity.SecretKeys key;

        try
        {
            password = DeviceIdHelper.padBase64(deviceId);
            key = AesCbcWithIntegrity.generateKeyFromPassword("ExamplePWForSecurePrefs", password, 1000);
        }
        catch (GeneralSecurityException e)
        {
            throw new RuntimeException(e);
        }
        catch (SecurityException e)
        {
            throw new RuntimeException(e);
        }

        return new SecureStoreCredentials(password, key);
    }

    public static SharedPreferences getDefaultPreferences(Context ctx)
    {
        String packageName = ctx.getPackageName();
        // This is the same file name the platform uses for an app's default preferences.
        String filename = packageName + "_preferences";

        return ctx.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    public static SharedPrefs migrateToSecureStore(Context ctx, SharedPrefs willBeDefaultPrefs, PreferenceWriter defaultPrefs, SecureStoreCredentials newCredentials)
    {
        logger.info("Migrating storage");

        // The "pcek" entry holds the scrambled passphrase of the key that the existing store was
        // written with.
        final String oldPcek = PcekHelper.getPcek(defaultPrefs.getPreferences());

        // Without that passphrase the old store cannot be read, so its contents are dropped with a
        // synchronous commit, and null tells the caller to keep the store opened with the new key.
        if (oldPcek == null)
        {
            logger.info("Migration failed. Flushing store");

            willBeDefaultPrefs.edit().clear().commit();

            keyChanged = false;
            return null;
        }

        // Reverses the scrambling applied in openSecureStore, then derives the old key the same
        // way createCredentials derives the new one.
        final String pass = StringScrambler.decodeString(StringScrambler.createUtf8Decoder(), oldPcek);
        final AesCbcWithIntegrity.SecretKeys oldCredentialsKey;

        try
        {
            oldCredentialsKey = AesCbcWithIntegrity.generateKeyFromPassword("ExamplePWForSecurePrefs", pass, 1000);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Key generation failed", e);
        }

        // The store is opened with the old key, and wipe is given the new key. This same instance
        // is returned and used from then on.
        EncryptedPreferences secureStore = new EncryptedPreferences(ctx, oldCredentialsKey, "hbPreferences");

        try
        {
            secureStore.wipe(SecureStoreCredentials.getKey(newCredentials), ctx);
        }
        catch (SecurityException e)
        {
            throw new RuntimeException("Key change failed", e);
        }

        keyChanged = true;

        logger.info("Migration succeeded.");

        return secureStore;
    }

    public static SharedPrefs openPreferences(Context ctx)
    {
        SharedPreferences defaultPrefs = getDefaultPreferences(ctx);
        PreferenceWriter defaultPrefsWriter = new PreferenceWriter(defaultPrefs);
        int structureVersion = StructureVersionHelper.getStructureVersion(defaultPrefs);
        int resultVersion = PreferencesMigrations.migrateSecurePrefs(structureVersion, ctx, defaultPrefs, "hbPreferences");
        SecureStoreCredentials credentials = createCredentials(ctx);
        SharedPrefs prefs = openSecureStore(ctx, credentials, defaultPrefsWriter);

        resultVersion = PreferencesMigrations.migrateStructureVersion(resultVersion, prefs, ctx);

        // Version 1 is the final target. For example, a stored 0 goes to 1 in migrateSecurePrefs
        // and stays 1, so 1 is written and the result (0, 1, true) is recorded. A stored 1 records
        // nothing, and any other final value records a failure.
        if (resultVersion == 1)
        {
            if (structureVersion != resultVersion)
            {
                StructureVersionHelper.setStructureVersion(defaultPrefsWriter.getOrCreateEditor(), resultVersion);
                lastMigration = new MigrationResult(structureVersion, resultVersion, true);
            }
        }
        else
        {
            Assert.fail("Migration did not finish!");
            lastMigration = new MigrationResult(structureVersion, resultVersion, false);
        }

        // The pcek and version writes staged through defaultPrefsWriter during this call are
        // passed on by this single flush at the end.
        defaultPrefsWriter.flush();

        return prefs;
    }

    /** Reports any migration related to preferences.
     */
    public static void reportMigration(AnalyticsEventSink tracker)
    {
        // For example, a 0-to-1 migration on a run that re-keyed the store produces "Migrated 0 to
        // 1, key changed".
        if (lastMigration != null)
        {
            String event =
                    String.format(Locale.ENGLISH, "%s %d to %d",
                            MigrationResult.isMigrated(lastMigration) ? "Migrated" : "Failed migration",
                            MigrationResult.getFromVersion(lastMigration),
                            MigrationResult.getToVersion(lastMigration)
                    );

            if (keyChanged != null)
                event = String.format(Locale.ENGLISH, "%s, %s", event, keyChanged ? "key changed" : "storage reset due missing key");

            tracker.trackEvent("Preferences migration", event, null);
        }
        else if (keyChanged != null)
            tracker.trackEvent("Preferences migration",
                    keyChanged
                        ? "Key changed for new device"
                        : "Key corrupted",
                    null);

        // Both fields are reset after every call, so each outcome is reported at most once.
        lastMigration = null;
        keyChanged = null;
    }

    public static SharedPrefs openSecureStore(Context ctx, SecureStoreCredentials credentials, PreferenceWriter defaultPrefs)
    {
        // The store is first opened with the new key. If it has a device id but no stored device
        // id, it is treated as written under an older key and passed to migrateToSecureStore.
        SharedPrefs prefs = new EncryptedPreferences(ctx, SecureStoreCredentials.getKey(credentials), "hbPreferences");
        boolean keyCardMigrated = false;

        if (DeviceIdStore.hasDeviceId(prefs))
        {
            if (!DeviceIdStore.hasStoredDeviceId(prefs))
            {
                SharedPrefs securePreferences = migrateToSecureStore(ctx, prefs, defaultPrefs, credentials);

                if (securePreferences != null)
                {
                    keyCardMigrated = true;
                    prefs = securePreferences;
                }
            }
        }

        // The new passphrase is saved in scrambled form whenever the default preferences have none
        // or the store was just re-keyed, so a later migration can derive this key again. After a
        // re-key the device id entry is also cleared. The write goes through the shared editor,
        // which openPreferences flushes.
        if (!PcekHelper.hasPcek(defaultPrefs.getPreferences()) || keyCardMigrated)
        {
            if (keyCardMigrated)
                DeviceIdStore.clearDeviceId(prefs);

            PcekHelper.setPcek(defaultPrefs.getOrCreateEditor(), StringScrambler.encodeString(SecureStoreCredentials.getPassphrase(credentials)));
        }

        return prefs;
    }

    /**
     * Pairs a passphrase with the key derived from it; the passphrase is kept so it can be stored
     * and the key derived again later.
     */
    public static class SecureStoreCredentials
    {
        public final String passphrase;
        public final AesCbcWithIntegrity.SecretKeys key;


        public SecureStoreCredentials(String passphrase, AesCbcWithIntegrity.SecretKeys key)
        {
            super();

            this.passphrase = passphrase;
            this.key = key;
        }

        public static AesCbcWithIntegrity.SecretKeys getKey(SecureStoreCredentials c)
        {
            return c.key;
        }

        public static String getPassphrase(SecureStoreCredentials c)
        {
            return c.passphrase;
        }
    }

    /**
     * Holds the versions before and after one openPreferences run, and whether version 1 was
     * reached.
     */
    public static class MigrationResult
    {
        public final int fromVersion;
        public final int toVersion;
        public final boolean migrated;

        public MigrationResult(int fromVersion, int toVersion, boolean migrated)
        {
            super();

            this.fromVersion = fromVersion;
            this.toVersion = toVersion;
            this.migrated = migrated;
        }

        public static boolean isMigrated(MigrationResult value) { return value.migrated; }
        public static int getToVersion(MigrationResult value) { return value.toVersion; }
        public static int getFromVersion(MigrationResult value) { return value.fromVersion; }
    }

    public abstract static class StructureVersionHelper
    {
        public static int getStructureVersion(SharedPreferences prefs) { return readStructureVersion(prefs); }
        public static void setStructureVersion(SharedPreferences.Editor prefs, int v) { writeStructureVersion(prefs, v); }

        /**
         * The version is stored in the default preferences under a hashed key name. A missing
         * entry reads as 0, which sends new installs through the version-0 step.
         */
        public static int readStructureVersion(SharedPreferences prefs)
        {
            return prefs.getInt(EncryptedPreferences.hashKey("structureVersion"), 0);
        }

        public static void writeStructureVersion(SharedPreferences.Editor prefs, int structureVersion)
        {
            prefs.putInt(EncryptedPreferences.hashKey("structureVersion"), structureVersion);
        }
    }

    public abstract static class PcekHelper
    {
        public static String getPcek(SharedPreferences prefs) { return readPcek(prefs); }
        public static boolean hasPcek(SharedPreferences prefs) { return containsPcek(prefs); }
        public static void setPcek(SharedPreferences.Editor prefs, String pcek) { writePcek(prefs, pcek); }

        /**
         * Returns null when the entry is absent, and migrateToSecureStore treats that as a lost
         * key.
         */
        public static String readPcek(SharedPreferences prefs)
        {
            return prefs.getString(EncryptedPreferences.hashKey("pcek"), null);
        }

        public static boolean containsPcek(SharedPreferences prefs)
        {
            return prefs.contains(EncryptedPreferences.hashKey("pcek"));
        }

        public static void writePcek(SharedPreferences.Editor editor, String pcek)
        {
            editor.putString(EncryptedPreferences.hashKey("pcek"), pcek);
        }
    }
}
