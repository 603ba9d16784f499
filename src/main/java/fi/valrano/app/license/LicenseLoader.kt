/*
 * Reads third-party license data from two raw resources on the IO dispatcher. loadLicenseMetadata
 * parses the metadata resource line by line into LibraryLicenseMetadata entries, each giving a
 * byte offset (timestamp), a byte length (version), an optional id and a name. loadLicenseText
 * takes one such entry and decodes that byte range of the license text resource as UTF-8, so the
 * text resource is only useful together with metadata describing it.
 */
package fi.valrano.app.license

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.ui.controller.settings.LibraryLicenseMetadata
import fi.valrano.app.util2.IoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.regex.Pattern

object LicenseLoader {

    // Matches the lines of the license metadata file.
    private val metadataPattern = Pattern.compile("^(\\d+):(\\d+) (?:([^:]+):)?(.+)$")

    suspend fun loadLicenseText(context: Context, metadata: LibraryLicenseMetadata): String {
        return readLicenseText(context, metadata)
    }

    suspend fun loadLicenseMetadata(context: Context): List<LibraryLicenseMetadata> {
        return readLicenseMetadata(context)
    }

    private suspend fun readLicenseText(context: Context, metadata: LibraryLicenseMetadata): String = withContext(Dispatchers.IO) {
        // The buffer holds at most version bytes, the length recorded for this entry.
        val buffer = ByteArray(metadata.version)
        val stream: InputStream = try {
            context.resources.openRawResource(R.raw.third_party_licenses)
        } catch (ignored: Error) {
            return@withContext ""
        }
        stream.skip(metadata.timestamp)
        // A single read can return fewer bytes than requested, so only the first read bytes are
        // decoded below.
        val read = stream.read(buffer, 0, metadata.version)
        IoUtils.closeQuietly(stream)
        if (read <= 0) return@withContext ""

        Charsets.UTF_8.decode(ByteBuffer.wrap(buffer, 0, read)).toString()
    }

    private suspend fun readLicenseMetadata(context: Context): List<LibraryLicenseMetadata> = withContext(Dispatchers.IO) {
        val stream: InputStream = try {
            context.resources.openRawResource(R.raw.third_party_license_metadata)
        } catch (ignored: Error) {
            return@withContext emptyList()
        }

        val licenses = ArrayList<LibraryLicenseMetadata>()
        stream.bufferedReader().use { inStream ->
            for (line in inStream.lineSequence()) {
                // On cancellation the whole result is dropped and an empty list returned, not the
                // entries parsed so far.
                if (!isActive) return@withContext emptyList()

                val matcher = metadataPattern.matcher(line)
                // Lines that do not match the pattern are skipped silently.
                if (!matcher.matches()) continue

                // For example "120:45 foo:Bar" gives id "foo", name "Bar", timestamp 120 and
                // version 45; "0:30 Bar" has no id part and gives id "".
                val id = matcher.group(3) ?: ""
                val name = matcher.group(4) ?: ""
                val timestamp = matcher.group(1)?.toLong() ?: 0L
                val version = matcher.group(2)?.toInt() ?: 0

                licenses.add(LibraryLicenseMetadata(id, name, timestamp, version))
            }
        }
        licenses
    }
}
