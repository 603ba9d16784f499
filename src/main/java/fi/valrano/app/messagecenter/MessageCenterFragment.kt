/*
 * Drives a message wall screen: it pages messages from the repository, turns each message and its
 * attachments into flat list rows, and handles taps on likes, polls, lazily fetched placeholders
 * and an add-video dialog. MessagePager requests the first page after an unread-count fetch, or
 * later pages by string key. Each result passes through processMessages, which builds rows with
 * MessageViewModelFactory, records titles and marks the ids read. The refreshing flag and the
 * cooldown timer gate user refreshes. A config callback, registered in onResume and removed on the
 * next onResume or in onDestroy, keeps the add-video button in step with the configured link.
 */
package fi.valrano.app.messagecenter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy2.ConfigRepository
import fi.valrano.app.coupon.ViewModelBaseController
import fi.valrano.app.listbinding2.PageSource
import fi.valrano.app.messagecenter.AttachmentType.AV_MEDIA
import fi.valrano.app.messagecenter.AttachmentType.IMAGE
import fi.valrano.app.messagecenter.AttachmentType.LINK
import fi.valrano.app.messagecenter.AttachmentType.SHARE_ONLY
import fi.valrano.app.messagecenter.AttachmentType.USER_LIKE
import fi.valrano.app.messagecenter.AttachmentType.USER_VOTE
import fi.valrano.app.messagecenter.MessageAsyncPlaceholderViewModel.State.FAILED
import fi.valrano.app.messagecenter.MessageAsyncPlaceholderViewModel.State.FAILED_RECOVERABLE
import fi.valrano.app.messagecenter.MessageAsyncPlaceholderViewModel.State.LOADING
import fi.valrano.app.messagecenter.MessageAsyncPlaceholderViewModel.State.NONE
import fi.valrano.app.messagecenter.MessageVoteAttachmentOptionViewModel.OptionState
import fi.valrano.app.messages.ListItem
import fi.valrano.app.messages.ContentType
import fi.valrano.app.messages.MediaType
import fi.valrano.app.messages.MessageFormat
import fi.valrano.app.messages.MessageModel
import fi.valrano.app.messages.PollType
import fi.valrano.app.restaurant.LoadCallback
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.DialogInfo.ButtonType
import fi.valrano.app.util.time.CoolDownTimer
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.DebugStrings
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.serverError
import kotlin.math.roundToInt
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Screen controller for the message list; it also receives dialog results, but claims only those
 * with the add-video dialog id.
 */
class MessageCenterFragment(
    private val messageRepository: MessageCenter,
    private val analyticsTracker: AnalyticsEventSink,
    private val deviceConfigurationService: ConfigRepository,
    navigatorProvider: ScreenProvider
) : ViewModelBaseController<MessageCenterViewModel, MessageCenterScreen>(MessageCenterViewModel::class.java),
    DialogInfo.DialogResultListener {

    /**
     * Resolved once at construction and used for every dialog this controller shows.
     */
    private val navigator = navigatorProvider.getRoute()
    /**
     * Set true only by requestPage, and cleared when processMessages or handleLoadError runs;
     * while it is true, tryRefresh refuses to start another load.
     */
    private var refreshing = false
    /**
     * Constructed with 10000L; tryRefresh starts a load only when tryStart returns false, and
     * updateRefreshing marks it triggered after each finished load.
     */
    private val coolDownTimer = CoolDownTimer(10000L)
    /**
     * Public; inside this class it is driven by tryRefresh and checkSession.
     */
    val paginationState = MessagePager()
    /**
     * Maps message id to title, filled from every processed page; entries are only added here, so
     * titles from earlier loads stay after a refresh.
     */
    val messageTexts = mutableMapOf<String, String?>()
    /**
     * Message text for showVideoDialog, read from the config's wallTitle on each access rather
     * than cached.
     */
    private val deviceToken: String? get() = deviceConfigurationService.wallTitle
    /**
     * Target of the add-video link and switch for the add-video button: a null value hides the
     * button and makes openLink do nothing.
     */
    private val linkUrl: String? get() = deviceConfigurationService.wallVideoUrl
    /**
     * Feed passed to fetchMessages; set in onStart from the transition's custom feed URL, so it
     * stays null until the first onStart.
     */
    private var wallId: String? = null
    /**
     * Limits the push-open analytics event to one per screen instance; it is saved in restoreState
     * and read back in restoreViewModel, so recreation does not count it again.
     */
    private var pushTracked = false
    /**
     * The callback currently registered with the config repository, kept so it can be unregistered
     * before a new one is added and on destroy.
     */
    private var deviceConfigListener: LoadCallback? = null
    /**
     * Detail text for the add-video dialog, read from the config's wallText on each access.
     */
    private val currentUserId: String? get() = deviceConfigurationService.wallText

    companion object {
        private const val MCC_ADD_VIDEO_DIALOG = "mcc_add_video_dialog"
        /**
         * Bundle key under which pushTracked survives state saving.
         */
        private const val MCC_PUSH_TRACKING = "mcc_ofpas"
    }

    /**
     * Only vote placeholders are fetched on tap; every other fetch type is ignored.
     */
    fun onPlaceholderClicked(model: MessageAsyncPlaceholderViewModel) {
        when (model.placeHolder.fetchType) {
            PollType.VOTE -> fetchPlaceholder(model)
            else -> {}
        }
    }

    /**
     * Two-tap voting: the first tap on an option puts it in confirm mode and turns every other
     * option into a cancel choice. A tap on any cancel choice resets all options, and a second tap
     * on the confirming option submits. Any other state does nothing.
     */
    fun onVoteOptionClicked(model: MessageVoteAttachmentOptionViewModel) {
        when (model.state.value) {
            OptionState.INITIAL -> {
                model.options
                    .filter { it != model }
                    .forEach { it.applyState(OptionState.CANCEL_CHOICE) }

                model.text.value = getText(R.string.messages_center_vote_confirm)
                model.applyState(OptionState.CONFIRM_CHOICE)
            }
            // Backing out restores state and text on every sibling, including the one that was
            // confirming.
            OptionState.CANCEL_CHOICE -> {
                model.options.forEach {
                    it.applyState(OptionState.INITIAL)
                    it.resetText()
                }
            }
            OptionState.CONFIRM_CHOICE -> submitVote(model)
            else -> {}
        }
    }

    /**
     * Sends the model's current userHasLiked value, not the liked argument, with the report URI. A
     * response replaces both the like count and the flag with the server's values; a null response
     * only sets the flag to the liked argument.
     */
    fun onLikeToggled(model: MessageLikeAttachmentViewModel, liked: Boolean) {
        messageRepository.reportMessage(model.reportUri, model.userHasLiked.value, { response ->
            response?.let {
                model.totalLikes.value = it.totalCount
                model.userHasLiked.value = it.likedByCurrentUser
            } ?: run {
                model.userHasLiked.value = liked
            }
        })
    }

    /**
     * Runs on the CONFIRM_CHOICE tap. When the poll returns, each option whose choiceId appears in
     * the new choices switches to a result state with its rounded percentage. Options missing from
     * the response keep their current state and only get their text reset.
     */
    private fun submitVote(model: MessageVoteAttachmentOptionViewModel) {
        messageRepository.submitVote(model.reportUri, model.choiceId) { voteAttachment ->
            LOG.debug(DebugStrings.describe(voteAttachment))
            // A failed vote brings no poll, and the options stay as they are.
            if (voteAttachment == null) return@submitVote

            // Indexes the existing rows by choiceId so the returned choices can be matched in any
            // order; a later duplicate id overwrites an earlier one.
            val oldOptionsById = mutableMapOf<String, MessageVoteAttachmentOptionViewModel>()
            model.options.forEach { oldOptionsById[it.choiceId] = it }

            // Clears the confirm prompt written by onVoteOptionClicked before results are shown.
            model.options.forEach { optionModel ->
                optionModel.resetText()
            }

            val userSelectedOption = voteAttachment.userVote

            voteAttachment.choices.forEach { newOption ->
                val optionModel = oldOptionsById[newOption.id]
                if (optionModel != null) {
                    // Votes are rounded for both bar and label: 42.6 becomes 43, and the label is
                    // generic_percentage formatted with 43. A choice without votes shows an empty
                    // bar and an empty label.
                    newOption.votes?.let { votes ->
                        val votesInt = votes.roundToInt()
                        optionModel.optionPortion.value = votesInt
                        optionModel.optionPortionStr.value = getFormattedText(R.string.generic_percentage, votesInt)
                    } ?: run {
                        optionModel.optionPortion.value = 0
                        optionModel.optionPortionStr.value = ""
                    }

                    // Only the choice matching the poll's userVote gets RESULT_USER_SELECTED.
                    optionModel.applyState(
                        if (userSelectedOption == newOption.id) OptionState.RESULT_USER_SELECTED
                        else OptionState.RESULT
                    )
                }
            }
        }
    }

    /**
     * The dialog id routes the answer back through onDialogResult, where only the positive button
     * opens linkUrl.
     */
    fun showVideoDialog() {
        navigator.showDialog(
            DialogInfo.builderWithMessage(MCC_ADD_VIDEO_DIALOG, deviceToken)
                .setDetail(currentUserId)
                .addButtonRes(ButtonType.POSITIVE, R.string.generic_ok, true)
                .addButtonRes(ButtonType.NEGATIVE, R.string.generic_cancel, false)
                .build()
        )
    }

    /**
     * Starts a user refresh and returns true. It returns false when a load is already running or
     * tryStart returns true. Because of short-circuiting, tryStart is only called when nothing is
     * refreshing.
     */
    fun tryRefresh(): Boolean {
        if (!refreshing && !coolDownTimer.tryStart()) {
            // Set before refreshNow so the indicator is up even if the load finishes at once;
            // updateRefreshing(false) clears it.
            viewModel.isRefreshingByUser.setValue(true)
            paginationState.refreshNow()
            return true
        }
        return false
    }

    override fun createTransition(bundle: BundleReader): MessageCenterScreen {
        return MessageCenterScreen(bundle)
    }

    /**
     * Called from the config callback registered in onResume once loading reports done.
     */
    private fun updateVideoAvailable() {
        viewModel.isAddVideoButtonVisible.setValue(linkUrl != null)
    }

    /**
     * Handles failure of the first page: it stops the refresh, empties the list and shows the
     * empty state. The error dialog shows the server error message when one exists, else the
     * generic network error.
     */
    private fun handleLoadError(error: NetworkException?) {
        updateRefreshing(false)
        viewModel.showNoMessages.setValue(true)
        viewModel.items.setValue(emptyList())
        val errorMessage = error?.serverError()?.message ?: run {
            getText(R.string.generic_error_network)
        }
        navigator.showDialog(DialogInfo.internalErrorWithMessage(errorMessage))
    }

    /**
     * Shared by first and later pages. It converts messages into rows in server order, each
     * message row followed by its attachment rows, and uses existingItems only to carry media
     * playback positions forward. It also ends the refreshing state and sets showNoMessages from
     * this call's rows alone.
     */
    private fun processMessages(
        existingItems: MutableMap<String, MessageMediaAttachmentViewModel>,
        data: List<MessageModel>
    ): List<ListItem> {
        updateRefreshing(false)
        // Short date style in the device's default zone, built once per call and shared by every
        // message row.
        val dateTimeFormatter = DateTimeFormat.shortDate().withZone(DateTimeZone.getDefault())
        val factory = MessageViewModelFactory(getResources(), existingItems)
        val result = mutableListOf<ListItem>()
        data.map { factory.createMessageViewModels(it, dateTimeFormatter) }
            .forEach { result.addAll(it) }
        viewModel.showNoMessages.setValue(result.isEmpty())

        // Remember message titles by id
        messageTexts.putAll(data.map { it.id to it.title })

        registerMessageIds(data)
        return result
    }

    /**
     * Marks every id in the batch read. Duplicates are reported through Assert.checkMessage, and
     * the set collapses them so each id is passed once.
     */
    private fun registerMessageIds(data: List<MessageModel>) {
        val messageIds = data.map { it.id }
        val uniqueMessageIds = messageIds.toSet()
        Assert.checkMessage(messageIds.size == uniqueMessageIds.size, "Duplicate message ids found!")
        messageRepository.markAsRead(uniqueMessageIds)
    }

    /**
     * The only writer of refreshing. Clearing it, after success or failure, also marks the
     * cooldown timer and drops the user refresh indicator; setting it leaves both alone.
     */
    private fun updateRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
        if (!refreshing) {
            coolDownTimer.markTriggered()
            viewModel.isRefreshingByUser.setValue(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // A non-empty custom feed URL puts the screen in preview mode; an empty or null one leaves
        // isPreview as it was.
        wallId = getTransition().getCustomFeedUrl()
        if (!getTransition().getCustomFeedUrl().isNullOrEmpty()) {
            viewModel.isPreview.setValue(true)
        }
        // Checked on every start, but pushTracked makes the event fire at most once per instance,
        // and also after restored state.
        if (!pushTracked && getTransition().isFromPush()) {
            analyticsTracker.trackUserEvent(AnalyticsEventSink.UserEvent.HESE_WALL_PUSH_MESSAGE_OPENED)
            pushTracked = true
        }
    }

    override fun onDestroy() {
        messageRepository.cancelPendingCalls()
        // The field is cleared as well, so a later onResume does not try to unregister a callback
        // that is already gone.
        deviceConfigListener?.let { deviceConfigurationService.onDeselected(it) }
        deviceConfigListener = null
        super.onDestroy()
    }

    /**
     * Each resume registers a fresh config callback, first removing the previous one, so repeated
     * resumes never leave two registered.
     */
    override fun onResume() {
        super.onResume()
        val l = LoadCallback { done ->
            if (done) updateVideoAvailable()
        }
        deviceConfigListener?.let { deviceConfigurationService.onDeselected(it) }
        deviceConfigurationService.onSelected(l)
        deviceConfigListener = l
        observeSession()
    }

    /**
     * Returns true only for the add-video dialog, consuming it whatever button was pressed; other
     * dialog ids return false.
     */
    override fun onDialogResult(dialogId: String, button: ButtonType, dialogData: Any?): Boolean {
        return when (dialogId) {
            MCC_ADD_VIDEO_DIALOG -> {
                when (button) {
                    ButtonType.POSITIVE -> openLink()
                    else -> {}
                }
                true
            }
            else -> false
        }
    }

    override fun checkSession() {
        super.checkSession()
        // Reloads only if the login state differs from the one seen at the last first-page
        // request.
        paginationState.refreshIfChanged()
    }

    /**
     * Writes pushTracked into the outgoing bundle; restoreViewModel reads it back.
     */
    override fun restoreState(outState: Bundle) {
        super.restoreState(outState)
        outState.putBoolean(MCC_PUSH_TRACKING, pushTracked)
    }

    override fun restoreViewModel(inState: Bundle) {
        super.restoreViewModel(inState)
        // A bundle without the key yields false, so the push event can be tracked again.
        pushTracked = inState.getBoolean(MCC_PUSH_TRACKING)
    }

    /**
     * Page source for the list. requestPage loads the first page after an unread-count fetch, and
     * later pages arrive through requestPageWithPayload with the string key returned by the
     * previous page.
     */
    inner class MessagePager : PageSource() {
        /**
         * Media rows from loaded pages, keyed by attachmentId, handed to the factory so rebuilt
         * media rows can take over an earlier playbackPosition. A first-page load replaces the
         * map; later pages add to it.
         */
        private var messageMap = mutableMapOf<String, MessageMediaAttachmentViewModel>()
        /**
         * Login state captured at the start of each first-page request. It is null until one runs,
         * and while it is null any known login state counts as a change.
         */
        private var lastLoggedIn: Boolean? = null
        /**
         * False only during refreshNow, so a user refresh requests messages with showBusy false.
         */
        private var autoRefresh = true

        override fun requestPage(callback: (List<Any?>, Any?) -> Unit) {
            updateRefreshing(true)
            lastLoggedIn = sessionManager.isLoggedIn
            // The unread ids come first: fetchMessages cancels a pending count fetch.
            val showBusy = autoRefresh
            // showBusy is read when requestPage runs, so a request started synchronously by
            // refreshNow keeps false even though autoRefresh is restored right after. On success
            // the media map is rebuilt from this page only.
            val fetchMessages = { messageRepository.fetchMessages(wallId, { data, nextPageKey ->
                val resultItems = processMessages(messageMap, data)
                val map = mutableMapOf<String, MessageMediaAttachmentViewModel>()
                resultItems.filterIsInstance<MessageMediaAttachmentViewModel>()
                    .forEach {
                        map[it.attachmentId] = it
                    }
                messageMap = map
                callback.invoke(resultItems, nextPageKey)
            }, { f ->
                handleLoadError(f)
                // A failed first page gives the pager no rows and a null next key.
                callback.invoke(emptyList(), null)
            }, showBusy) }
            // Both the success and failure callbacks of the unread-count fetch run fetchMessages,
            // so the list loads whether or not the count arrives.
            messageRepository.fetchUnreadCount({ fetchMessages() }, fetchMessages)
        }

        override fun requestPageWithPayload(payload: Any, callback: (List<Any?>, Any?) -> Unit) {
            // Page keys must be Strings, and anything else throws here.
            loadPage(payload as String, callback)
        }

        /**
         * Turns off autoRefresh around load() so requestPage passes showBusy false; the flag is
         * restored as soon as load() returns.
         */
        fun refreshNow() {
            autoRefresh = false
            load()
            autoRefresh = true
        }

        /**
         * Loads a further page by key under the loadingAsynchronously indicator. Unlike the first
         * page, a failure shows no dialog; it only gives the callback no rows and a null key.
         */
        private fun loadPage(arg: String, callback: (List<ListItem>, String?) -> Unit) {
            viewModel.loadingAsynchronously.setValue(true)
            messageRepository.fetchPage(arg, { result, nextPageKey ->
                viewModel.loadingAsynchronously.setValue(false)
                val resultItems = processMessages(messageMap, result)
                resultItems.filterIsInstance<MessageMediaAttachmentViewModel>()
                    .forEach {
                        // Later pages add their media rows to the map without dropping earlier
                        // ones.
                        messageMap[it.attachmentId] = it
                    }
                callback.invoke(resultItems, nextPageKey)
            }, { _ ->
                viewModel.loadingAsynchronously.setValue(false)
                callback.invoke(emptyList(), null)
            })
        }

        fun refreshIfChanged() {
            if (lastLoggedIn != sessionManager.isLoggedIn) load()
        }
    }

    /**
     * Opens linkUrl with an ACTION_VIEW intent. Without a link it does nothing, and when no app
     * can handle the URI the exception is logged instead of thrown.
     */
    private fun openLink() {
        val actualUrl = linkUrl ?: return
        val uri = Uri.parse(actualUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            getContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            if (LOG.isErrorEnabled()) {
                LOG.log(LogLevel.ERROR, "Failed to start activity for displaying url $actualUrl", e)
            }
        }
    }

    override fun createViewModel() = MessageCenterViewModel()

    /**
     * Fetches a lazy poll placeholder and splices the result into the list. Only NONE and
     * FAILED_RECOVERABLE may start a fetch; LOADING and FAILED only log a warning, so a permanent
     * failure cannot be retried by tapping.
     */
    private fun fetchPlaceholder(model: MessageAsyncPlaceholderViewModel) {
        val wasFailed = model.state == FAILED_RECOVERABLE
        if (model.state == NONE || wasFailed) {
            model.state = LOADING
            // On failure the state becomes FAILED_RECOVERABLE or FAILED according to the
            // recoverable flag.
            val fetched = messageRepository.fetchVote(model.placeHolder, { replacement ->
                model.state = NONE
                // Looked up at callback time because the list may have changed meanwhile; an index
                // of -1 means the row is gone and nothing is inserted.
                val placeholderIndex = viewModel.items.indexOf(model)
                if (placeholderIndex == -1) {
                    LOG.error("Placeholder has been removed before replacement")
                } else {
                    val factory =
                        MessageViewModelFactory(getResources(), emptyMap())
                    // The factory gets an empty map, so replacement rows carry no playback
                    // position; the id falls back to the placeholder's uri when it has no
                    // attachmentId.
                    val replacements = factory.createViewModels(model.messageId,
                        model.placeHolder.attachmentId ?: model.placeHolder.uri, replacement)
                    if (replacements.isEmpty()) {
                        LOG.warn("Unexpectedly empty set of replacements")
                        viewModel.items.removeAt(placeholderIndex)
                    } else {
                        // Example: items [A, P, B] with replacements [T, O1, O2] become [A, T, O1,
                        // O2, B]; a copy is built and set, so observers get one new list.
                        val newItems = ArrayList(viewModel.items)
                        newItems[placeholderIndex] = replacements[0] // Replace the place holder
                        // All replacements after the one being replaced are injected *after* it in the UI list
                        newItems.addAll(placeholderIndex + 1, replacements.subList(1, replacements.size))
                        viewModel.items.setValue(newItems)
                    }
                }
            }, { _, recoverable ->
                model.state = (if (recoverable) FAILED_RECOVERABLE else FAILED
                )
            })
            // fetchVote returned false without starting, so the state goes back to where it was:
            // FAILED_RECOVERABLE if it had failed before, else NONE.
            if (!fetched) {
                if (LOG.isDebugEnabled()) {
                    LOG.log(LogLevel.DEBUG, "Fetch not started on ${model.messageId}:${model.attachmentId}")
                }
                model.state = (when {
                        wasFailed -> FAILED_RECOVERABLE
                        else -> NONE
                    }
                )
            }
        } else if (LOG.isWarnEnabled()) {
            LOG.log(LogLevel.WARN, "Unexpected state ${model.state} on ${model.messageId}:${model.attachmentId}")
        }
    }

    /**
     * Turns message and attachment models into list rows: one message row, then its attachment
     * rows. Row ids combine message and attachment ids, and existingItems supplies playback
     * positions for media rows being rebuilt.
     */
    private class MessageViewModelFactory(
        val resources: Resources,
        val existingItems: Map<String, ListItem>
    ) {

        /**
         * Maps one attachment to its rows by type. Link, media and image rows use the best
         * alternative by displayOrder, a like row needs a reportable model, and polls may yield
         * several rows. A model that doesn't fit the cast its type needs throws
         * ClassCastException.
         */
        fun createViewModels(
            messageId: String, attachmentId: String?,
            attachment: MessageAttachmentModel
        ): List<ListItem> {
            // Example: message m1 and attachment a2 give m1:a2; a null attachment id is
            // interpolated as the text null.
            val finalId = "$messageId:$attachmentId"
            return when (attachment.type) {
                LINK -> {
                    val entry = findSortedAttachment(attachment)
                    listOf(
                        MessageLinkAttachmentViewModel(
                            finalId,
                            messageId,
                            attachment.attachmentId,
                            entry.key.getMimeType(),
                            entry.value
                        )
                    )
                }
                AV_MEDIA -> {
                    val entry = findSortedAttachment(attachment)
                    listOf(
                        MessageMediaAttachmentViewModel(
                            finalId,
                            messageId,
                            attachment.attachmentId,
                            entry.key.getMimeType(),
                            entry.value,
                            getMediaDuration(finalId)
                        )
                    )
                }
                IMAGE -> {
                    val entry = findSortedAttachment(attachment)
                    listOf(
                        MessageImageAttachmentViewModel(
                            finalId,
                            messageId,
                            attachment.attachmentId,
                            entry.key.getMimeType(),
                            entry.value
                        )
                    )
                }
                USER_LIKE -> {
                    val shareAttachment = attachment as? MessageAttachmentModel.LikeShareAttachmentModel
                    val shareLink = shareAttachment?.shareLink
                    // Any like attachment may carry a share link, but it must be reportable or
                    // this cast throws.
                    val model = attachment as MessageAttachmentModel.ReportableAttachmentModel
                    listOf(
                        MessageLikeAttachmentViewModel(
                            finalId,
                            messageId,
                            attachment.attachmentId,
                            model.reportUri,
                            model.totalLikes,
                            model.userHasLiked,
                            shareLink
                        )
                    )
                }
                USER_VOTE -> createVoteViewModels(messageId, finalId, attachment)
                SHARE_ONLY -> listOf(
                    MessageShareOnlyAttachmentViewModel(
                        finalId, messageId, attachment.attachmentId,
                        (attachment as MessageAttachmentModel.ShareOnlyAttachmentModel).shareLink
                    )
                )
                // An attachment of no known type has no rows.
                null -> emptyList()
            }
        }

        /**
         * Attachment rows follow the iteration order of message.attachments, and each map key is
         * used as the attachment id.
         */
        fun createAttachmentViewModels(message: MessageModel): List<ListItem> {
            val result = mutableListOf<ListItem>()
            for ((key, value) in message.attachments) {
                val modelId = key
                val item = value
                createViewModels(message.id, modelId, item).forEach {
                    result.add(it)
                }
            }
            return result
        }

        /**
         * The text goes to the plain slot for PLAIN, to the HTML slot for HTML, and to neither for
         * any other format; a missing date leaves the date text null.
         */
        fun createMessageViewModels(
            message: MessageModel,
            dateTimeFormatter: DateTimeFormatter
        ): List<ListItem> {
            return listOf(
                MessageViewModel(
                    message.id,
                    message.title,
                    if (message.textType == MessageFormat.PLAIN) message.text else null,
                    if (message.textType == MessageFormat.HTML) message.text else null,
                    message.date?.let { dateTimeFormatter.print(it) },
                    message.image,
                    message.unread
                )
            ) + createAttachmentViewModels(message)
        }

        /**
         * Picks the preferred alternative: it keeps only entries whose MIME type is listed in
         * displayOrder and takes the one with the lowest index. Example: alternatives of IMAGE and
         * VIDEO yield VIDEO, since index 0 beats 2. Ties keep map order because the sort is
         * stable. With no listed type, first() throws NoSuchElementException.
         */
        private fun findSortedAttachment(model: MessageAttachmentModel) =
            ((model as MessageAttachmentModel.AlternativesAttachmentModel).alternatives as Map<ContentType, Uri>).entries.asSequence()
            .filter { displayOrder.contains(it.key.getMimeType()) }
            .sortedWith(Comparator { mt1, mt2 ->
                compareValues(
                    displayOrder.indexOf(mt1.key.getMimeType()),
                    displayOrder.indexOf(mt2.key.getMimeType())
                )
            })
            .first()

        /**
         * Looks up the given row id in existingItems; a non-media row or an absent id gives null.
         */
        private fun getMediaDuration(messageId: String) =
            (existingItems[messageId] as? MessageMediaAttachmentViewModel)?.playbackPosition

        /**
         * A placeholder attachment becomes a single tappable row; a full poll becomes a title row
         * followed by one option row per choice.
         */
        private fun createVoteViewModels(
            messageId: String, finalId: String,
            attachment: MessageAttachmentModel
        ): List<ListItem> {
            if (attachment is MessageAttachmentModel.FetchPlaceholder) {
                return listOf(MessageAsyncPlaceholderViewModel(finalId, messageId, attachment))
            }

            val model = attachment as MessageAttachmentModel.VoteAttachmentModel
            val items = mutableListOf<MessageVoteAttachmentOptionViewModel>()

            model.choices.forEach {
                // With question null and multipleChoice, options are open for voting. Otherwise
                // results show, and the choice whose id equals question is marked as selected.
                // Example: question null with multipleChoice false puts every option in RESULT.
                val state = when {
                    model.question == null && model.multipleChoice -> OptionState.INITIAL
                    it.id == model.question -> OptionState.RESULT_USER_SELECTED
                    else -> OptionState.RESULT
                }

                val portion: Int
                val portionStr: String?
                if (state == OptionState.INITIAL) {
                    // Open options draw a full bar with no label.
                    portion = 100
                    portionStr = null
                } else {
                    // A value of 66.7 gives portion 67 and a label formatted by generic_percentage
                    // with 67; a null value gives 0 and no label.
                    portion = it.value?.roundToInt() ?: 0
                    portionStr = it.value?.let { value ->
                        resources.getString(R.string.generic_percentage, value.roundToInt())
                    } ?: null
                }

                val optionModel = MessageVoteAttachmentOptionViewModel(
                    it.id,
                    finalId,
                    messageId,
                    it.title,
                    model.reportUri,
                    portion,
                    portionStr,
                    state
                )
                // Every option shares the same list, filled during this loop, so after it ends
                // each option can reach all its siblings, as onVoteOptionClicked and submitVote
                // need.
                optionModel.options = items
                items.add(optionModel)
            }

            return listOf(
                MessageVoteAttachmentTitleViewModel(
                    finalId,
                    messageId,
                    model.attachmentId
                )
            ) + items
        }

        companion object {

            /**
             * Preference order for alternatives, earliest first; MIME types not listed here are
             * never chosen.
             */
            private val displayOrder = arrayOf(
                MediaType.VIDEO,
                MediaType.AUDIO,
                MediaType.IMAGE,
                MediaType.LINK,
                MediaType.EXTERNAL_LINK,
                MediaType.USER_LIKE
            )
        }
    }

}
