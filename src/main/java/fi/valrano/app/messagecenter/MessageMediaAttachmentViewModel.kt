/*
 * Describes a message's playable media attachment as a parcelable list item; playbackPosition and
 * the media dimensions are mutable and start null, and isSameContent matches items of this type by
 * attachmentId alone.
 */
package fi.valrano.app.messagecenter

import android.net.Uri
import fi.valrano.app.messages.BaseListItem
import fi.valrano.app.messages.ListItem
import fi.valrano.app.messages.MediaType
import org.parceler.Parcel

@Parcel
data class MessageMediaAttachmentViewModel(
    override val attachmentId: String,
    override val messageId: String,
    val title: String?,
    val mimeType: MediaType,
    val uri: Uri,
    var playbackPosition: Long? = null,
    var mediaWidth: Int? = null,
    var mediaHeight: Int? = null
) : BaseListItem() {

    override fun isSameContent(other: ListItem): Boolean {
        return other is MessageMediaAttachmentViewModel && attachmentId == other.attachmentId
    }
}
