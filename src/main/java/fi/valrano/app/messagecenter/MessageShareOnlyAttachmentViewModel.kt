/*
 * Describes a message attachment that only offers a share link, exposed as the item's text through
 * TextSource; isSameContent matches items of this type by attachmentId.
 */
package fi.valrano.app.messagecenter

import fi.valrano.app.messages.BaseListItem
import fi.valrano.app.messages.ListItem
import fi.valrano.app.messages.TextSource
import org.parceler.Parcel

@Parcel
class MessageShareOnlyAttachmentViewModel(
    override val attachmentId: String,
    override val messageId: String,
    val title: String?,
    val shareLink: String,
) : BaseListItem(), TextSource {

    override fun getText() = shareLink

    override fun isSameContent(other: ListItem): Boolean {
        return other is MessageShareOnlyAttachmentViewModel && attachmentId == other.attachmentId
    }
}
