/*
 * Shows the group, name and license of the library passed in the transition arguments. onStart
 * fills the name fields, shows a placeholder, then loads the license string in a main-thread
 * coroutine. A string short enough to be a known License URL is swapped for that license's bundled
 * text, and anything else is shown as it is. onStop cancels the scope, so a load that is still
 * running cannot write to the view model after the controller stops.
 */
package fi.valrano.app.license

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.catalog.LibraryProvider
import fi.valrano.app.coupon.ViewModelBaseController
import fi.valrano.app.ui.navigation.LicenseViewRequest
import fi.valrano.app.ui.viewmodel.settings.LicenseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LicenseController : ViewModelBaseController<LicenseViewModel, LicenseViewRequest>(LicenseViewModel::class.java) {

    override fun createViewModel(): LicenseViewModel {
        return LicenseViewModel()
    }

    override fun createTransition(bundle: BundleReader): LicenseViewRequest {
        return LicenseViewRequest(bundle)
    }

    override fun onStart() {
        super.onStart()
        // The arguments must be a LibraryProvider; any other type throws ClassCastException here.
        val library = transition.arguments as LibraryProvider

        viewModel.libraryGroup.set(library.identifier.libGroup)
        viewModel.libraryName.set(library.identifier.libName)

        // The placeholder stays visible until the coroutine sets the real text.
        viewModel.libraryText.set("…")
        // A new scope is created on each start and kept in loadJob so that onStop can cancel it.
        loadJob = MainScope().apply {
            launch {
                // Potentially slow execution
                val licenseName = library.load(context) as String

                // If the licenseName is very long, then we don't need to fetch anything extra
                if (licenseName.length > License.maxUrlLength) {
                    viewModel.libraryText.set(licenseName)
                } else {
                    // Otherwise treat the licenseName as a known license URL and try to load its text for the body
                    if (!loadLicenseText(licenseName, library.getDescription())) {
                        // The raw string is shown whenever no bundled license text matched it.
                        viewModel.libraryText.set(licenseName)
                    }
                }
            }
        }
    }

    private var loadJob: CoroutineScope? = null

    override fun onStop() {
        loadJob?.cancel()
        loadJob = null
        super.onStop()
    }

    /**
     * @return true if more text was loaded, false if nothing was loaded
     */
    private suspend fun loadLicenseText(licenseName: String, libraryDescription: String): Boolean {
        // Only an exact URL match counts; an unknown URL, or a resource id of 0, returns false.
        val license = License.values().firstOrNull { it.url == licenseName }
        if (license == null || license.rawResId == 0) return false

        val licenseText = readLicenseText(context, license.rawResId)
        val hasDescription = libraryDescription.isNotEmpty()
        // Licenses that require attribution omit the URL and separator heading, and a non-empty
        // description is always placed on top.
        val whichText = when {
            (hasDescription) and (license.attributionRequired) -> "$libraryDescription\n\n$licenseText"
            (hasDescription) -> "${libraryDescription}\n$licenseName\n---\n\n$licenseText"
            (license.attributionRequired) -> licenseText
            else -> "$licenseName\n---\n\n$licenseText"
        }
        viewModel.libraryText.set(whichText)
        return true
    }
}
