/*
 * Base for message list holders: subclasses implement bind and may override the lifecycle hooks.
 * It keeps the bound message id for one-shot analytics reporting and a process-wide cache of
 * measured image sizes keyed by URI. It also wraps a Glide RequestManager for loading and clearing
 * images.
 */
package fi.valrano.app.messagecenter

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import fi.valrano.app.messages.ListItem
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.classLazy

sealed class BaseMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun interface AnalyticsListener {
        fun track(messageId: String)
    }

    abstract fun bind(viewModel: ListItem)
    open fun recycle() {}
    open fun onAttached() {}
    open fun onDetached() {}
    open fun onVisible() {}
    open fun onHidden() {}
    /**
     * Becomes true on the first trackView call even when messageId is null, so every later call
     * reports nothing.
     */
    private var analyticsTracked = false

    var messageId: String? = null

    private lateinit var analyticsProvider: AnalyticsListener

    /**
     * Must be called before trackView runs with a non-null messageId, because that call reads this
     * lateinit field.
     */
    fun setAnalyticsTracker(analyticsTracker: AnalyticsListener) {
        analyticsProvider = analyticsTracker
    }

    // Reports the message to analytics only once per holder
    fun trackView() {
        if (!analyticsTracked) {
            analyticsTracked = true
            messageId?.let { analyticsProvider.track(it) }
        }
    }

    val logger: AppLogger by classLazy()

    /**
     * Holds the resized and original dimensions measured for one image.
     */
    class SizePair(val resized: Size2D, val original: Size2D)

    companion object {
        // Measured image sizes by image address, shared between all holders
        val sharedImageSizes = mutableMapOf<Uri, SizePair>()
    }

    abstract class ImageLoaderProvider {

        abstract val loader: RequestManager

        fun clearImage(view: ImageView) {
            loader.clear(view)
        }

        /**
         * The lambda runs on the builder returned by load and must start the request itself, for
         * example with into(view); this method only builds it.
         */
        fun loadImage(uri: Uri, configuration: RequestBuilder<Drawable>.() -> Unit) {
            loader.load(uri).configuration()
        }
    }
}
