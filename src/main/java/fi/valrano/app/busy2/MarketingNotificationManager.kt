package fi.valrano.app.busy2

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.catalog.DateLimit
import fi.valrano.app.domain.dto.DateDTO
import fi.valrano.app.domain.model.notifications.NotificationTopic
import fi.valrano.app.model.MarketingTopics
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.ResourceUtils
import fi.valrano.app.util2.SharedPrefs
import org.joda.time.Days
import org.joda.time.LocalDate
import java.text.ParseException
import java.util.Collections
import kotlin.math.max

/**
 * Helper for managing promotion of marketing notifications usage.
 *
 *
 * Each promotion is recorded with its promotion id and the date it was made, so that
 * the topics can be promoted again once the configured showAfter date has passed and
 * enough days have passed since the last promotion.
 *
 *
 * @see .promoteIfAllowed
 *
 * @see .canPromoteAgain
 */
class MarketingNotificationManager(
    private val hybridClientProvider: UserInformationCache, preferences: SharedPrefs,
    private val context: Context
) {
    /**
     * Each manager queues its backend requests through its own runner.
     */
    private val requestRunner = CallManager()
    private val logger = AppLogger.createLoggerForObject(this)

    // constants
    companion object {
        private const val PREFS_KEY_LAST_MARKETING_NOTIFICATION_PROMOTION_DATE =
            "MNS_PREFS_KEY_LAST_MARKETING_NOTIFICATION_PROMOTION_DATE"
        private const val PREFS_KEY_LAST_PROMOTION_DATE_IS_EXACT =
            "MNS_PREFS_KEY_LAST_PROMOTION_DATE_IS_EXACT"
        private const val PREFS_KEY_MARKETING_NOTIFICATION_SERVICE_VERSION =
            "MNS_PREFS_KEY_MARKETING_NOTIFICATION_SERVICE_VERSION"
        private const val PREFS_KEY_PROMOTED_MARKETING_NOTIFICATION_IDS =
            "PREFS_KEY_PROMOTED_MARKETING_NOTIFICATION_IDS"
        private const val DEFAULT_MARKETING_NOTIFICATION_ID = "DEFAULT_MARKETING_NOTIFICATION_ID"
        private const val PROMOTION_ID_NULL_SHOW_AFTER = "NULL_SHOW_AFTER"
    }

    interface PromotionListener {
        fun onError()
        fun ofTopicsToBePromoted(promotionId: String, topics: List<NotificationTopic>)
    }

    interface TopicsListener {
        fun onSuccess(topics: List<NotificationTopic>)
        fun onError()
    }

    /** @return true in case user has previously gone thru at least one promotion
     */
    fun hasLastPromotionDate(): Boolean {
        return preferences.contains(PREFS_KEY_LAST_MARKETING_NOTIFICATION_PROMOTION_DATE)
    }

    /**
     * Assigned in the init block below, which also runs the migration that reads it.
     */
    private val preferences: SharedPrefs

    /**
     * Checks if more marketing promotion occasion is allowed from user's point of view.
     *
     * Promotion is possible when no last promotion date has been stored. Otherwise
     * the criteria to determine whether a marketing promotion can be made are as follows:
     * - The [promotionId] must not have been promoted before
     * - The configured showAfter date must have passed
     * - The showAfter date must be more than the configured number of days after the last promotion date
     *
     * @param promotionId id of the promotion, see [toPromotionId]
     * @param promotionConfiguration Occasion configuration
     * @return false in case notification promotion is not possible
     *
     * @see .promoteIfAllowed
     */
    fun canPromoteAgain(promotionId: String, promotionConfiguration: DateLimit): Boolean {
        // A stored date that fails to parse also comes back null here, so it allows promotion just
        // like a missing date.
        val lastPromotionDate = getLastPromotionDate()

        if (lastPromotionDate == null) {
            logger.debug("Promotion possible: no stored last promotion date")
            return true
        }

        // Checked before the date rules, so an id that is already recorded is never promoted
        // again, whatever its configuration.
        if (isPromoted(promotionId)) {
            if (logger.isTraceEnabled()) {
                logger.log(LogLevel.TRACE, "Promotion NOT possible: already promoted notification $promotionId")
            }
            return false
        }

        val dateLimit: DateLimit = promotionConfiguration
        val showAfter = dateLimit.date
        val showAfterStr = showAfter

        if (showAfterStr == null) {
            logger.trace("Promotion not possible: no valid showAfter configuration date")
            return false
        }

        // Strictly before today: a showAfter equal to today has not passed yet.
        if (!showAfterStr.isBefore(LocalDate.now())) {
            if (logger.isTraceEnabled()) {
                logger.log(LogLevel.TRACE, "Promotion NOT possible: showAfter ($showAfterStr) has not yet passed")
            }
            return false
        }

        // Example: if the last promotion was on day D and days is 30, then promotionDate is D+30.
        // The showAfter date must then fall on D+31 or later.
        val promotionDate = lastPromotionDate.plusDays(promotionConfiguration.days)

        // showAfter date must be more than X days later compared to when the notification was last promoted
        if (promotionDate.isBefore(showAfterStr)) {
            if (logger.isDebugEnabled()) {
                logger.log(
                    LogLevel.DEBUG,
                    "Promotion possible: showAfter ($showAfter) is more than ${promotionConfiguration.days} days from last promotion date $lastPromotionDate"
                )
            }
            return true
        } else {
            if (logger.isTraceEnabled()) {
                // Only computed when trace logging is on, because it is used only in the message.
                val daysFromPromotion = Days.daysBetween(lastPromotionDate, showAfter).days

                logger.log(
                    LogLevel.TRACE,
                    "Promotion NOT possible: showAfter ($showAfter) is LESS than ${promotionConfiguration.days} days from last promotion date $lastPromotionDate (days between: $daysFromPromotion)"
                )
            }
            return false
        }
    }

    /**
     * Fetch from backend
     */
    fun fetchMarketingTopics(promotionId: String, listener: PromotionListener, busyTracker: BusyTracker?) {
        // Raised before the request is queued; the same tracker is attached to the callback.
        busyTracker?.increase(this)

        val callback = object: RetrofitCallback<Any>() {
            override fun onResult(result: Any?) {
                // Topics reach the listener only for a non-null body.
                val marketingTopics = result as MarketingTopics?
                if (marketingTopics != null) {
                    buildTopics(promotionId, marketingTopics, listener)
                } else {
                    listener.onError()
                }
            }

            override fun afterError(error: NetworkException) {
                listener.onError()
            }
        }.attach(busyTracker, this)

        requestRunner.enqueue(
            hybridClientProvider.userInfo.pushTopics,
            callback
        )
    }

    /**
     * Every default promotion shares one fixed id, so once it is recorded it counts as promoted
     * for all later checks.
     */
    fun promoteDefaultNotification(listener: PromotionListener, busyTracker: BusyTracker?) {
        fetchMarketingTopics(
            DEFAULT_MARKETING_NOTIFICATION_ID,
            listener,
            busyTracker
        )
    }

    /**
     * Checks if promotion of marketing notifications [canPromoteAgain]
     * and delivers the topics in case [canPromoteAgain] reports critera having been met.
     * Otherwise immediately delivers an empty list of marketing topics considered
     * to be allowed.
     */
    fun promoteIfAllowed(
        promotionConfiguration: DateLimit,
        listener: PromotionListener,
        busyTracker: BusyTracker?
    ) {
        val promotionId = toPromotionId(promotionConfiguration)

        // Nothing is recorded here. The caller must call recordPromotion once the topics have
        // actually been shown.
        if (hasLastPromotionDate() && !canPromoteAgain(promotionId, promotionConfiguration)) {
            logger.trace("All marketing notification topics already promoted and repromotion not allowed.")
            // Delivered synchronously, before this method returns, with no network request.
            listener.ofTopicsToBePromoted(promotionId, emptyList())
        } else {
            fetchMarketingTopics(promotionId, listener, busyTracker)
        }
    }

    /**
     * @param promotionConfiguration date configuration
     * @return the configured date as string, or [PROMOTION_ID_NULL_SHOW_AFTER] if there is none
     */
    fun toPromotionId(promotionConfiguration: DateLimit): String {
        // Every configuration without a date maps to the same id, so they share one promoted
        // entry.
        val configDate = DateDTO.of(promotionConfiguration.date)
        return configDate?.toString() ?: PROMOTION_ID_NULL_SHOW_AFTER
    }

    /**
     * The default never expected to be null. If it is, the assertion fails and an empty set is
     * used instead.
     */
    fun getPromotedIds(): Set<String> = preferences.getStringSet(
        PREFS_KEY_PROMOTED_MARKETING_NOTIFICATION_IDS,
        setOf()
    ) ?: run {
        Assert.fail("preferences.getStringSet() returned null with non-null defaultValue!")
        setOf()
    }

    private fun buildTopics(
        promotionId: String,
        topics: MarketingTopics,
        listener: PromotionListener
    ) {
        val result = ArrayList<NotificationTopic>()
        // Replaces the "{multiplier}" placeholder in icon URL patterns. A topic without a pattern
        // keeps a null icon URL.
        val densityString = ResourceUtils.formatDensityMultiplier(
            context.resources, R.integer.display_density_multiplier
        )

        for (topicInfo in topics.marketingTopics) {
            result.add(
                NotificationTopic(
                    topicInfo.id,
                    topicInfo.name,
                    topicInfo.analyticsId,
                    topicInfo.iconUrlPattern?.replace(
                        "{multiplier}",
                        densityString
                    ),
                    topicInfo.subscribed
                )
            )
        }
        // An unmodifiable view, so the listener cannot change the delivered list.
        val resultUnmodifiable = Collections.unmodifiableList<NotificationTopic>(result)

        listener.ofTopicsToBePromoted(promotionId, resultUnmodifiable)
    }

    /**
     * Checks if a given promotion id has already been promoted.
     */
    fun isPromoted(promotionId: String) = getPromotedIds().contains(promotionId)

    /**
     * Runs after the property initializers declared above it, so logger and requestRunner are
     * ready before the migration runs.
     */
    init {
        this.preferences = preferences
        init()
    }

    private fun init() {
        migrateIfNeeded()
    }

    private fun migrateIfNeeded() {
        if (preferences.contains(PREFS_KEY_MARKETING_NOTIFICATION_SERVICE_VERSION)) {
            logger.debug("Not performing migration v1 to v2. Already beyond v1.")
            return
        }

        // The version is written before migrating, so the migration is attempted at most once,
        // even if the legacy key is absent.
        preferences.edit().putInt(PREFS_KEY_MARKETING_NOTIFICATION_SERVICE_VERSION, 2).apply()

        val lastLegacyShowDate =
            "marketing_notification_topics_promoted" // this is the previous version key that is not used anymore
        if (preferences.contains(lastLegacyShowDate)) {
            // migrate the existing value
            val legacyShowDays = max(60, 30)
            val legacyLastPromotionDate = LocalDate.now().minusDays(legacyShowDays)

            // Stored as not exact, because the real legacy promotion date is unknown.
            saveLastPromotionDate(legacyLastPromotionDate, false)

            preferences.edit().remove(lastLegacyShowDate).apply()
        }
    }

    /**
     * Stores the date and the id in two separate preference edits: the date first, then the id.
     */
    fun recordPromotion(marketingNotificationId: String) {
        markPromotionNow()
        savePromotedId(marketingNotificationId)
    }

    /**
     * Last time user has been promoted marketing notifications usage (aka the last occasion).
     * @return null in case no date is stored or the stored date cannot be parsed
     */
    fun getLastPromotionDate(): LocalDate? {
        val storedDateStr =
            preferences.getString(PREFS_KEY_LAST_MARKETING_NOTIFICATION_PROMOTION_DATE, null)

        if (storedDateStr == null) return null

        try {
            val dateDTO = DateDTO.parse(storedDateStr)
            return dateDTO.date
        } catch (e: ParseException) {
            if (logger.isWarnEnabled()) {
                logger.log(LogLevel.WARN, "Failed to parse promotion date from $storedDateStr")
            }
            // Treating an unparsable value as "no date" makes canPromoteAgain allow promotion.
            return null
        }
    }

    /**
     * Sends an empty topic list to the backend and reports an empty list of topics on success.
     */
    fun fetchPromotedTopics(listener: TopicsListener, busyTracker: BusyTracker?) {
        val callback = PromotionTopicsCallback(listener)

        busyTracker?.increase(this)

        // Always sends an empty topic list; a successful response gives the listener an empty
        // list.
        requestRunner.enqueue(
            hybridClientProvider.userInfo.subscribePushRemindLater(emptyList()),
            callback.attach(busyTracker, this)
        )
    }

    /**
     * Marks "now" as the last date on which the user has been promoted for the marketing notifications.
     */
    fun markPromotionNow() {
        val todayNow = LocalDate.now()

        saveLastPromotionDate(todayNow, true)
    }

    /**
     * Adds [promotionId] to the stored set of promoted ids.
     */
    fun savePromotedId(promotionId: String) {
        // An empty id is rejected after the assertion and is never stored.
        if (promotionId.isEmpty()) {
            Assert.fail("Invalid marketing notification id observed")
            return
        }

        val currentIds = getPromotedIds()
        // Builds a new set instead of changing the one returned from preferences.
        val updatedIds = currentIds + promotionId

        if (currentIds != updatedIds) {
            // Store the value in preferences only if it differs from current value,
            // being previously loaded from preferences.
            preferences.edit().putStringSet(
                PREFS_KEY_PROMOTED_MARKETING_NOTIFICATION_IDS,
                updatedIds
            ).apply()
        }
    }

    /**
     * belongsToUser is stored as the "is exact" flag: true for a real promotion, false for the
     * migrated estimate.
     */
    fun saveLastPromotionDate(
        todayNow: LocalDate,
        belongsToUser: Boolean
    ) {
        preferences
            .edit()
            .putString(
                PREFS_KEY_LAST_MARKETING_NOTIFICATION_PROMOTION_DATE,
                DateDTO(todayNow).toString()
            )
            .putBoolean(
                PREFS_KEY_LAST_PROMOTION_DATE_IS_EXACT,
                belongsToUser
            )
            .apply()
    }

    /**
     * Requests subscribing of specific marketing topics.
     * Only the [topics] that are marked subscribed are sent to the backend;
     * on success the listener receives all of the given [topics].
     */
    fun subscribeTopics(
        topics: List<NotificationTopic>,
        listener: TopicsListener,
        busyTracker: BusyTracker?
    ) {
        val callback: RetrofitCallback<Any> = object: RetrofitCallback<Any>() {
            override fun onResult(result: Any?) {
                logger.debug("Successfully subscribed topics.")

                listener.onSuccess(topics)
            }

            override fun afterError(error: NetworkException) {
                if (logger.isErrorEnabled()) {
                    logger.log(LogLevel.ERROR, "Failed to subscribeTopics topics. Error was: ${error.message}")
                }

                listener.onError()
            }
        }


        // Only ids of subscribed topics are sent. The listener still gets the full list, including
        // unsubscribed topics.
        val subscribedTopics = topics.filter { it.isSubscribed }
        val subscribedIds = subscribedTopics.map {
            it.id
        }

        busyTracker?.increase(this)

        requestRunner.enqueue(
            hybridClientProvider.userInfo.updatePushSubscriptions(subscribedIds),
            callback.attach(busyTracker, this)
        )
    }

    class PromotionTopicsCallback(
        private val listener: TopicsListener
    ): RetrofitCallback<Any>() {
        override fun onResult(result: Any?) {
            // The response body is expected to be empty, so the result is cast to Void.
            onSubscribed(result as Void?)
        }

        fun onSubscribed(v: Void?) {
            listener.onSuccess(emptyList())
        }

        override fun afterError(error: NetworkException) {
            super.afterError(error)

            listener.onError()
        }
    }
}
