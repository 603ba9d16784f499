/*
 * Describes a message's link attachment as a list item that Parceler can parcel; isSameContent
 * treats two items as the same content when both are this type with equal attachmentId.
 */
package fi.valrano.app.messagecenter

import android.net.Uri
import fi.valrano.app.messages.BaseListItem
import fi.valrano.app.messages.ListItem
import fi.valrano.app.messages.MediaType
import org.parceler.Parcel

@Parcel
data class MessageLinkAttachmentViewModel(
    override val attachmentId: String,
    override val messageId: String,
    val title: String?,
    val mimeType: MediaType,
    val uri: Uri,
) : BaseListItem() {

    override fun isSameContent(other: ListItem): Boolean {
        return other is MessageLinkAttachmentViewModel && attachmentId == other.attachmentId
    }
}
