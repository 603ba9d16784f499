/*
 * List item describing an image attachment of a message, with its media type, location and
 * optional display and original sizes.
 */
package fi.valrano.app.messagecenter

import android.net.Uri
import fi.valrano.app.messages.ListItem
import fi.valrano.app.messages.BaseListItem
import fi.valrano.app.messages.MediaType
import org.parceler.Parcel

@Parcel
data class MessageImageAttachmentViewModel(
    override val attachmentId: String,
    override val messageId: String,
    val title: String?,
    val mimeType: MediaType,
    val uri: Uri,
    var mediaSize: Size2D? = null,
    var originalSize: Size2D? = null
) : BaseListItem() {

    /**
     * Items match on attachmentId alone, so two images with the same id count as the same content
     * even if title or uri differ.
     */
    override fun isSameContent(other: ListItem): Boolean {
        return other is MessageImageAttachmentViewModel && this.attachmentId == other.attachmentId
    }
}
