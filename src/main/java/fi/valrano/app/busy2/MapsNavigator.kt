/*
 * Builds ACTION_VIEW intents for a destination from a fixed list of URI patterns and returns the
 * first one that an installed activity can handle. hasNavigationApp and findNavigationIntent both
 * go through resolveIntent and walk the patterns in the same order.
 */
package fi.valrano.app.busy2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.core.maps.LatLng
import java.util.Locale

/**
 * Handles launching Google Maps with desired navigation stop coordinates.
 * Adds some inner magic that finds out which link works on user's phone.
 */
class MapsNavigator(private var context: Context) {

	private val logger: AppLogger = AppLogger.createLoggerForObject(this)

	/**
	 * The patterns are tried in order: the navigation scheme first, then the https and http web
	 * forms.
	 */
	private val navigationUris = arrayOf(
		"google.navigation:q=%f,%f",
		"https://maps.google.com/maps?daddr=%f,%f",
		"http://maps.google.com/maps?daddr=%f,%f",
	)

	fun hasNavigationApp(): Boolean {
		// Probe coordinates; only whether some intent resolves matters here.
		val latLng = LatLng(60.0, 20.0)
		for (intentUri in navigationUris) {
			if (resolveIntent(latLng, intentUri) != null) return true
		}
		return false
	}

	fun findNavigationIntent(latLng: LatLng): Intent? {
		for (intentUri in navigationUris) {
			val resolvedIntent = resolveIntent(latLng, intentUri)
			if (resolvedIntent != null) return resolvedIntent
		}
		logger.warn("No Intent matches uris.")
		return null
	}

	private fun resolveIntent(latLng: LatLng, intentUri: String): Intent? {
		// Locale.US fixes the decimal point, and %f prints six decimals, so 60.0, 20.0 becomes
		// "google.navigation:q=60.000000,20.000000".
		val uri = java.lang.String.format(Locale.US, intentUri, latLng.latitude, latLng.longitude)
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
		val packageManager: PackageManager = context.packageManager
		// resolveActivity returns null when no installed activity matches the intent.
		val componentName = intent.resolveActivity(packageManager)
		if (componentName != null) {
			if (logger.isTraceEnabled) logger.logMessage(LogLevel.TRACE, "Resolved Intent for $uri.")
			return intent
		}
		return null
	}
}
