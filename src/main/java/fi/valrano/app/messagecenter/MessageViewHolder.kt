/*
 * Binds a MessageViewModel into a data-bound message row. The body is either HTML, whose link
 * spans are rewired through the analytics tracker and link handler, or plain text, and an optional
 * image loads through the provider. Sizes measured by the resize transformation go into both the
 * view model and the shared cache in BaseMessageViewHolder, so a later bind of the same URL has
 * sizes before its load finishes. create inflates the layout and fixes the image width to
 * imageSize before building the holder.
 */
package fi.valrano.app.messagecenter

import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import fi.valrano.app.R
import fi.valrano.app.databinding.MessageItemBinding
import fi.valrano.app.messages.ImageProperties
import fi.valrano.app.messages.ListItem
import fi.valrano.app.messages.MeasuringResizeTransformation
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.HtmlUtils

class MessageViewHolder(
    private val binding: MessageItemBinding,
    private val imageLoaderProvider: BaseMessageViewHolder.ImageLoaderProvider,
    private val imageSize: Int,
    private val textLinkHandler: (View, String) -> Boolean,
    private val clickListener: (ImageView, ImageProperties) -> Unit,
) : BaseMessageViewHolder(binding.root) {

    /**
     * One listener serves every load made by this holder. Both callbacks return false, so Glide
     * still applies its default handling to the target.
     */
    private val imageRequestListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
        ): Boolean {
            with(logger) {
                if (isErrorEnabled)
                    logMessageWithThrowable(
                        LogLevel.ERROR, "Failed to load image ${binding.viewModel?.image}: ", e
                    )
            }
            // On failure the image is cleared and hidden, so no stale drawable remains in the row.
            binding.image.setImageDrawable(null)
            binding.image.isVisible = false
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            binding.image.isVisible = true
            with(logger) {
                if (isTraceEnabled)
                    logMessage(LogLevel.TRACE, "Image dimensions: ${resource?.intrinsicWidth}x${resource?.intrinsicHeight}")
            }
            return false
        }
    }

    override fun bind(viewModel: ListItem) {
        // Any other ListItem type is reported and ignored, and the previous binding stays in
        // place.
        if (viewModel !is MessageViewModel) {
            Assert.report("Trying to bind Message with ${viewModel::class.java.name}")
            return
        }

        // Set before the handlers below exist, because both link clicks and image clicks call
        // trackView, which reports this id.
        messageId = viewModel.id
        binding.viewModel = viewModel
        val html = viewModel.html
        when {
            html != null && html.isNotEmpty() -> {
                // Each link span is replaced by one that records the view and then defers to
                // textLinkHandler. LinkMovementMethod is needed for the spans to receive clicks.
                binding.body.text = HtmlUtils.replaceLinkSpans(html, 0) { widget, link ->
                    trackView()
                    textLinkHandler(widget, link)
                }
                binding.body.movementMethod = LinkMovementMethod.getInstance()
            }

            else -> {
                val text = viewModel.text
                // Empty text is set as null, so the view shows nothing.
                binding.body.text = if (text?.isNotEmpty() == true) text else null
            }
        }
        // Applies pending data-binding changes immediately, not on the next frame, before the
        // image is bound below.
        binding.executePendingBindings()
        bindImage(viewModel)
    }

    /**
     * The Glide request is cleared before the drawable is dropped, so a late result cannot land in
     * the reused view.
     */
    override fun recycle() {
        messageId = null
        binding.viewModel = null
        binding.image.setOnClickListener(null)
        imageLoaderProvider.clearImage(binding.image)
        binding.image.setImageDrawable(null)
    }

    private fun bindImage(viewModel: MessageViewModel) {
        val imageUrl = viewModel.image
        if (imageUrl == null) {
            binding.image.setImageDrawable(null)
            binding.image.isVisible = false
        } else {
            binding.image.isVisible = true
            // Clicks do nothing until originalSize is known, either from the cache below or from
            // the measuring callback.
            binding.image.setOnClickListener {
                viewModel.originalSize?.let { originalSize ->
                    trackView()
                    clickListener(
                        it as ImageView,
                        ImageProperties(
                            originalSize,
                            imageUrl
                        )
                    )
                }
            }
            // A cached entry from any holder fills the sizes at once, before the request starts.
            sharedImageSizes[imageUrl]?.also {
                viewModel.imageSize = it.resized
                viewModel.originalSize = it.original
            }

            imageLoaderProvider.loadImage(imageUrl) {
                // Records the measured sizes so that other holders can reuse them
                optionalTransform(
                    MeasuringResizeTransformation(imageSize) { rw, rh, ow, oh ->
                        with(logger) {
                            if (isTraceEnabled)
                                logMessage(LogLevel.TRACE, "Got dimensions for $imageUrl: $rw $rh, $ow $oh")
                        }
                        val resized = Size2D(rw, rh)
                        val original = Size2D(ow, oh)
                        sharedImageSizes[imageUrl] = BaseMessageViewHolder.SizePair(resized, original)
                        viewModel.imageSize = resized
                        viewModel.originalSize = original
                    }
                )
                // Visibility is settled by the listener: shown on success and hidden on failure.
                addListener(imageRequestListener)
                into(binding.image)
            }
        }
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            imageSize: Int,
            imageLoaderProvider: BaseMessageViewHolder.ImageLoaderProvider,
            textLinkHandler: (View, String) -> Boolean,
            imageClickListener: (ImageView, ImageProperties) -> Unit,
        ): MessageViewHolder {
            val binding = DataBindingUtil.inflate<MessageItemBinding>(
                inflater, R.layout.view_messagecenter_message, parent, false
            )
            // Copies the layout's constraints, fixes the image width to imageSize and applies them
            // back, so every row's image has that exact width.
            val constraints = ConstraintSet()
            constraints.clone(binding.rootLayout)
            constraints.constrainWidth(R.id.iv_image, imageSize)
            constraints.applyTo(binding.rootLayout)
            return MessageViewHolder(
                binding,
                imageLoaderProvider,
                imageSize,
                textLinkHandler,
                imageClickListener,
            )
        }
    }
}
