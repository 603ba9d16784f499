/*
 * Event named marketing_notification_open, carrying analyticsId as its only parameter and
 * timestamped at construction.
 */
package fi.valrano.app.analytics

class MarketingOpenEvent(
    analyticsId: String
) : BaseEvent(
    name = "marketing_notification_open",
    parameters = mapOf(
        "analyticsId" to analyticsId
    )
)
