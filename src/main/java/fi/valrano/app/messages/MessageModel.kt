package fi.valrano.app.messages

import android.net.Uri
import fi.valrano.app.messagecenter.MessageAttachmentModel
import org.joda.time.DateTime

/**
 * One message of the feed, as the message center shows it: [text] is plain text or HTML as
 * [textType] says, and [attachments] are keyed by their title (or url).
 */
data class MessageModel(
    val id: String,
    val title: String?,
    val text: String,
    val textType: MessageFormat,
    val date: DateTime?,
    val image: Uri?,
    val unread: Boolean,
    val attachments: Map<String?, MessageAttachmentModel>
)
