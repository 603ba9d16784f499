/*
 * Checks how third-party library licences are listed. loadLicenseMetadata reads the library list,
 * and each entry's load returns its own licence text, which is compared with readLicenseText on
 * the matching raw resource. LicenseComparator orders a mixed list of metadata-based and static
 * entries, and an identifier prints as group, colon, name.
 */
package fi.valrano.app.license

import android.content.Context
import org.robolectric.RuntimeEnvironment
import fi.valrano.app.R
import fi.valrano.app.ui.controller.settings.LibraryLicenseMetadata
import fi.valrano.app.ui.controller.settings.LibraryLicenseStatic
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LicenseListTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun metadataListsEachLibraryAndLoadsItsOwnSliceOfTheLicenceTexts() = runBlocking {
        val libraries = LicenseLoader.loadLicenseMetadata(context)

        assertTrue(libraries.any { it.identifier.toString() == "com.google.code.gson:gson" })
        // The two libraries are expected under different licences, so their loads must return
        // different texts.
        val apache = libraries.first { it.identifier.libName == "gson" }
        val mit = libraries.first { it.identifier.libName == "aes-crypto" }
        assertEquals(readLicenseText(context, R.raw.apache_2_0_license), apache.load(context))
        assertEquals(readLicenseText(context, R.raw.mit_license), mit.load(context))
        assertTrue((mit.load(context) as String).startsWith("Permission is hereby granted"))
        assertTrue(readLicenseText(context, License.OFL.rawResId).startsWith("SIL OPEN FONT LICENSE"))
    }

    @Test
    fun librariesSortByGroupThenNameIgnoringCaseWithUngroupedLast() {
        // Groups compare ignoring case, so "Org.B" and "org.b" tie and the names decide the order.
        // An empty group sorts after every named one.
        val sorted = listOf(
            LibraryLicenseMetadata("", "alpha", 0, 0),
            LibraryLicenseMetadata("org.b", "zeta", 0, 0),
            LibraryLicenseStatic("Org.B", "Beta", License.MIT_A),
            LibraryLicenseMetadata("com.a", "x", 0, 0),
            LibraryLicenseMetadata("", "Aardvark", 0, 0),
        ).sortedWith(LicenseComparator()).map { it.identifier.toString() }

        // Beta before zeta and Aardvark before alpha show that names are compared ignoring case as
        // well.
        assertEquals(listOf("com.a:x", "Org.B:Beta", "org.b:zeta", ":Aardvark", ":alpha"), sorted)
    }
}
