/*
 * Like-and-share attachment shown as a list item. It holds an observable like count and liked
 * state so bound views update when they change, and it supplies its share link as its text.
 */
package fi.valrano.app.messagecenter

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.messages.BaseListItem
import fi.valrano.app.messages.ListItem
import fi.valrano.app.messages.TextSource
import org.parceler.Parcel

@Parcel
class MessageLikeAttachmentViewModel(
    override val attachmentId: String,
    override val messageId: String,
    val title: String?,
    val reportUri: String,
    val totalLikes: ObservableField<Int>,
    val userHasLiked: ObservableBoolean,
    val shareLink: String?
) : BaseListItem(), TextSource {

    /**
     * Wraps plain values in new observables; for example, likes 3 and userHasLiked false become
     * ObservableField(3) and ObservableBoolean(false).
     */
    constructor(
        attachmentId: String,
        messageId: String,
        title: String?,
        reportUri: String,
        likes: Int,
        userHasLiked: Boolean,
        shareLink: String?
    ) : this(
        attachmentId,
        messageId,
        title,
        reportUri,
        ObservableField(likes),
        ObservableBoolean(userHasLiked),
        shareLink
    )

    override fun getText(): String? {
        return this.shareLink
    }

    /**
     * Content matches by attachmentId alone, ignoring like count and liked state.
     */
    override fun isSameContent(other: ListItem): Boolean {
        return other is MessageLikeAttachmentViewModel && this.attachmentId == other.attachmentId
    }
}
