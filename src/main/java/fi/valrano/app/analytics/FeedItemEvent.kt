/*
 * Feed analytics event named valrano_feed, carrying the item id, the title (left out when null)
 * and a type of engagement or impression. The public constructor stamps the event with the current
 * time. createFeedEvents builds one event per map entry, keyed by item id with the title as value,
 * and gives them all a single shared event time.
 */
package fi.valrano.app.analytics

import org.joda.time.DateTime

class FeedItemEvent private constructor(
    feedItemId: String,
    feedItemTitle: String?,
    engagement: Boolean,
    eventTime: DateTime
) : BaseEvent(
    name = "valrano_feed",
    parameters = BaseEvent.buildParameters(
        "feed_item_id" to feedItemId,
        "feed_item_title" to feedItemTitle,
        "type" to if (engagement) "engagement" else "impression"
    ),
    eventTime = eventTime
) {

    constructor(
        feedMessageId: String,
        feedItemTitle: String?,
        engagement: Boolean
    ) : this(feedMessageId, feedItemTitle, engagement, DateTime.now())

    companion object {

        fun createFeedEvents(
            feedMessageIds: Map<String, String?>,
            engagement: Boolean
        ): List<FeedItemEvent> {
            val eventTime = DateTime.now()
            return feedMessageIds.map {
                FeedItemEvent(
                    feedItemId = it.key,
                    feedItemTitle = it.value,
                    engagement = engagement,
                    eventTime = eventTime
                )
            }
        }
    }
}
