/*
 * Activity-result contract that launches the CanHub cropper as an image picker and returns the
 * picked image's original Uri. It always offers the gallery, and the camera as well when the
 * Boolean input is true. createCropIntent remembers the context, and parseResult returns a Uri
 * only when a context is remembered, clearing it either way. Each result therefore has to follow
 * its own launch.
 */
package fi.valrano.app.util2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions

class ImageCropContract(
    private val labelResId: Int,
) : ActivityResultContract<Boolean, Uri?>() {
    /**
     * Set on launch and cleared when a result is parsed, it marks that a launch is waiting for its
     * result.
     */
    private var context: Context? = null

    override fun createIntent(context: Context, input: Boolean): Intent =
        createCropIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_CANCELED) {
            context = null
            null
        } else {
            context?.let {
                context = null
                // The Uri comes from the cropper's own result parser, so its result format stays
                // inside that library.
                CropImageContract().parseResult(resultCode, intent).originalUri
            }
        }

    fun createCropIntent(context: Context, isCamera: Boolean): Intent {
        this.context = context

        // The cropper's activity only picks here (skipEditing): gallery always, camera on request.
        return CropImageContract().createIntent(context, CropImageContractOptions(null, CropImageOptions(
            imageSourceIncludeGallery = true,
            imageSourceIncludeCamera = isCamera,
            activityTitle = context.getString(labelResId),
            skipEditing = true,
        )))
    }
}
