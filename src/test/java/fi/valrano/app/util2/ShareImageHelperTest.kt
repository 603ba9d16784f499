/*
 * Checks that sharing a 4×4 ARGB bitmap as PNG yields a send intent whose data is a content URI
 * under the app's file-provider authority, and that the PNG is written, non-empty, to
 * img/shared_image.png in the cache directory. The test body runs inside runBlocking.
 */
package fi.valrano.app.util2

import android.content.Intent
import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShareImageHelperTest {

    @Test
    fun sharesTheSavedImageThroughTheAppsFileProvider() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val result = ShareImageHelper(context, FileProviderAuthority(context)).shareImage(bitmap, ImageFormat.PNG)

        // The cast throws ClassCastException for any other ShareResult, which fails the test
        // before the intent is inspected.
        val intent = (result as ShareImageHelper.ShareResult.Success).intent
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("content://fi.valrano.app.fileprovider/shared_images/shared_image.png", intent.data.toString())
        // assertEquals on the whole flags value means read permission must be the only flag set; a
        // write grant or any extra flag fails the test.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags)
        assertTrue(File(context.cacheDir, "img/shared_image.png").length() > 0)
    }
}
