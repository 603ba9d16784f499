package fi.valrano.app.domain.model.notifications

import org.parceler.Parcel

/**
 * Domain model for notification topics.
 */
@Parcel
data class NotificationTopic(
    val id: Int,
    val name: String,
    val analyticsId: String,
    val iconUrl: String?,
    val isSubscribed: Boolean
) {
    /**
     * Returns a copy of this topic with the given subscription state.
     */
    fun withSubscribed(isSubscribed: Boolean): NotificationTopic =
        copy(isSubscribed = isSubscribed)
}
