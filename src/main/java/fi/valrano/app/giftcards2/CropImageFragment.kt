/*
 * Hosts the crop view for a CropImageController. Creating the view subscribes a callback that
 * loads the view model's image URI into the crop view. clear starts an asynchronous JPEG crop and
 * tells the controller a crop is pending, and the completion listener sends the result to the
 * controller's success or failure path. The callback and listener registered in onCreateView are
 * removed in onDestroyView, so neither the view model nor the crop view keeps pointing at a
 * released binding.
 */
package fi.valrano.app.giftcards2

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import com.canhub.cropper.CropImageView
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.databinding.CropImageFragmentBinding
import fi.valrano.app.di.AppComponent
import fi.valrano.app.feature.gift_cards.CropImageViewModel
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.util2.addCallbackAndNotify
import javax.inject.Inject

internal class CropImageFragment : BaseScreenFragment<CropImageController>(),
    Clearable, CropImageView.OnCropImageCompleteListener {

    @Inject
    lateinit var controller: CropImageController

    override fun getController2() = controller

    override fun getTitle(): String = ScreenName.CROP_IMAGE_VIEW.description

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as AppComponent.ComponentProvider).component().injectNotificationScreen(this)
    }

    private var binding: CropImageFragmentBinding? = null
    var viewModelCallback: Observable.OnPropertyChangedCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = CropImageFragmentBinding.inflate(inflater, container, false)
        val callback = CropImageViewModelCallback(binding)
        // Registered on the controller's view model, so a change there while the view exists
        // reloads the crop image.
        controller.viewModel.addCallbackAndNotify(callback)
        binding.cropView.setOnCropImageCompleteListener(this)
        // The fragment itself is passed as the layout's viewModel variable.
        binding.viewModel = this
        viewModelCallback = callback
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModelCallback?.let { controller.viewModel.removeOnPropertyChangedCallback(it) }
        viewModelCallback = null
        // Detached so a crop that finishes on the old view no longer calls back into this
        // fragment.
        binding?.cropView?.setOnCropImageCompleteListener(null)
        binding = null
    }

    // CropImageView.OnCropImageCompleteListener
    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        // A non-null result.uriContent is passed on as success. Otherwise result.error, which may be
        // null, goes to onCropFailed.
        result.uriContent?.let { uri ->
            controller.onCropSucceeded(uri)
        } ?: run {
            controller.onCropFailed(result.error)
        }
    }

    // Clearable
    override fun clear() {
        // Asks for a JPEG at quality 70, resized to fit inside 1440 by 2560 with the aspect ratio
        // kept; the result arrives later in onCropImageComplete.
        binding?.cropView?.let { cropView ->
            cropView.croppedImageAsync(
                Bitmap.CompressFormat.JPEG,
                70,
                1440,
                2560,
                CropImageView.RequestSizeOptions.RESIZE_INSIDE
            )
            // Reached only when a binding exists, so nothing is registered with the controller
            // when no crop was started.
            controller.registerForCrop()
        }
    }

    private class CropImageViewModelCallback(private val binding: CropImageFragmentBinding) :
        Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val viewModel: CropImageViewModel = sender as? CropImageViewModel ?: return
            // Property id 0 means that every property changed
            if (propertyId == 0 || propertyId == 28) {
                binding.cropView.setImageUriAsync(viewModel.imageUri)
            }
        }

    }
}
