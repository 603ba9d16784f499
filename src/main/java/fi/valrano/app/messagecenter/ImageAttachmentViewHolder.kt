/*
 * Shows one image attachment in the message list. create inflates the layout and fixes the image
 * view's width to imageSize; bind attaches a view model and starts a load through
 * imageLoaderProvider; recycle undoes both. Sizes measured during a load are stored in
 * sharedImageSizes, keyed by URI, and copied into the view model before the next load of that URI.
 * loadListener hides the image view when a load fails and shows it again when a resource arrives.
 */
package fi.valrano.app.messagecenter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import fi.valrano.app.R
import fi.valrano.app.databinding.MessageImageAttachmentBinding
import fi.valrano.app.messages.ImageProperties
import fi.valrano.app.messages.ListItem
import fi.valrano.app.messages.MeasuringResizeTransformation
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel

class ImageAttachmentViewHolder(
    private val binding: MessageImageAttachmentBinding,
    private val imageLoaderProvider: ImageLoaderProvider,
    private val imageSize: Int,
    private val clickListener: (ImageView, ImageProperties) -> Unit
    ) : BaseMessageViewHolder(binding.root) {

    companion object {

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            imageSize: Int,
            imageLoaderProvider: ImageLoaderProvider,
            clickListener: (ImageView, ImageProperties) -> Unit
        ): ImageAttachmentViewHolder {
            val binding = DataBindingUtil.inflate<MessageImageAttachmentBinding>(
                inflater,
                R.layout.view_messagecenter_attachment_image,
                parent,
                false)
            // The width constraint is applied once per created holder, so every item this holder
            // later binds gets the same imageSize width.
            ConstraintSet().apply {
                clone(binding.root)
                constrainWidth(R.id.iv_image, imageSize)
                applyTo(binding.root)
            }

            return ImageAttachmentViewHolder(
                binding,
                imageLoaderProvider,
                imageSize,
                clickListener
            )
        }
    }

    override fun bind(viewModel: ListItem) {
        if (viewModel is MessageImageAttachmentViewModel) {
            val vm : MessageImageAttachmentViewModel = viewModel
            messageId = vm.messageId
            binding.viewModel = vm
            // The click does nothing until originalSize is non-null; loadImage sets it from the
            // size cache or from the transformation callback.
            binding.attachmentImage.setOnClickListener { view: View ->
                vm.originalSize?.let {
                    trackView()
                    clickListener(view as ImageView, ImageProperties(it, vm.uri))
                }
            }
            // Bindings are applied right away, so the view shows this view model before the image
            // request starts.
            binding.executePendingBindings()
            loadImage(vm)
        } else {
            Assert.report("Trying to bind Image with ${viewModel.javaClass.name}")
        }
    }

    override fun recycle() {
        messageId = null
        binding.viewModel = null
        // Removing the listener stops a recycled view from reporting the previous item's image
        // when clicked.
        binding.attachmentImage.setOnClickListener(null)

        imageLoaderProvider.clearImage(binding.attachmentImage)
        binding.attachmentImage.setImageDrawable(null)
    }

    /**
     * Both callbacks return false, so Glide still updates the target as it normally would after
     * failure or success.
     */
    val loadListener = object: RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            if (logger.isErrorEnabled) {
                logger.logMessageWithThrowable(
                    LogLevel.ERROR,
                    "Failed to load image " + (binding.viewModel?.uri?.toString() + ": "),
                    e
                )
            }
            // A failed image collapses the view. onReady makes it visible again, which matters
            // because a hidden holder can be reused for an image that loads.
            binding.attachmentImage.setImageDrawable(null)
            binding.attachmentImage.setVisibility(View.GONE);
            return false
        }

        private fun onReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            binding.attachmentImage.setVisibility(View.VISIBLE);
            if (logger.isTraceEnabled) {
                logger.logMessage(LogLevel.TRACE, "Image dimensions: " + resource?.intrinsicWidth + "x" + resource?.intrinsicHeight)
            }
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return this.onReady(resource, model, target, dataSource, isFirstResource)
        }
    }

    private fun loadImage(x: MessageImageAttachmentViewModel) {
        // A size measured during an earlier load of the same URI is copied in first, so the view
        // model has sizes before this load finishes.
        sharedImageSizes[x.uri]?.let { x.mediaSize = it.resized; x.originalSize = it.original }
        imageLoaderProvider.loadImage(x.uri) {
                val r: RequestBuilder<Drawable> = this
                // optionalTransform applies the measuring resize only to resource types Glide can
                // transform, instead of failing the request for other types.
                r.optionalTransform(
                     MeasuringResizeTransformation(imageSize) {
                            originalWidth, originalHeight, resizedWidth, resizedHeight ->
                                if (logger.isTraceEnabled)
                                    logger.logMessage(LogLevel.TRACE, "Got dimensions for ${x.uri}: ${originalWidth} ${originalHeight}, ${resizedWidth} ${resizedHeight}")
                                val origSize = Size2D(originalWidth, originalHeight)
                                val resizedSize = Size2D(resizedWidth, resizedHeight)
                                // The cache entry keeps both the original and the resized size for
                                // the URI, so later binds can reuse them.
                                sharedImageSizes[x.uri] = SizePair(origSize, resizedSize)
                                x.mediaSize = origSize
                                x.originalSize = resizedSize
                            })
                r.addListener(loadListener)
                r.into(binding.attachmentImage)
        }
    }
}
