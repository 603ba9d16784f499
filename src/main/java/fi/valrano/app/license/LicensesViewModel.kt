/*
 * Shows the licenses of third-party libraries by combining a fixed list kept in the controller
 * with the entries LicenseLoader reads from resources. Each onStart launches a coroutine on a new
 * MainScope that loads the metadata, indexes both lists by library identifier, merges them so a
 * fixed entry replaces a loaded one with the same identifier, sorts the result with
 * LicenseComparator and publishes it through licensesLiveData. onStop cancels that scope.
 * openLibrary hands a selected entry to the navigator to open its license view.
 */
package fi.valrano.app.license

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.catalog.LibraryProvider
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.domain.model.LibraryIdentifier
import fi.valrano.app.license.License.APACHE
import fi.valrano.app.license.License.MIT_A
import fi.valrano.app.license.License.OFL
import fi.valrano.app.ui.controller.settings.LibraryLicenseStatic
import fi.valrano.app.ui.navigation.LicenseViewRequest
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Lists the licenses of the third-party libraries and opens the selected one.
 */
class LicensesViewModel(
    navigatorProvider: ScreenProvider
) : BaseController<Transition>() {
    private val navigator: Navigator = navigatorProvider.route
    private val licenses = listOf(
        LibraryLicenseStatic("com.allogy.android", "logback-crashlytics", APACHE),
        LibraryLicenseStatic("com.scottyab", "secure-preferences-lib", APACHE),
        LibraryLicenseStatic("com.squareup.retrofit2", "retrofit", APACHE),
        LibraryLicenseStatic("com.squareup.retrofit2", "converter-gson", APACHE),
        LibraryLicenseStatic("com.squareup.okhttp3", "okhttp", APACHE),
        LibraryLicenseStatic("com.squareup.okhttp3", "okhttp-urlconnection", APACHE),
        LibraryLicenseStatic("com.google.zxing", "core", APACHE),
        LibraryLicenseStatic("com.googlecode.libphonenumber", "libphonenumber", APACHE),
        LibraryLicenseStatic("joda-time", "joda-time", APACHE),
        LibraryLicenseStatic("org.parceler", "parceler", APACHE),
        LibraryLicenseStatic("org.parceler", "parceler-api", APACHE),
        LibraryLicenseStatic("org.slf4j", "slf4j-api", MIT_A),
        LibraryLicenseStatic("font", "Raleway", OFL, "Copyright (c) 2010, Alex Example (alex@fonts.example),\n" +
                "Copyright (c) 2011, Sam Example (www.sam.example|sam@sam.example),\n" +
                "Copyright (c) 2011, Robin Example (www.robin.example|robin@robin.example), with Reserved Font Name Raleway"),
        LibraryLicenseStatic("font", "Pacifico", OFL, "Copyright 2011 The Pacifico Project Authors (https://fonts.example/Pacifico)")
    )

    /**
     * Starts as an empty list and is replaced as a whole once loading finishes; bound views
     * observe this field.
     */
    val licensesLiveData = androidx.databinding.ObservableField(listOf<LibraryProvider>())
    private var scope: CoroutineScope? = null

    /**
     * The transition identifies this screen as LICENSES_MENU for the given bundle.
     */
    override fun createTransition(bundle: BundleReader): Transition {
        return Transition(ScreenName.LICENSES_MENU, bundle)
    }

    override fun onStart() {
        super.onStart()
        // A new scope is made on every start because onStop cancels and drops the previous one.
        scope = MainScope()
        // Runs on the main thread; the loader switches to the IO dispatcher itself, so the result
        // is set on the main thread.
        scope?.launch {
            val context = context
            val dynamicLicenses = LicenseLoader.loadLicenseMetadata(context)
            val dynamicIndexed = indexByIdentifier(dynamicLicenses)
            val staticIndexed = indexByIdentifier(licenses)
            // Argument order matters: the loaded entries are the defaults and the fixed list
            // overrides them, so if both contain okhttp the fixed okhttp entry is kept, while a
            // loaded entry absent from the fixed list stays.
            val overrides = mergeOverrides(dynamicIndexed, staticIndexed)
            // Sorting makes the final order independent of map insertion order.
            val merged = overrides.values.sortedWith(LicenseComparator())

            licensesLiveData.set(merged)
        }
    }

    override fun onStop() {
        // Cancelling stops a load still in progress, so the list is not published after the screen
        // has stopped.
        scope?.cancel()
        scope = null
        super.onStop()
    }

    private fun mergeOverrides(defaults: Map<LibraryIdentifier, LibraryProvider>, overrides: Map<LibraryIdentifier, LibraryProvider>): Map<LibraryIdentifier, LibraryProvider> {
        // Overlapping identifiers are only reported, at debug level; they do not change the merge.
        if (LOG.isDebugEnabled) for (overlap in defaults.keys.intersect(overrides.keys)) {
            if (LOG.isDebugEnabled) LOG.log(LogLevel.DEBUG, "Overriding library $overlap information")
        }
        // Starts from a copy of the defaults so neither input map is modified; putAll then
        // replaces values for shared keys.
        val merged = LinkedHashMap<LibraryIdentifier, LibraryProvider>(defaults)
        merged.putAll(overrides)
        return merged
    }

    private fun indexByIdentifier(libraries: List<LibraryProvider>): Map<LibraryIdentifier, LibraryProvider> {
        val indexed = LinkedHashMap<LibraryIdentifier, LibraryProvider>()
        val debug = LOG.isDebugEnabled
        for (library in libraries) {
            // With repeated identifiers the later entry replaces the earlier one; the duplicate is
            // only logged when debug logging is on.
            if (debug && indexed.contains(library.identifier)) {
                if (LOG.isDebugEnabled) LOG.log(LogLevel.DEBUG, "Duplicate library entry ${library.identifier}")
            }
            indexed[library.identifier] = library
        }
        return indexed
    }

    /**
     * Opens the license view of the given library.
     */
    fun openLibrary(library: LibraryProvider) {
        // Navigation receives the library itself, so the license view works from whichever entry,
        // fixed or loaded, won the merge.
        navigator.navigate(LicenseViewRequest(library))
    }
}
