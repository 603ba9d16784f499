/*
 * Holds one notification channel's id, display name, optional description, priority, and sound and
 * badge settings.
 */
package fi.valrano.app.deeplink2

internal data class ChannelDef(
    val id: String,
    val name: String,
    val description: String?,
    val importance: NotificationPriority,
    val sound: Boolean,
    val showBadge: Boolean,
)
