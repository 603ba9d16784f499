package fi.valrano.app.messagecenter

import fi.valrano.app.messages.PollType

/**
 * DTO for an attachment to a message
 */
sealed class MessageAttachmentModel(
    val attachmentId: String?,
    val type: AttachmentType?
) {

    /**
     * Placeholder for an attachment whose content is fetched separately.
     *
     * @param fetchType the kind of attachment to fetch
     * @param uri the URI to fetch the attachment from
     */
    @org.parceler.Parcel
    class FetchPlaceholder(
        attachmentId: String?, type: AttachmentType, val fetchType: PollType, val uri: String
    ) : MessageAttachmentModel(attachmentId, type)

    /**
     * Takes the type before attachmentId, the reverse of the other subclasses, so positional calls
     * must follow this order. The alternatives map is untyped, and its keys and values are not
     * checked here.
     */
    class AlternativesAttachmentModel(type: AttachmentType, attachmentId: String?, val alternatives: Map<*, *>) :
        MessageAttachmentModel(attachmentId, type)

    /**
     * Attachment that users can like and report.
     *
     * @property totalLikes The total number of likes the content has received.
     * @property userHasLiked A boolean indicating whether the current user has liked the content.
     * @property reportUri The URI to report the content.
     */
    open class ReportableAttachmentModel(
        attachmentId: String?,
        val totalLikes: Int,
        val userHasLiked: Boolean,
        val reportUri: String
    ) : MessageAttachmentModel(attachmentId, AttachmentType.USER_LIKE)

    /**
     * Like attachment that can also be shared.
     *
     * @param attachmentId A unique identifier for the attachment.
     * @param totalLikes The total number of likes the attachment has received.
     * @param userHasLiked A flag indicating whether the current user has liked the attachment.
     * @param reportUri The URI for reporting the attachment.
     * @param shareLink The link used for sharing the attachment content.
     */
    class LikeShareAttachmentModel(
        attachmentId: String?,
        totalLikes: Int,
        userHasLiked: Boolean,
        reportUri: String,
        val shareLink: String
    ) : ReportableAttachmentModel(attachmentId, totalLikes, userHasLiked, reportUri)

    /**
     * @property shareLink the link used for sharing
     */
    class ShareOnlyAttachmentModel(attachmentId: String?, val shareLink: String) :
        MessageAttachmentModel(attachmentId, AttachmentType.SHARE_ONLY)

    /**
     * The type is always USER_VOTE, like how ReportableAttachmentModel and its share subclass
     * always carry USER_LIKE. A null question is allowed, and choices may be empty.
     */
    class VoteAttachmentModel(
        attachmentId: String?,
        val multipleChoice: Boolean,
        val question: String?,
        val choices: List<VoteChoice>,
        val reportUri: String
    ) : MessageAttachmentModel(attachmentId, AttachmentType.USER_VOTE) {
        /**
         * value is nullable, so a choice may carry no number at all.
         */
        class VoteChoice(val id: String, val title: String, val value: Double?)
    }
}
