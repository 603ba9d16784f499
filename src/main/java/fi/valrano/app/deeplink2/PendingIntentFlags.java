package fi.valrano.app.deeplink2;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Adds FLAG_IMMUTABLE for newer androids if required.
 */
public final class PendingIntentFlags {

    /**
     * Shared instance; the method itself is static.
     */
    public static final PendingIntentFlags INSTANCE = new PendingIntentFlags();

    /**
     * Adds FLAG_IMMUTABLE to the flags if the SDK supports it.
     * @param flags Original flags to be used with PendingIntent.getXXX(), e.g. PendingIntent.getActivity(...)
     * @return Adapted flags.
     */
    public static final int withImmutableFlag(int flags) {
        // FLAG_IMMUTABLE is added only on API 23 (M) and above; older versions get the flags
        // unchanged.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }

}
