/*
 * Turns text into a QR code bitmap with black modules on a transparent background. createQrBitmap
 * encodes the text at low error correction, derives a whole-pixel module size from the requested
 * size and quiet zone, and then renders; createQrBitmapAsync runs the same work on the Default
 * dispatcher. Rendering first paints the modules into a scaled BitMatrix, then copies it into an
 * ARGB pixel array padded by the quiet zone. Exceptions raised while encoding or rendering are
 * logged and yield null instead of propagating.
 */
package fi.valrano.app.util2

import android.graphics.Bitmap
import android.text.TextUtils
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QrCodes {

    private val logger: AppLogger = AppLogger.createLoggerForKClass(QrCodes::class)

    @JvmStatic
    fun createQrBitmap(text: String?, size: Int, quietZone: Int): Bitmap? {
        // Null and empty text both return null here, before encodeText would throw on them.
        if (TextUtils.isEmpty(text)) {
            return null
        }
        Assert.check(size > 0)
        var bitmap: Bitmap? = null
        try {
            val matrix = encodeText(text)
            // Integer division truncates, so the output can be smaller than size. A 21-module code
            // with quietZone 4 and size 300 gives 300 / 29 = 10, which produces a 290-pixel
            // square. A size below the padded module count gives moduleSize 0.
            val moduleSize = size / (matrix.height + 2 * quietZone)
            bitmap = renderBitmap(matrix, moduleSize, quietZone)
        } catch (e: Exception) {
            logger.error("Failed to create QR image from text due to underlying exception", e)
        }
        return bitmap
    }

    suspend fun createQrBitmapAsync(text: String?, size: Int, quietZone: Int): Bitmap? {
        return withContext(Dispatchers.Default) { createQrBitmap(text, size, quietZone) }
    }

    private fun encodeText(contents: String?): ByteMatrix {
        if (contents != null && contents.isNotEmpty()) {
            val code = Encoder.encode(
                contents,
                ErrorCorrectionLevel.L,
                null
            )
            val matrix: ByteMatrix = code.matrix
            if (logger.isTraceEnabled()) {
                logger.log(LogLevel.TRACE, "Created code of size " + matrix.width + "x" + matrix.height)
            }
            return matrix
        }
        throw IllegalArgumentException("Found empty contents")
    }

    private fun renderBitmap(
        matrix: ByteMatrix,
        moduleSize: Int,
        quietZone: Int
    ): Bitmap {

        val matrixWidth: Int = matrix.width
        val matrixHeight: Int = matrix.height

        val qrCodeWidth = matrixWidth * moduleSize
        val qrCodeHeight = matrixHeight * moduleSize

        // The quiet zone is counted in modules, so its pixel width grows with moduleSize.
        val quietArea = moduleSize * quietZone
        val outputWidth = qrCodeWidth + 2 * quietArea
        val outputHeight = qrCodeHeight + 2 * quietArea

        if (logger.isTraceEnabled()) {
            logger.log(
                LogLevel.TRACE,
                "Generating bitmap of size " + outputWidth + "x" + outputHeight +
                        " with quietArea $quietArea for a matrix of size ${matrixWidth}x$matrixHeight"
            )
        }

        val qrTempBitmap =
            BitMatrix(qrCodeWidth, qrCodeHeight)
        // Each matrix cell equal to 1 becomes a moduleSize by moduleSize square; any other value
        // leaves that region unset.
        var inputY = 0
        var outputY = 0
        while (inputY < matrixHeight) {
            var inputX = 0
            var outputX = 0
            while (inputX < matrixWidth) {
                if (matrix.get(inputX, inputY).toInt() == 1) {
                    qrTempBitmap.setRegion(outputX, outputY, moduleSize, moduleSize)
                }
                inputX++
                outputX += moduleSize
            }
            inputY++
            outputY += moduleSize
        }

        val pixels = IntArray(outputWidth * outputHeight)
        for (y in 0 until outputHeight) {
            val offset = y * outputHeight
            for (x in 0 until outputWidth) {
                var color = 0 // transparent
                // Pixels outside the central code square stay transparent, which leaves the quiet
                // zone as empty padding.
                if ((x >= quietArea) && (x < outputWidth - quietArea)) {
                    if ((y >= quietArea) && (y < outputHeight - quietArea)) {
                        val bitX = x - quietArea
                        val bitY = y - quietArea
                        Assert.check(
                            bitX < qrTempBitmap.width
                                    && bitY < qrTempBitmap.height
                        )
                        val bitSet = qrTempBitmap.get(bitX, bitY)
                        color = if (bitSet) {
                            // Set bits become opaque black, while clear bits stay fully
                            // transparent rather than white.
                            0xFF000000.toInt()
                        } else {
                            0x00000000
                        }
                    }
                }
                pixels[offset + x] = color
            }
        }

        val qrCodeBitmap = Bitmap
            .createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
        // A stride of outputWidth matches the row-major layout in which the pixels were filled.
        qrCodeBitmap
            .setPixels(pixels, 0, outputWidth, 0, 0, outputWidth, outputHeight)
        return qrCodeBitmap
    }
}
