/*
 * Shows a paged list of messages and their attachments, and sends clicks from the list to the
 * injected controller, the in-app router, a share chooser or a fullscreen video player. Each list
 * item is mapped to a view type by its concrete class, and that type picks the view holder to
 * create. While a holder is attached, its message id is counted so that impressions are batched
 * into analytics events. The injected fields are filled in onAttach and the media data source
 * helper is created in onCreate. The view binding and zoom helper live from onCreateView to
 * onDestroyView, and the data source helper is released in onDestroy.
 */
package fi.valrano.app.messagecenter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ShareCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LifecycleOwner
import androidx.media3.datasource.DataSource
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics.EventBatcher
import fi.valrano.app.analytics.FeedItemEvent
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy2.DeviceIdStore
import fi.valrano.app.compat.DeepLinkParser
import fi.valrano.app.databinding.MessageCenterBinding
import fi.valrano.app.decoration.ImageZoomAnimator
import fi.valrano.app.decoration.ListDividerDecoration
import fi.valrano.app.di.AppComponent
import fi.valrano.app.listbinding2.ListBindings
import fi.valrano.app.listbinding2.ObservableItems
import fi.valrano.app.listbinding2.PageSource
import fi.valrano.app.listbinding2.PagingAdapter
import fi.valrano.app.messages.BaseListItem
import fi.valrano.app.messages.CacheDataSourceFactory
import fi.valrano.app.messages.ImageProperties
import fi.valrano.app.messages.ItemList
import fi.valrano.app.messages.ListItem
import fi.valrano.app.messages.MediaType
import fi.valrano.app.messages.TextSource
import fi.valrano.app.network2.UserAgentBuilder
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.SharedPrefs
import fi.valrano.app.util2.quote
import javax.inject.Inject

class MessageCenterFragment2 : BaseScreenFragment<MessageCenterFragment>() {
    @Inject
    internal lateinit var controller: MessageCenterFragment

    private val handlers = ClickHandlers()

    @Inject
    internal lateinit var navigatorProvider: ScreenProvider

    @Inject
    internal lateinit var sessionHelper: SharedPrefs

    @Inject
    internal lateinit var analytics: AnalyticsEventSink

    private lateinit var dataSourceHelper: CacheDataSourceFactory

    @Inject
    internal lateinit var deviceIdStorage: DeviceIdStore

    /**
     * Copies the controller's isRefreshingByUser flag onto the pull-to-refresh spinner. It assumes
     * it is only registered on an ObservableBoolean, and it does nothing while binding is null.
     */
    private val refreshListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            val isRefreshingByUser = sender as ObservableBoolean
            binding?.refreshLayout?.isRefreshing = isRefreshingByUser.get()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * activity result API requires. Results go to onFullscreenResult.
     */
    private val fullscreenLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onFullscreenResult)

    private var binding: MessageCenterBinding? = null

    private var expandedImageHelper: ImageZoomAnimator? = null

    private class DividerDecoration(view: RecyclerView) :
        ListDividerDecoration(view, R.drawable.list_separator) {

        override fun isDividerVisible(before: Int?, after: Int?, count: Int, index: Int): Boolean {
            return before != null
                    && after != null
                    && MessageAdapter.ViewType.fromOrdinal(index) == MessageAdapter.ViewType.MESSAGE
        }
    }

    /**
     * Paging adapter over the controller's item list. Each item's view type is the ordinal of its
     * ViewType. The holder created for that type gets callbacks from ClickHandlers. Attach and
     * detach events keep a per-message impression count in impressionTracker.
     */
    private class MessageAdapter(
        feedDataSource: PageSource,
        items: ItemList,
        private val lifecycleOwner: LifecycleOwner,
        private val inflater: LayoutInflater,
        private val imageLoaderProvider: BaseMessageViewHolder.ImageLoaderProvider,
        private val analytics: BaseMessageViewHolder.AnalyticsListener,
        private val impressionTracker: ImpressionTracker,
        private val dataSourceFactory: DataSource.Factory,
        private val imageWidth: Int,
        private val handlers: ClickHandlers,
    ) : PagingAdapter(
        feedDataSource,
        accessor = ObservableItems<ListItem>(items) as ListBindings<Any?>
    ) {
        /**
         * Passes any pending impressions to the tracker's flush. It is called when the view is
         * torn down.
         */
        fun clearImpressions() = impressionTracker.flush()

        private fun bindViewHolder(holder: BaseMessageViewHolder, position: Int) =
            holder.bind(getItem(position) as ListItem)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            bindViewHolder(holder as BaseMessageViewHolder, position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageViewHolder {
            // viewType is an ordinal produced by getItemViewType, so it indexes values() directly.
            val type = ViewType.values()[viewType]

            val holder = when (type) {
                ViewType.MESSAGE -> MessageViewHolder.create(
                    inflater,
                    parent,
                    imageWidth,
                    imageLoaderProvider,
                    handlers::onTextLinkClicked,
                    handlers::onImageFullscreenRequested,
                )
                ViewType.ATTACHMENT_IMAGE -> ImageAttachmentViewHolder.create(
                    inflater,
                    parent,
                    imageWidth,
                    imageLoaderProvider,
                    handlers::onImageFullscreenRequested,
                )
                // Audio attachments get a holder built only from the media data source factory,
                // with no image width and no fullscreen callback.
                ViewType.ATTACHMENT_AUDIO -> MessageVideoAttachmentViewHolder.create(
                    inflater,
                    parent,
                    dataSourceFactory,
                )
                ViewType.ATTACHMENT_VIDEO -> VideoAttachmentViewHolder.create(
                    inflater,
                    parent,
                    imageWidth,
                    dataSourceFactory,
                    handlers::onVideoFullscreenRequested,
                )
                ViewType.ATTACHMENT_LINK -> LinkAttachmentViewHolder.create(
                    inflater,
                    parent,
                    handlers::onAttachmentLinkClicked
                )
                ViewType.ATTACHMENT_LIKE -> LikeAttachmentViewHolder.create(
                    inflater,
                    parent,
                    handlers::onAttachmentLikeClicked,
                    handlers::onAttachmentShareClicked
                )
                ViewType.ATTACHMENT_SHARE_ONLY -> ShareOnlyAttachmentViewHolder.create(
                    inflater,
                    parent,
                    handlers::onAttachmentShareClicked
                )
                ViewType.ATTACHMENT_PLACEHOLDER -> PlaceholderAttachmentViewHolder.create(
                    inflater,
                    parent,
                    handlers::onPlaceholderBound
                )
                ViewType.ATTACHMENT_VOTE_TITLE -> VoteTitleViewHolder.create(inflater, parent)
                ViewType.ATTACHMENT_VOTE_OPTION -> VoteOptionViewHolder.create(
                    inflater,
                    parent,
                    lifecycleOwner,
                    handlers::onVoteAttachmentOptionClicked
                )
            }

            // Every holder gets the same engagement listener, whatever its type.
            holder.setAnalyticsTracker(analytics)

            return holder
        }

        /**
         * When fromViewModel returns null for an unmapped item, after Assert.fail, the view type
         * becomes -1.
         */
        override fun getItemViewType(position: Int): Int =
            ViewType.fromViewModel(
                getItem(position) as ListItem,
            )?.ordinal ?: -1

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            holder as BaseMessageViewHolder

            // super runs first on attach and last on detach, so the base adapter's handling wraps
            // the counting and holder callbacks.
            super.onViewAttachedToWindow(holder)

            val id = holder.messageId
            if (id != null) {
                // Counts the message as on screen. A message with an image and a video attachment
                // adds one for each attached holder that carries its id.
                impressionTracker.incrementCounter(id)
            } else {
                // A holder without an id is reported and not counted, but onAttached still runs.
                Assert.fail("Missing id for $holder")
            }

            holder.onAttached()
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            holder as BaseMessageViewHolder

            val id = holder.messageId
            if (id != null) {
                // Mirrors the increment in onViewAttachedToWindow, so each attached holder with an
                // id is counted down once when it leaves the window.
                impressionTracker.decrementCounter(id)
            } else {
                Assert.fail("Missing id for $holder")
            }

            holder.onDetached()

            super.onViewDetachedFromWindow(holder)
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            holder as BaseMessageViewHolder

            // Lets the holder release its content before the base adapter handles the recycle.
            holder.recycle()

            super.onViewRecycled(holder)
        }

        /**
         * The ordinal of each constant is the RecyclerView view type. getItemViewType,
         * onCreateViewHolder and fromOrdinal all go through ordinal and values(), so they stay in
         * step when constants are added or reordered.
         */
        enum class ViewType {
            MESSAGE,
            ATTACHMENT_IMAGE,
            ATTACHMENT_AUDIO,
            ATTACHMENT_VIDEO,
            ATTACHMENT_LINK,
            ATTACHMENT_LIKE,
            ATTACHMENT_PLACEHOLDER,
            ATTACHMENT_VOTE_TITLE,
            ATTACHMENT_VOTE_OPTION,
            ATTACHMENT_SHARE_ONLY,
            ;

            companion object {
                /**
                 * Chooses a view type from the item's runtime class. Media attachments are split
                 * further by mime type. Any other class is reported and yields null.
                 */
                fun fromViewModel(viewModel: ListItem) = when (viewModel) {
                    is MessageViewModel -> MESSAGE
                    is MessageImageAttachmentViewModel -> ATTACHMENT_IMAGE
                    is MessageMediaAttachmentViewModel -> fromMediaAttachment(
                        viewModel
                    )
                    is MessageLinkAttachmentViewModel -> ATTACHMENT_LINK
                    is MessageLikeAttachmentViewModel -> ATTACHMENT_LIKE
                    is MessageAsyncPlaceholderViewModel -> ATTACHMENT_PLACEHOLDER
                    is MessageVoteAttachmentTitleViewModel -> ATTACHMENT_VOTE_TITLE
                    is MessageVoteAttachmentOptionViewModel -> ATTACHMENT_VOTE_OPTION
                    is MessageShareOnlyAttachmentViewModel -> ATTACHMENT_SHARE_ONLY
                    else -> {
                        Assert.fail("Abstract type")
                        null
                    }
                }

                fun fromOrdinal(ord: Int) = values()[ord]

                /**
                 * VIDEO maps to ATTACHMENT_VIDEO and AUDIO to ATTACHMENT_AUDIO. Any other media
                 * type is reported and yields null.
                 */
                fun fromMediaAttachment(viewModel: MessageMediaAttachmentViewModel) =
                    when (viewModel.mimeType) {
                        MediaType.VIDEO -> ATTACHMENT_VIDEO
                        MediaType.AUDIO -> ATTACHMENT_AUDIO
                        else -> {
                            Assert.fail("Invalid type")
                            null
                        }
                    }
            }
        }
    }

    /**
     * Batches message ids from attach events and turns each batch into non-engagement feed events.
     */
    private class ImpressionTracker(
        private val controller: MessageCenterFragment,
        analytics: AnalyticsEventSink,
    ) : EventBatcher<String>(analytics) {
        override fun buildEvents(origins: Iterable<String>): Iterable<FeedItemEvent> {
            val originReferences = controller.messageTexts
            // Ids with no entry in controller.messageTexts are kept, with a null title.
            val origRefs: Map<String, String?> = origins.associateWith { originReferences[it] }

            return FeedItemEvent.createFeedEvents(origRefs, engagement = false)
        }
    }

    /**
     * Only holders currently laid out as children of the list are included, not every item in the
     * adapter. The result is empty when there is no view.
     */
    private val messageHolders: Collection<BaseMessageViewHolder>
        get() {
            val list = binding?.messageList ?: return emptyList()
            return (0 until list.childCount)
                .mapNotNull { index ->
                    list.getChildViewHolder(list.getChildAt(index)) as? BaseMessageViewHolder
                }
        }

    /**
     * Returns null when the view is gone or the position is not currently laid out.
     */
    private fun getViewHolderAt(pos: Int) =
        binding?.messageList?.findViewHolderForAdapterPosition(pos)

    private val imageLoaderProvider =
        object : BaseMessageViewHolder.ImageLoaderProvider() {
            // The Glide RequestManager is created on first use and tied to this fragment's
            // lifecycle through Glide.with(fragment).
            private val glideManagerFactory = lazy { Glide.with(this@MessageCenterFragment2) }

            override val loader: RequestManager get() = glideManagerFactory.value

            // Image loading is paused while the list settles after a fling
            fun setScrollSettling(settling: Boolean) = if (settling) {
                loader.pauseRequests()
            } else {
                loader.resumeRequests()
            }
        }

    /**
     * Sends one engagement event for a message, titled from controller.messageTexts, or null when
     * the id has no text.
     */
    private val analyticsListener = object : BaseMessageViewHolder.AnalyticsListener {
        override fun track(messageId: String) {
            // engagement = true sets these events apart from the impression events built by
            // ImpressionTracker.
            val event = FeedItemEvent(
                feedMessageId = messageId,
                feedItemTitle = controller.messageTexts[messageId],
                engagement = true,
            )
            analytics.trackEvent(event)
        }
    }

    private fun applyFullscreenResult(params: FullscreenPlayerActivity.PlayerParameters, attachment: MessageMediaAttachmentViewModel, position: Int) {
        // The new playback position is stored on the view model whether or not a holder is on
        // screen. Only a laid-out video holder at that position is asked to restore it.
        attachment.playbackPosition = params.currentPosition
        (getViewHolderAt(position) as? VideoAttachmentViewHolder)?.restorePosition()
        binding?.messageList?.scrollToPosition(position)
    }

    override fun getController2(): MessageCenterFragment {
        return controller
    }

    override fun getTitle(): String {
        return MessageCenterScreen.screen.description
    }

    override fun handleBack(): Boolean {
        // Back first collapses an expanded image. The base class handles back only when no image
        // was expanded.
        return expandedImageHelper?.hideIfVisible() == true || super.handleBack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context as AppComponent.ComponentProvider).component()
            .injectMessageCenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireContext()

        val userAgent = UserAgentBuilder
            .create(deviceIdStorage, context)
            .buildUserAgent()

        // Created once per fragment instance and released in onDestroy. Each onCreateView then
        // asks it for a new DataSource.Factory.
        dataSourceHelper = CacheDataSourceFactory(context, userAgent, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<MessageCenterBinding>(inflater, R.layout.fragment_messagecenter, container, false)
        binding.viewModel = controller.viewModel
        binding.controller = this

        // Images span the screen width minus the total padding. For example, 1080 px minus 64 px
        // of padding gives 1016 px.
        val imageWidth = resources.displayMetrics.widthPixels -
                resources.getDimensionPixelSize(
                    R.dimen.message_center_image_total_padding
                )

        val feedDataSource = controller.paginationState

        val adapter = MessageAdapter(
            feedDataSource,
            controller.viewModel.items,
            requireActivity(),
            inflater,
            imageLoaderProvider,
            analyticsListener,
            ImpressionTracker(controller, analytics),
            dataSourceHelper.createDataSourceFactory(),
            imageWidth,
            handlers,
        )

        // Subscribes the adapter to the controller's pagination state, which is also the adapter's
        // page source.
        feedDataSource.subscribe(adapter)

        binding.messageList.also { list ->
            list.adapter = adapter
            list.addItemDecoration(DividerDecoration(list))

            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Only SCROLL_STATE_SETTLING counts as settling. A fling pauses image
                    // requests, and they resume when the list goes idle or the user drags again.
                    val settling = newState != RecyclerView.SCROLL_STATE_IDLE &&
                            newState != RecyclerView.SCROLL_STATE_DRAGGING

                    imageLoaderProvider.setScrollSettling(settling)
                }
            })
        }

        // When the controller declines to refresh, the spinner is stopped at once. Otherwise it
        // stays until refreshListener sees isRefreshingByUser change.
        binding.refreshLayout.setOnRefreshListener {
            if (!controller.tryRefresh()) {
                binding.refreshLayout.isRefreshing = false
            }
        }

        expandedImageHelper = ImageZoomAnimator(binding.expandedImage, binding.expandDimmer)

        // Applies viewModel and controller to the layout before the view is returned.
        binding.executePendingBindings()

        // The field is set before refreshListener is registered, because that listener reads the
        // binding through this field.
        this.binding = binding

        controller.viewModel.isRefreshingByUser.addOnPropertyChangedCallback(refreshListener)

        return this.binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()

        dataSourceHelper.release()
    }

    override fun onDestroyView() {
        // Flushes pending impressions, stops any fling and removes the scroll listener before the
        // binding is dropped.
        binding?.messageList?.run {
            (adapter as? MessageAdapter)?.clearImpressions()

            stopScroll()
            clearOnScrollListeners()
        }

        binding = null

        // Removed after binding is nulled. refreshListener uses safe calls, so a change in between
        // only reaches a null binding.
        controller.viewModel.isRefreshingByUser.removeOnPropertyChangedCallback(refreshListener)

        expandedImageHelper = null

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // Tells each laid-out holder that the screen is visible again.
        messageHolders.forEach { holder ->
            holder.onVisible()
        }
    }

    override fun onStop() {
        // Holders are told they are hidden before the base onStop runs.
        messageHolders.forEach { holder ->
            holder.onHidden()
        }

        super.onStop()
    }

    fun onRetryClicked(view: View) {
        // Unlike the pull-to-refresh listener, this ignores tryRefresh's result.
        controller.tryRefresh()
    }

    /**
     * Inner class, so it can reach the fragment's controller, router, launcher and context. Each
     * handler casts the item to the concrete view model type that its holder works with.
     */
    private inner class ClickHandlers {
        fun onAttachmentLikeClicked(viewModel: ListItem, isLiked: Boolean) {
            controller.onLikeToggled(viewModel as MessageLikeAttachmentViewModel, isLiked)
        }

        fun onVoteAttachmentOptionClicked(viewModel: ListItem) {
            controller.onVoteOptionClicked(viewModel as MessageVoteAttachmentOptionViewModel)
        }

        fun onAttachmentShareClicked(viewModel: ListItem) {
            // Opens the chooser only when the item has text. A null text does nothing.
            val text = (viewModel as TextSource).text
            if (text != null) {
                ShareCompat
                    .IntentBuilder(requireActivity())
                    .setType("text/plain")
                    .setText(text)
                    .setChooserTitle(R.string.messages_center_share_contentDescription)
                    .startChooser()
            }
        }

        fun onImageFullscreenRequested(view: ImageView, properties: ImageProperties) {
            expandedImageHelper?.updateVisibility(view, properties, false)
        }

        fun onVideoFullscreenRequested(playerParameters: FullscreenPlayerActivity.PlayerParameters) {
            // Does nothing when the fragment is no longer attached to a context.
            context?.also { context ->
                fullscreenLauncher.launch(FullscreenPlayerActivity.Companion.createIntent(context, playerParameters))
            }
        }

        /**
         * No parse error and a navigation target leads to in-app navigation. INVALID_LINK opens
         * the link in an external app. Any other error, or no error and no target, ends in the
         * unsupported-link dialog.
         */
        fun onAttachmentLinkClicked(link: Uri) {
            val linkParser = DeepLinkParser(link)

            if (linkParser.error == null || linkParser.error == DeepLinkParser.LinkError.INVALID_LINK) {
                // Links that cannot be navigated to in the app are opened externally
                if (linkParser.error != null) {
                    // Opens the link with ACTION_VIEW. When no app can handle it, the failure is
                    // only logged at error level.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = link
                    }
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        with (logger) {
                            if (isErrorEnabled)
                                logMessage(LogLevel.ERROR, "No handling for link ${link.toString().quote()}: ${e.message}")
                        }
                    }
                    return
                }
                val navigation = linkParser.navigation
                if (navigation != null) {
                    navigatorProvider.getRoute().navigate(navigation)
                    return
                }
                // Reached when the parser gives neither an error nor a target. After reporting,
                // control falls through to the dialog below.
                Assert.fail("No error and no result?")
            }
            navigatorProvider.getRoute().showDialog(
                DialogInfo.internalErrorWithMessage(
                    DeepLinkParser.getUnsupportedLinkMessage(requireContext())
                )
            )
        }

        fun onTextLinkClicked(view: View, link: String): Boolean {
            val linkParser = DeepLinkParser(link)
            val navigation = linkParser.navigation
            // Returns true when the link is not routed in the app, because of a parse error or no
            // target. Returns false after navigating.
            return if (linkParser.error != null || navigation == null) {
                true
            } else {
                navigatorProvider.getRoute().navigate(navigation)
                false
            }
        }

        fun onPlaceholderBound(viewModel: ListItem) {
            // Forwards the placeholder item to the controller's onPlaceholderClicked.
            controller.onPlaceholderClicked(viewModel as MessageAsyncPlaceholderViewModel)
        }
    }

    /**
     * Applies a position returned by the fullscreen player. Nothing happens when the result is not
     * OK, has no data, or matches no item.
     */
    private fun onFullscreenResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val intent = result.data ?: return
        val newParams = FullscreenPlayerActivity.PlayerParameters.fromIntent(intent, requireContext())

        // Find the attachment the player was opened for
        val position = controller.viewModel.items.indexOfFirst { item ->
            item is MessageMediaAttachmentViewModel &&
                    newParams.messageId == item.messageId &&
                    newParams.uri == item.uri
        }
        if (position < 0) return

        val attachment = controller.viewModel.items[position] as? MessageMediaAttachmentViewModel ?: return
        applyFullscreenResult(newParams, attachment, position)
    }
}
