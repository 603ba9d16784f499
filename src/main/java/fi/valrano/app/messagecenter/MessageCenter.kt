package fi.valrano.app.messagecenter

import android.content.Context
import fi.valrano.app.busy.release
import fi.valrano.app.busy.BusyMonitored
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.CallTag
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy2.BusyTracker
import fi.valrano.app.busy2.RegionProvider
import fi.valrano.app.jsonfeed.JsonFeed
import fi.valrano.app.jsonfeed.Likes
import fi.valrano.app.jsonfeed.Poll
import fi.valrano.app.jsonfeed.ReadState
import fi.valrano.app.jsonfeed.Vote
import fi.valrano.app.messages.MessageModel
import fi.valrano.app.navigation.NoOpCallback
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.navigation.UrlApi
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.FeatureSupport
import fi.valrano.app.util2.SerializationType
import fi.valrano.app.util2.ServerUrlProvider
import fi.valrano.app.util2.SharedPrefs
import fi.valrano.app.util2.classLazy
import retrofit2.Call

class MessageCenter(
    private val hybridClientProvider: UserInformationCache,
    private val busyMonitor: BusyTracker,
    private val preferences: SharedPrefs,
    private val regionOfUseService: RegionProvider,
    private val context: Context
) {
    var unreadMessageIds = setOf<String>()
        private set

    // Keep track of current calls so they can be cancelled.
    private var unreadCountFetch: CallTag? = null
    private var feedFetch: CallTag? = null
    private val callHandler = CallManager()
    private val logger by classLazy()

    private var usingAlternateFeed = false

    fun cancelPendingCalls() {
        callHandler.cancel(unreadCountFetch)
        callHandler.cancel(feedFetch)
    }

    /**
     * @param[feedUrl] address to fetch content from; if null, empty or not an api url, the feed of the region of use is fetched
     * @param[onMessagesFetched] consumer for messages
     * @param[onMessagesFetchFailed] consumer for call failures
     * @param[showBusy] set true to show the busy indicator while fetching
     */
    fun fetchMessages(
        feedUrl: String?,
        onMessagesFetched: (List<MessageModel>, String?) -> Unit,
        onMessagesFetchFailed: (NetworkException?) -> Unit,
        showBusy: Boolean
    ) {
        val fetchCall: Call<JsonFeed> = when {
            feedUrl.isNullOrEmpty() || !isApiUrl(feedUrl) -> {
                usingAlternateFeed = false
                val locale = regionOfUseService.countryCode
                hybridClientProvider.userInfo.getMessages(locale)
            }
            else -> {
                if (logger.isDebugEnabled) {
                    logger.debug("Using alternate feed url $feedUrl")
                }
                usingAlternateFeed = true
                (hybridClientProvider.getService(UrlApi::class.java) as UrlApi).getUrl(feedUrl)
            }
        }

        cancelPendingCalls()

        val feedCallback = object : RetrofitCallback<Any>() {
            override fun onResult(result: Any?) {
                @Suppress("UNCHECKED_CAST")
                val jsonFeed = result as JsonFeed?
                jsonFeed?.also { parseFeed(it, onMessagesFetched, onMessagesFetchFailed) }
            }

            override fun onError(error: NetworkException) {
                super.onError(error)
            }

            override fun afterError(error: NetworkException) {
                onMessagesFetchFailed(error)

                super.afterError(error)
            }
        }

        val busyMonitored = if (showBusy) BusyMonitored(busyMonitor, this) else null
        release(busyMonitored, feedCallback)
        feedFetch = callHandler.enqueue(fetchCall, feedCallback)
    }

    fun fetchPage(
        feedUrl: String?,
        onMessagesFetched: (List<MessageModel>, String?) -> Unit,
        onMessagesFetchFailed: (NetworkException?) -> Unit
    ) {
        if (feedUrl == null || !isApiUrl(feedUrl)) {
            onMessagesFetched(emptyList(), null)
        } else {
            val fetchCall = hybridClientProvider.userInfo.getFeed(feedUrl)

            cancelPendingCalls()

            val feedCallback = object : RetrofitCallback<Any>() {
                override fun onResult(result: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    val jsonFeed = result as JsonFeed?
                    jsonFeed?.also { parseFeed(it, onMessagesFetched, onMessagesFetchFailed) }
                }

                override fun onError(error: NetworkException) {
                    super.onError(error)
                }

                override fun afterError(error: NetworkException) {
                    onMessagesFetchFailed(error)

                    super.afterError(error)
                }
            }

            release(null, feedCallback)
            feedFetch = callHandler.enqueue(fetchCall, feedCallback)
        }
    }

    fun fetchUnreadCount(onCountLoaded: (Int) -> Unit, onCountFailed: () -> Unit) {
        callHandler.cancel(unreadCountFetch)

        unreadCountFetch = callHandler.enqueue(hybridClientProvider.userInfo.getMessageStatus(), object : RetrofitCallback<Any>() {
            override fun onResult(result: Any?) {
                @Suppress("UNCHECKED_CAST")
                val unreadIds = result as Map<String, ReadState>?

                if (unreadIds == null) {
                    return
                }

                val unreadMessageIds = unreadIds.asIterable()
                        .asSequence()
                        .filter { entry -> !entry.value.read }
                        .map { unreadEntry -> unreadEntry.key }
                        .toSet()

                this@MessageCenter.unreadMessageIds = unreadMessageIds

                onCountLoaded.invoke(unreadMessageIds.size)
            }

            override fun afterError(error: NetworkException) {
                onCountFailed()
            }
        })
    }

    fun fetchVote(
            placeholder: MessageAttachmentModel.FetchPlaceholder,
            onVoteFetched: (MessageAttachmentModel.VoteAttachmentModel) -> Unit,
            onVoteFetchFailed: (NetworkException, Boolean) -> Unit
    ): Boolean {

        if (!isApiUrl(placeholder.uri) && !FeatureSupport.isSupportedFor(context, SerializationType.FACTORY)) {
            return false
        }
        val call: Call<Poll> = hybridClientProvider.userInfo.getFeedVotes(placeholder.uri)
        callHandler.enqueue(call, object : RetrofitCallback<Any>() {
            override fun onResult(result: Any?) {
                val poll = result as Poll?
                poll?.also { onVoteFetched(mapFetchPlaceholder(placeholder, it)) }
            }

            override fun handleInternal(error: NetworkException) {
                val actionable = true
                onVoteFetchFailed(error, actionable)
            }

            override fun dispatchHttpError(error: NetworkException) {
                val actionable = when (error.statusCode) {
                    in 400..440 -> false
                    else -> true
                }
                onVoteFetchFailed(error, actionable)
            }
        })
        return true
    }

    private fun parseFeed(feed: JsonFeed, onFetched: (List<MessageModel>, String?) -> Unit, onFailed: (NetworkException?) -> Unit) {
        if ("https://jsonfeed.org/version/1" != feed.version) {
            val logger = logger
            if (logger.isErrorEnabled) {
                logger.log(LogLevel.ERROR, "Unsupported message feed version: ${feed.version}")
            }
            onFailed(null)
            return
        }

        val logger = logger
        if (logger.isDebugEnabled) {
            logger.log(LogLevel.DEBUG, "Got feed with ${feed.items.size} items using version ${feed.version}")
        }

        val messageFilter = this.filter

        val messages = feed.items.map { mapMessage(it, messageFilter) }

        onFetched(messages, feed.next_url)
    }

    private fun isApiUrl(feedUrl: String): Boolean {
        return feedUrl.contains("/api/") || feedUrl.contains(ServerUrlProvider(preferences).baseUrl)
    }

    /**
     * @param[messageIds] ids of read messages
     */
    fun markAsRead(messageIds: Set<String>) {
        if (usingAlternateFeed) {
            if (logger.isInfoEnabled) {
                logger.log(LogLevel.INFO, "Ignoring marking messages shown in preview.")
            }
            return
        }

        if (messageIds.isEmpty()) {
            logger.debug("Skipping sending empty patch")
        } else {
            val readState = ReadState(true)
            val patch: MutableMap<String, ReadState> = HashMap(messageIds.size)
            messageIds.associateTo(patch) { it to readState }

            callHandler.enqueue(hybridClientProvider.userInfo.updateMessageStatus(patch), NoOpCallback())
        }
    }

    fun reportMessage(reportUri: String, like: Boolean, onReportSent: ((Likes?) -> Unit)?) {
        if (isApiUrl(reportUri) || FeatureSupport.isSupportedFor(context, SerializationType.FACTORY)) {
            val likePost = Likes(0, like)
            callHandler.enqueue(hybridClientProvider.userInfo.postFeedLike(reportUri, likePost), object : RetrofitCallback<Any>() {
                override fun onResult(apiData: Any?) {
                    val result = apiData as Likes?
                    result?.let { onReportSent?.invoke(it) }
                }

                override fun afterError(error: NetworkException) {
                    onReportSent?.invoke(null)
                }
            })
        }
    }

    fun submitVote(
        reportUri: String,
        voteChoiceId: String,
        onVoteSubmitted: ((Poll?) -> Unit)?
    ) {
        if (isApiUrl(reportUri) || FeatureSupport.isSupportedFor(context, SerializationType.FACTORY)) {
            callHandler.enqueue(hybridClientProvider.userInfo.postFeedVote(reportUri, Vote(voteChoiceId)), object : RetrofitCallback<Any>() {
                override fun onResult(apiData: Any?) {
                    (apiData as Poll?)?.let { onVoteSubmitted?.invoke(it) }
                }
            })
        }
    }


    private val filter: MessageFilter
        get() = when {
            usingAlternateFeed -> MatchAllFilter()
            else -> UnreadIdFilter(unreadMessageIds)
        }

    internal interface MessageFilter {
        fun matches(id: String): Boolean

        operator fun contains(id: String): Boolean = matches(id)
    }

    internal class UnreadIdFilter(private val unreadMessageIds: Set<String>) : MessageFilter {
        override fun matches(id: String): Boolean {
            return unreadMessageIds.contains(id)
        }
    }

    internal class MatchAllFilter : MessageFilter {
        override fun matches(id: String): Boolean {
            return true
        }
    }

}
