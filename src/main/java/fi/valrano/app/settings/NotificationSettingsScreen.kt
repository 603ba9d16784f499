/*
 * Shows marketing notification topics plus the required order-status notification, and saves the
 * user's topic subscriptions. onResume asks marketingService for topics, and rebuildItems builds
 * the rows, mapping each topic row to its NotificationTopic in topicItems. Each row's initial
 * selection is taken from ids changed earlier, and the finished list is published to
 * listModel.choices. Any selection change on a topic row calls updateSaveState, which records
 * differences from the server state in the selected and deselected id sets and sets canSave.
 * saveState and restoreState carry the changed ids across recreation, and saveChanges sends every
 * topic with its current selection, tracking only the changed ones.
 */
package fi.valrano.app.settings

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy2.MarketingNotificationManager
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.domain.model.notifications.NotificationTopic
import fi.valrano.app.list.AlertItem
import fi.valrano.app.list.ChoiceState
import fi.valrano.app.list.ListItem
import fi.valrano.app.list.ListItemType
import fi.valrano.app.list.NotificationSelectionItem
import fi.valrano.app.notification.FcmMessageType
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.ui.notifications.NotificationChannels
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel

class NotificationSettingsScreen(
    navigationProvider: ScreenProvider,
    private val analyticsTracker: AnalyticsEventSink,
    private val channelManager: NotificationChannels,
    private val marketingService: MarketingNotificationManager,
) : BaseController<Transition>() {

    private val navigator: Navigator = navigationProvider.route

    /**
     * Keys are the topic rows of the latest list only, because rebuildItems clears the map before
     * refilling it; the required order-status row is never added, so it is never saved.
     */
    private val topicItems = mutableMapOf<NotificationSelectionItem, NotificationTopic>()
    /**
     * Ids of topics the user switched on while the server says unsubscribed; updateSaveState keeps
     * this set current.
     */
    private var selectedTopicIds = mutableSetOf<Int>()
    /**
     * Ids of topics the user switched off while the server says subscribed; this set mirrors the
     * one above.
     */
    private var deselectedTopicIds = mutableSetOf<Int>()

    val listModel = ChoiceState()

    override fun createTransition(bundle: BundleReader): Transition =
        Transition(ScreenName.NOTIFICATIONS_SELECTION, bundle)

    //
    // Functionality
    //

    override fun restoreState(inState: Bundle) {
        super.restoreState(inState)

        // Clear completely and restore
        selectedTopicIds = inState.restoreTopicIds(STATE_TOPIC_TO_SUBSCRIBE)
        // A missing key is reported through Assert and yields an empty set, so neither field is
        // ever left null.
        deselectedTopicIds = inState.restoreTopicIds(STATE_TOPIC_TO_UNSUBSCRIBE)
    }

    override fun onResume() {
        super.onResume()

        // Ask for marketing topics
        marketingService.promoteDefaultNotification(object : MarketingNotificationManager.PromotionListener {
            override fun onError() {
                // Seems network is down
                navigator.showDialog(DialogInfo.internalError(R.string.generic_error_network))
            }

            override fun ofTopicsToBePromoted(marketingNotificationId: String, topics: List<NotificationTopic>) {
                // Runs on every resume; the two id sets carry the user's pending choices across
                // each rebuild.
                rebuildItems(topics)
            }
        }, getNavigator())
    }

    override fun saveState(outState: Bundle) {
        super.saveState(outState)

        // Store selected for next time
        outState.putIntegerArrayList(STATE_TOPIC_TO_SUBSCRIBE, collectTopicIds(topicItems, true))
        // Both lists are derived from the current rows, not from the id sets, and differ only in
        // the target selection state.
        outState.putIntegerArrayList(STATE_TOPIC_TO_UNSUBSCRIBE, collectTopicIds(topicItems, false))
    }

    //
    // ViewModel
    //

    private fun rebuildItems(topics: List<NotificationTopic>) {
        // Clear decoration state
        topicItems.clear()

        // Construct list anew
        val itemList = mutableListOf<ListItem>()

        // Choices changed earlier, restored from saved state
        val topicsToSubscribe = selectedTopicIds
        // These are the live sets, not copies, and the updateSaveState call at the end of this
        // method mutates them.
        val topicsToRemove = deselectedTopicIds
        if (LOG.isTraceEnabled) {
            LOG.log(LogLevel.TRACE, "Previously changed, selected: $topicsToSubscribe")
        }
        if (LOG.isTraceEnabled) {
            LOG.log(LogLevel.TRACE, "Previously changed, deselected: $topicsToRemove")
        }

        // Required alerts
        if (!channelManager.isOrderStatusEnabled()) {
            // The alert row appears only while order status is disabled, and its action opens the
            // system notification settings.
            itemList += AlertItem(::showSystemNotificationSettings)
        }

        // Marketing topics
        if (topics.isNotEmpty()) {
            val marketingHeader = getText(R.string.setting_notification_items_marketing)
            itemList += HeaderItem(marketingHeader)

            // Add items that represent topic values
            for (it in topics) {
                // Every topic row's observer is updateSaveState, so any toggle recomputes canSave
                // and the id sets.
                topicItems[NotificationSelectionItem(
                    title = it.name,
                    isSelected = isTopicSelected(it, topicsToSubscribe, topicsToRemove),
                    isSelectedObserver = ::updateSaveState
                )] = it
            }
            // mutableMapOf keeps insertion order, so the rows follow the order of topics.
            itemList += topicItems.keys
        }

        // Required topics, locked while the channel is disabled
        itemList += HeaderItem(getText(R.string.setting_notification_items_required))
        val orderStatusEnabled = channelManager.isChannelEnabled(FcmMessageType.ORDER_STATUS)
        // Selectable only while the order-status channel is enabled; its observer opens system
        // settings instead of affecting the save state.
        itemList += NotificationSelectionItem(
            title = getText(R.string.setting_notification_items_required_title),
            isSelected = orderStatusEnabled,
            isSelectable = orderStatusEnabled,
            subTitle = getText(R.string.setting_notification_items_required_detail),
            isSelectedObserver = ::showSystemNotificationSettings
        )

        // List as done
        listModel.choices.setValue(itemList)

        // Update save state immediately
        updateSaveState()
    }

    //
    // View callbacks
    //

    fun saveChanges() {
        // Compile a list of states
        val changedTopics = mutableListOf<NotificationTopic>()
        // Example: topic A is subscribed and B is not, and the user selects B; topicsOnly becomes
        // [A(true), B(true)] and changedTopics becomes [B].
        val topicsOnly = ArrayList<NotificationTopic>(topicItems.size)
        topicItems.forEach {
            val updatedTopic = it.value.withSubscribed(it.key.isSelected.value)
            if (it.key.isSelected.value != it.value.isSubscribed) {
                changedTopics += updatedTopic
            }
            topicsOnly += updatedTopic
        }

        marketingService.subscribeTopics(topicsOnly, object : MarketingNotificationManager.TopicsListener {
            override fun onSuccess(topics: List<NotificationTopic>) {
                // Track changed topics
                analyticsTracker.trackBatch(changedTopics)

                // Close screen
                navigator.popView(transition.viewType)
            }

            override fun onError() {
                // Show error, keep staying on screen
                navigator.showDialog(DialogInfo.internalError(R.string.generic_error_network))
            }
        }, getNavigator())
    }

    //
    // Internal functionality
    //

    private fun isTopicSelected(
        topic: NotificationTopic,
        topicsToSubscribe: Set<Int>,
        topicsToRemove: Set<Int>,
    ): Boolean {
        val topicId = topic.id

        // Prioritize recent changes for initial value
        return when {
            // An id present in both sets counts as selected, since the subscribe check comes
            // first.
            topicsToSubscribe.contains(topicId) -> true
            topicsToRemove.contains(topicId) -> false
            else -> topic.isSubscribed
        }
    }

    private fun showSystemNotificationSettings() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).also {
            // API 26 and later take the package through EXTRA_APP_PACKAGE; older versions get the
            // "app_package" and "app_uid" string extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                it.putExtra("app_package", context.packageName)
                it.putExtra("app_uid", context.applicationInfo.uid)
            }
        }

        try {
            context.startActivity(intent)
        } catch (action: ActivityNotFoundException) {
            if (LOG.isErrorEnabled) {
                LOG.log(LogLevel.ERROR, "Could not start settings: ${action.message}")
            }
            AlertDialog.Builder(context)
                .setMessage("Could not start settings")
                .setPositiveButton(android.R.string.ok) { _, _ -> }
                .show()
        }
    }

    private fun Bundle.restoreTopicIds(key: String): MutableSet<Int> {
        val stateIds = getIntegerArrayList(key)
        if (stateIds == null) {
            Assert.report("List $key is null.")
        }
        return stateIds?.toMutableSet() ?: mutableSetOf()
    }

    private fun collectTopicIds(
        topics: Map<NotificationSelectionItem, NotificationTopic>,
        targetState: Boolean,
    ): ArrayList<Int> {
        // Only changed rows whose selection equals targetState are kept: a subscribed topic 5 that
        // is now deselected lands in the false list, and unchanged topics appear in neither list.
        return topics.mapNotNullTo(ArrayList()) {
            it.takeIf {
                it.key.isSelected.value != it.value.isSubscribed && it.key.isSelected.value == targetState
            }?.value?.id
        }
    }

    private fun updateSaveState() {
        var hasChange = false
        for (topicItem in topicItems) {
            val isSelected = topicItem.key.isSelected.value
            val topicValue = topicItem.value
            val topicId = topicValue.id

            // Check for a change
            when {
                // A topic's server state does not change while it is on screen, so a changed id
                // only ever enters the set that matches its direction.
                isSelected != topicValue.isSubscribed -> {
                    // Remember choices to survive config changes
                    if (isSelected) {
                        selectedTopicIds.add(topicId)
                    } else {
                        deselectedTopicIds.add(topicId)
                    }

                    // Save button needs to be updated
                    hasChange = true
                }
                else -> {
                    // Reverting a row to its server state drops its id from both sets, so the
                    // reverted choice is not restored later.
                    selectedTopicIds.remove(topicId)
                    deselectedTopicIds.remove(topicId)
                }
            }
        }
        listModel.canSave.setValue(hasChange)
    }

    companion object {
        /**
         * Bundle keys shared by saveState and restoreState.
         */
        private const val STATE_TOPIC_TO_SUBSCRIBE = "nsc_selected"
        private const val STATE_TOPIC_TO_UNSUBSCRIBE = "nsc_deselected"
    }

}

/**
 * A section heading row of the notification list.
 */
private class HeaderItem(private val title: String) : ListItem {
    /**
     * Header rows carry only a type and the already resolved title passed in by rebuildItems.
     */
    override fun getType(): ListItemType = ListItemType.HEADER

    override fun getTitle(): String = title
}
