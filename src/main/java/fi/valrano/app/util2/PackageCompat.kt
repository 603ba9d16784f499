package fi.valrano.app.util2

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

// Provide compatibility extension methods to deal with deprecation of PackageManager method variants.


/**
 * Extension method to provide a compatibility API to get package information for different Android
 * SDK versions.
 *
 * @param packageName The name of the package to get info for.
 * @param packageInfoFlags Flags modifying the data returned.
 *
 * @return A PackageInfo object containing information about the package.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun PackageManager.getPackageInfoCompat(packageName: String, packageInfoFlags: Int): PackageInfo {
    // API 33 added the PackageInfoFlags overload, so the int flags are widened to Long for it. An
    // unknown package throws NameNotFoundException.
    return if (Build.VERSION.SDK_INT >= 33) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(packageInfoFlags.toLong()))
    } else {
        getPackageInfo(packageName, packageInfoFlags)
    }
}

/**
 * Extension method for accessing the appropriate variant of queryIntentActivities.
 *
 * @param intent The Intent to use for matching components.
 * @param resolveInfoFlags Flags modifying the data returned.
 * @return A List of ResolveInfo objects containing one entry for each matching Activity,
 * ordered from best to worst.
 */
fun PackageManager.queryIntentActivitiesCompat(intent: Intent, resolveInfoFlags: Int): MutableList<ResolveInfo> {
    // From API 33 the flags go through ResolveInfoFlags. Older versions use the int overload.
    return if (Build.VERSION.SDK_INT >= 33) {
        queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(resolveInfoFlags.toLong()))
    } else {
        queryIntentActivities(intent, resolveInfoFlags)
    }
}
