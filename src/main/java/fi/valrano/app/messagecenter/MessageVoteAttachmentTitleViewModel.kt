/*
 * A vote attachment's title row as a list item with an optional choiceId; isSameContent matches on
 * attachmentId alone.
 */
package fi.valrano.app.messagecenter

import fi.valrano.app.messages.BaseListItem
import fi.valrano.app.messages.ListItem
import org.parceler.Parcel

@Parcel
class MessageVoteAttachmentTitleViewModel constructor(
    override val attachmentId: String,
    override val messageId: String,
    val choiceId: String?
) : BaseListItem() {
    override fun isSameContent(other: ListItem): Boolean {
        return other is MessageVoteAttachmentTitleViewModel &&
            attachmentId == other.attachmentId
    }
}
