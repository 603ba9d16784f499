/*
 * Converts JSON Feed items into MessageModel instances, and poll data into vote attachments.
 * toMessageModel picks HTML or plain content, parses the date and image, checks read state and
 * passes the attachments to groupAttachments. That function first merges each likes attachment
 * with a share attachment directly after it. It then groups attachments by title, or by URL when
 * untitled, and turns each group into one model keyed by that value. Vote attachments come out as
 * FetchPlaceholder entries, which mapFetchPlaceholder later combines with fetched Poll data.
 */
package fi.valrano.app.messagecenter

import android.net.Uri
import com.google.gson.Gson
import fi.valrano.app.jsonfeed.Item
import fi.valrano.app.jsonfeed.ItemAttachment
import fi.valrano.app.jsonfeed.Likes
import fi.valrano.app.jsonfeed.Poll
import fi.valrano.app.messagecenter.MessageAttachmentModel.AlternativesAttachmentModel
import fi.valrano.app.messagecenter.MessageAttachmentModel.FetchPlaceholder
import fi.valrano.app.messagecenter.MessageAttachmentModel.LikeShareAttachmentModel
import fi.valrano.app.messagecenter.MessageAttachmentModel.ReportableAttachmentModel
import fi.valrano.app.messagecenter.MessageAttachmentModel.ShareOnlyAttachmentModel
import fi.valrano.app.messagecenter.MessageAttachmentModel.VoteAttachmentModel
import fi.valrano.app.messages.ContentType
import fi.valrano.app.messages.MessageFormat
import fi.valrano.app.messages.MessageModel
import fi.valrano.app.messages.PollType
import fi.valrano.app.navigation.ApiServiceFactory
import fi.valrano.app.util2.Assert

internal fun mapMessage(item: Item, readMessages: MessageCenter.MessageFilter): MessageModel =
    item.toMessageModel(readMessages)

fun mapFetchPlaceholder(placeholder: FetchPlaceholder, data: Poll): VoteAttachmentModel =
    placeholder.buildPoll(data)

private fun Item.toMessageModel(readMessages: MessageCenter.MessageFilter): MessageModel {
    val contentHtml = this.content_html
    // Null or empty HTML falls back to plain text, and missing plain text becomes an empty string,
    // so content is never null.
    val (format, content) = if (contentHtml.isNullOrEmpty()) {
        MessageFormat.PLAIN to (this.content_text ?: "")
    } else {
        MessageFormat.HTML to contentHtml
    }

    val timestamp = this.date_published?.dateTime
    val image = image?.let { Uri.parse(it) }

    // Read state is membership of the item id in the filter the caller supplies.
    val markedAsRead = id in readMessages
    // An item without attachments maps to an empty map, not null.
    val attachments = attachments?.let { groupAttachments(id, it) } ?: emptyMap()

    return MessageModel(
        id, title, content, format, timestamp, image, markedAsRead, attachments
    )
}

private fun groupAttachments(id: String, attachments: List<ItemAttachment>): Map<String?, MessageAttachmentModel> {
    val gson = ApiServiceFactory.createGson()
    val combinedAttachments = ArrayList<ItemAttachment>()

    // The window slides one step at a time, so each attachment appears once as first, and the last
    // window holds one element. For [likes, share], the first window sets
    // likes.combinedAttachmentData to share and records share. The second window sees share as
    // first but skips the rename because it is recorded. The final subtraction then drops it,
    // leaving only likes.
    val combinedFilteredAttachments = attachments.windowed(2, partialWindows = true) {
        var first = it[0]
        if (it.size > 1) {
            val second = it[1]
            if (first.mime_type == "application/vnd.valrano.feed.likes+json;version=1" && second.mime_type == "text/html;valrano_type=share") {
                // apply mutates the original ItemAttachment in place, so the element in the input
                // list carries the link too.
                first = first.apply {
                    combinedAttachmentData = second
                }
                combinedAttachments.add(second)
            }
        }

        if (first.mime_type == "text/html;valrano_type=share" && first !in combinedAttachments) {
            // A share attachment not combined with likes is marked as a standalone share
            first.apply { mime_type = "x-internal/share" }
        } else {
            first
        }
    } - combinedAttachments

    return combinedFilteredAttachments
        .groupBy { it.title ?: it.url }
        .map { (title, attachments) ->
            val type = AttachmentType.fromAttachments(id, attachments)
            // Each attachment with both a resolvable content type and a URL adds one entry; for
            // duplicate content types, toMap keeps the last URL.
            val alternatives: Map<ContentType, Uri> = attachments
                .mapNotNull {
                    it.resolveContentType(id)?.let { type -> it.url?.let { url -> type to Uri.parse(url) } }
                }
                .toMap()
            val attachmentTitle = attachments.first().title

            val attachmentModel: MessageAttachmentModel? = when (type) {
                AttachmentType.IMAGE, AttachmentType.AV_MEDIA, AttachmentType.LINK ->
                    AlternativesAttachmentModel(type, attachmentTitle, alternatives)

                AttachmentType.USER_LIKE -> {
                    val likeAttachment = attachments.first()
                    // The version parameter of the content type selects the decoding. A missing
                    // version or any version other than 1 yields no model, and a non-numeric one
                    // makes toInt throw NumberFormatException.
                    val likeDataVersion =
                        likeAttachment.resolveContentType(id)?.parameters?.get("version")
                            ?.toInt()
                    when (likeDataVersion) {
                        1 -> {
                            // This is the share merged in during windowing, or null, which selects
                            // the like-only branch in createAttachmentModel.
                            val likeData = likeAttachment.combinedAttachmentData
                            createAttachmentModel(gson, attachmentTitle, likeAttachment, likeData)
                        }

                        else -> null
                    }
                }

                AttachmentType.USER_VOTE -> {
                    val voteAttachment = attachments.first()
                    val voteDataVersion =
                        voteAttachment.resolveContentType(id)?.parameters?.get("version")
                            ?.toInt()
                    when (voteDataVersion) {
                        // Only the URL is kept here; mapFetchPlaceholder later builds the
                        // VoteAttachmentModel from a fetched Poll.
                        1 -> FetchPlaceholder(
                            attachmentTitle, AttachmentType.USER_VOTE, PollType.VOTE, voteAttachment.url ?: ""
                        )

                        else -> null
                    }
                }

                AttachmentType.SHARE_ONLY -> {
                    Assert.report("Unexpected value.")
                    null
                }

                // With no recognized type, a model is produced only for a share renamed during
                // windowing, and it is share-only.
                null -> attachments.first().takeIf { it.mime_type == "x-internal/share" }
                    ?.let {
                        createAttachmentModel(gson, attachmentTitle, null, it)
                    }
            }

            // A mismatch is only reported; the model is still kept.
            if (attachmentModel != null && type != null && attachmentModel.type != type) {
                Assert.report("Type changed unexpectedly from $type to ${attachmentModel.type}")
            }

            title to attachmentModel
        }
        .mapNotNull { if (it.second == null) null else it.first to it.second!! }
        .toMap()
}

/**
 * Which of the two attachments are non-null selects the model: like only, share only or both. Two
 * nulls give null.
 */
private fun createAttachmentModel(
    gson: Gson, attachmentTitle: String?, likeAttachment: ItemAttachment?, shareAttachment: ItemAttachment?
): MessageAttachmentModel? {
    return when {
        likeAttachment != null && shareAttachment == null -> {
            // Only like
            val likes = gson.fromJson(likeAttachment._likes, Likes::class.java) ?: Likes()
            ReportableAttachmentModel(
                attachmentTitle,
                likes.totalCount,
                likes.likedByCurrentUser,
                likeAttachment.url ?: ""
            )
        }

        likeAttachment == null && shareAttachment != null -> {
            // Only share intent
            ShareOnlyAttachmentModel(attachmentTitle, shareAttachment.url ?: "")
        }

        likeAttachment != null && shareAttachment != null -> {
            // Both like and share
            val likes = gson.fromJson(likeAttachment._likes, Likes::class.java) ?: Likes()
            LikeShareAttachmentModel(
                attachmentTitle,
                likes.totalCount,
                likes.likedByCurrentUser,
                likeAttachment.url ?: "",
                shareAttachment.url ?: "",
            )
        }

        else -> null
    }
}

/**
 * Combines the placeholder's identifiers with the poll's open state, the user's vote and each
 * choice's id, title and vote count.
 */
private fun FetchPlaceholder.buildPoll(poll: Poll): VoteAttachmentModel = VoteAttachmentModel(
    attachmentId,
    poll.isOpen,
    poll.userVote,
    poll.choices.map { VoteAttachmentModel.VoteChoice(it.id, it.title, it.votes) },
    uri
)
