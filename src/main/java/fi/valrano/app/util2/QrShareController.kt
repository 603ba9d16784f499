/*
 * Turns a code string into a shareable image inside one coroutine: it builds a QR bitmap, asks the
 * callback for a view around it, renders and scales that view off the calling dispatcher, then
 * hands the result to ShareImageHelper and reports either a share intent or an error through the
 * callback.
 */
package fi.valrano.app.util2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.view.View
import androidx.annotation.UiThread
import fi.valrano.app.compat.toBitmap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QrShareController(
    private val shareImageHelper: ShareImageHelper
) {
    private val LOG = AppLogger.createLoggerForKClass(QrShareController::class)

    interface ShareCallback {
        fun createShareView(bitmap: Bitmap): View?
        fun onShareIntent(shareIntent: Intent)
        @UiThread
        fun onError(error: Throwable? = null)
    }

    fun shareQrCode(
        coroutineScope: CoroutineScope,
        code: String,
        qrCodeSize: Int,
        qrBorderSize: Int,
        scaledViewSize: Point,
        callback: ShareCallback
    ) {
        coroutineScope.launch {
            try {
                val qrBitmap =
                    QrCodes.createQrBitmapAsync(code, qrCodeSize, qrBorderSize)
                // A null bitmap calls onError without a cause, while a null view from
                // createShareView ends the coroutine with no callback at all.
                val shareView =
                    if (qrBitmap != null)
                        callback.createShareView(qrBitmap)
                    else {
                        callback.onError()
                        null
                    } ?: return@launch
                // Rendering and scaling run on Dispatchers.Default, and the bitmap is stretched to
                // exactly the size given by scaledViewSize.
                val scaledBitmap = withContext(Dispatchers.Default) {
                    Bitmap.createScaledBitmap(
                        shareView.toBitmap(),
                        scaledViewSize.x,
                        scaledViewSize.y,
                        true
                    )
                }
                when (val result = shareImageHelper.shareImage(scaledBitmap, ImageFormat.PNG)) {
                    is ShareImageHelper.ShareResult.Error -> callback.onError(result.throwable)
                    is ShareImageHelper.ShareResult.Success -> callback.onShareIntent(result.intent)
                }
            } catch (ex: CancellationException) {
                // Cancellation is logged and swallowed here, and other exceptions are not caught.
                LOG.warn("share QR code was cancelled", ex)
            }
        }
    }
}
