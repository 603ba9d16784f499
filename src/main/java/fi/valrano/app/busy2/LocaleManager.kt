/*
 * Loads the locale catalog from a raw JSON resource and remembers a user-chosen locale in the
 * "language" preferences under "currentLocale". It also turns the active choice into a context
 * with that locale applied. Instances come from getInstance, which keeps one manager behind a weak
 * reference and hands it the newest context. Construction reads the stored choice and drops it if
 * the catalog lacks it. The catalog is held only weakly too, so localeMap may reparse the resource
 * after garbage collection, and wrapContext reads the selectedLocale that setLocale and
 * resetLocale change in memory alongside the preference.
 */
package fi.valrano.app.busy2

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fi.valrano.app.R
import fi.valrano.app.model.LocalizedTitle
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.IoUtils
import fi.valrano.app.util2.LocaleUtils
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.toUnmodifiableMap
import fi.valrano.app.util2.truncateForLog
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

class LocaleManager private constructor(private var context: Context) {
	private var cachedLocales: WeakReference<Map<String, ApplicationLocale>>? = null
	private var selectedLocale: LocaleParameters? = null

	/**
	 * Falls back to the application default whenever the user has made no valid selection.
	 */
	val activeLocaleCode: String
		get() = this.selectedLocaleCode ?: this.applicationLocaleCode

	/**
	 * Throws NullPointerException when the active code has no catalog entry, for instance an
	 * application default that init only reported through Assert.
	 */
	val locale: ApplicationLocale
		get() = localeMap[activeLocaleCode]!!

	private val preferences: SharedPreferences
		get() = this.context.getSharedPreferences("language", Context.MODE_PRIVATE)

	/**
	 * @return Nonlocalized locale selected explicitly by user.
	 */
	val selectedLocaleCode: String?
		get() = if (selectedLocale != null) selectedLocale!!.localeName else null

	val localeMap: Map<String, ApplicationLocale>
		get() {
			val map: Map<String, ApplicationLocale>? = this.cachedLocales?.get()
			// A cleared or never-set reference yields null and triggers a fresh parse of
			// R.raw.locales.
			return map?: run {

				val gson = Gson()
				val `is` = this.context.resources.openRawResource(R.raw.locales)
				// The finally block closes the stream even when Gson fails to parse it.
				val catalog: Map<String, LocalizedTitle> = try {
					val type = object : TypeToken<Map<String, LocalizedTitle>>() {

					}.type
					gson.fromJson<Map<String, LocalizedTitle>>(InputStreamReader(`is`), type)
				} finally {
					IoUtils.close(`is`)
				}
				// LinkedHashMap keeps entries in the order the parsed catalog iterates them, and
				// getSelectableLocales preserves that order.
				val result: MutableMap<String, ApplicationLocale> = LinkedHashMap(catalog.size)
				for ((key, lt) in catalog) {
					// Entries flagged excludeInReleaseBuild stay in the map but become
					// non-selectable, so setLocale rejects them while the locale getter and the
					// stored-choice check in init still accept them.
					result[key] = ApplicationLocale(
						localeCode = key,
						commonTitle = lt.commonTitle,
						nativeTitle = lt.nativeTitle,
						selectable = !lt.excludeInReleaseBuild,
					)
				}
				val unmodifiableCopy = result.toUnmodifiableMap()
				if (logger.isTraceEnabled) logger.logMessage(LogLevel.TRACE, "Loaded " + unmodifiableCopy.size + " locales")
				// Only a weak reference is kept, so the map survives just as long as some caller
				// still holds the returned copy.
				this.cachedLocales = WeakReference(unmodifiableCopy)
				unmodifiableCopy
			}
		}

	val applicationLocaleCode: String
		/**
		 * @return Nonlocalized default locale declared in the application.
		 */
		get() {
			val result = this.context.getString(R.string.applicationLocale)
			// The value must be non-empty and contain an underscore: "fi_FI" passes, while "fi"
			// throws IllegalArgumentException.
			if (result.isEmpty() || result.indexOf('_') < 0)
				throw IllegalArgumentException("Invalid application locale in strings: " + truncateForLog(result))
			return result
		}

	init {
		val storedLocale = preferences.getString("currentLocale", null)
		val map: Map<String, ApplicationLocale> = this.localeMap
		var lp = LocaleParameters.parse(storedLocale)
		// A stored code missing from the catalog is discarded in memory only; the preference entry
		// itself is left in place.
		if (lp != null && !map.containsKey(lp.localeName)) {
			if (logger.isDebugEnabled) logger.logMessage(LogLevel.DEBUG, "Reset locale from ${lp.localeName}.")
			lp = null
		}
		this.selectedLocale = lp

		// Verify locale integrity.
		val applicationLocale = this.applicationLocaleCode
		// A missing application default is reported, not thrown, so construction succeeds and the
		// problem surfaces later in the locale getter.
		if (!map.containsKey(applicationLocale)) {
			Assert.report("Application locale " + truncateForLog(applicationLocale) + " is not declared in database.")
		}
	}

	/**
	 * @return true if found, false if no such entry
	 */
	fun resetLocale(): Boolean {
		val prefs = preferences
		// selectedLocale is cleared only when a stored entry existed; otherwise nothing changes
		// and false is returned.
		if (prefs.contains("currentLocale")) {
			logger.debug("Locale reset.")
			prefs.edit().remove("currentLocale").apply()
			this.selectedLocale = null
			return true
		}
		return false
	}

	/**
	 * Common method to set user-selected locale to preferences.
	 * @param locale Nonlocalized locale identifier in the form language_REGION
	 * @return true if preferences were changed, false otherwise
	 */
	fun setLocale(locale: String): Boolean {
		val availableLocales = getSelectableLocales()
		// Only selectable codes are accepted; any other code throws IllegalArgumentException from
		// require.
		require(availableLocales.containsKey(locale)) { "Unknown locale " + truncateForLog(locale) }
		// The in-memory selection changes before the preference comparison, so it takes effect
		// even when the method returns false.
		this.selectedLocale = checkNotNull(LocaleParameters.parse(locale))

		val prefs = preferences
		// The write is skipped when the stored string already equals the new code, which is what
		// makes the return value report a change.
		if (locale != prefs.getString("currentLocale", null)) {
			if (logger.isDebugEnabled) logger.logMessage(LogLevel.DEBUG, "Updating locale to preferences: $locale")
			prefs.edit().putString("currentLocale", locale).apply()
			return true
		}
		return false // No changes.
	}

	fun getSelectableLocales(): Map<String, ApplicationLocale> {
		val localeMap = this.localeMap
		// A fresh map is built on every call, filtering the catalog while keeping its order.
		val result: MutableMap<String, ApplicationLocale> = LinkedHashMap()
		for (entry in localeMap) {
			if (entry.value.selectable) {
				result[entry.key] = entry.value
			}
		}
		return result
	}

	companion object Factory {

		private val logger: AppLogger = AppLogger.createLoggerForKClass(LocaleManager::class)
		private var instanceRef: WeakReference<LocaleManager>? = null

		@JvmStatic
		fun getInstance(applicationContext: Context): LocaleManager {
			// Locking on the Factory class makes the check-then-create sequence atomic across
			// threads.
			synchronized(Factory::class.java) {
				var result: LocaleManager? = null
				if (instanceRef != null) {
					// Returns null if weak pointer has expired.
					result = instanceRef!!.get()
					// A surviving instance is reused but switched to the newest context, so its
					// later preference and resource reads go through that context.
					if (result != null) result.context = applicationContext
				}
				if (result == null) {
					result = LocaleManager(applicationContext)
					instanceRef = WeakReference(result)
				}
				return result
			}
		}

		@JvmStatic
		fun wrapContext(applicationContext: Context): Context {
			val manager: LocaleManager = getInstance(applicationContext)
			val localeParams = manager.selectedLocale
			// With no user selection the default-locale branch runs, whatever
			// applicationLocaleCode holds.
			return if (localeParams != null) {
				if (logger.isTraceEnabled)
					logger.logMessage(LogLevel.TRACE, "Patching context with locale $localeParams.")
				LocaleUtils.applyLocale(applicationContext, localeParams.language, localeParams.region)
			} else {
				logger.trace("Returning context with default locale.")
				LocaleUtils.applyDefaultLocale(applicationContext)
			}
		}
	}

}
