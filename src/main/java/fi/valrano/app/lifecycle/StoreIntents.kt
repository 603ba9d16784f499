/*
 * Builds a view intent for an app's Google Play page, preferring the store app and falling back to
 * web URLs. buildOwnAppIntent feeds the current package into buildPlayStoreIntent. That method
 * checks each candidate against the PackageManager and returns the first that resolves, or null.
 */
package fi.valrano.app.lifecycle

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import fi.valrano.app.util2.queryIntentActivitiesCompat

object StoreIntents {
    @JvmField
    val playStoreUrls = arrayOf<String>(
            "https://play.google.com/store/apps/details?id=%s",
            "http://play.google.com/store/apps/details?id=%s")

    @JvmStatic
    fun buildPlayStoreIntent(packageManager: PackageManager, packageId: String): Intent? {
        val uri = "market://details?id=" + packageId
        val marketIntent = createViewIntent(uri)
        // "com.android.vending" is the package of the Google Play Store app
        if (hasPackageActivity(packageManager, marketIntent, "com.android.vending")) {
            return marketIntent
        }
        // https is tried before http. Here any resolving activity, such as a browser, is enough.
        val intents: List<Intent> = playStoreUrls.asList().map { String.format(it, packageId) }.map { createViewIntent(it) }
        for (intent: Intent in intents) {
            if (hasActivity(packageManager, intent)) {
                return intent
            }
        }
        return null
    }

    @JvmStatic
    fun buildOwnAppIntent(context: Context): Intent? {
        val packageId = context.packageName
        val packageManager: PackageManager = context.packageManager
        return buildPlayStoreIntent(packageManager, packageId)
    }

    fun hasActivity(manager: PackageManager, intent: Intent): Boolean {
        val activities: List<ResolveInfo> = manager.queryIntentActivitiesCompat(intent, 0)
        return activities.isNotEmpty()
    }

    fun hasPackageActivity(manager: PackageManager, intent: Intent, packageName: String): Boolean {
        val activities: List<ResolveInfo> = manager.queryIntentActivitiesCompat(intent, 0)
        // True if at least one resolved activity belongs to packageName; an empty query gives
        // false.
        return activities.any { activityInfo: ResolveInfo -> activityInfo.activityInfo.applicationInfo.packageName == packageName }
    }

    fun createViewIntent(uri: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    }

}
