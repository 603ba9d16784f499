package fi.valrano.app.jsonfeed

import fi.valrano.app.messages.ContentType
import fi.valrano.app.util2.ApiHint
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy
import fi.valrano.app.util2.quote

/**
 * [ItemAttachment] is a custom json feed-format extension specification, to add
 * additional attachment data for [Item]s.
 *
 * See: https://jsonfeed.org/version/1
 */
data class ItemAttachment(
    var title: String?,
    var mime_type: String?,
    var url: String?,
    var _likes: com.google.gson.JsonElement? = null,
) {
    @ApiHint internal constructor() : this(null, null, null)

    /**
     * Attachment data combined with this attachment, excluded from serialization.
     */
    @Transient var combinedAttachmentData: ItemAttachment? = null

    /**
     * Get the resolved content type from the message's [ItemAttachment.mime_type] identifier,
     * or [null] if the mime type is unknown.
     */
    val contentType: ContentType? by lazy { mime_type?.let { ContentType.fromMimeType(it) } }

    /**
     * @see [contentType]
     */
    fun resolveContentType(messageId: String): ContentType? {
        // Returns the cached value unchanged; logging happens only when it is null, which includes
        // a null mime_type.
        return contentType.also { contentType ->
            if(contentType === null) {
                val logger = ItemAttachment.logger
                // Skips building the message string when info logging is off.
                if (logger.isInfoEnabled()) {
                    logger.log(
                        LogLevel.INFO,
                        "Unknown attachment mime-type ${this.mime_type.quote()} on message ${messageId}: ${this.title.quote()} / ${this.url.quote()}!"
                    )
                }
            }
        }
    }

    // region Generated

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemAttachment) return false

        if (title != other.title) return false
        if (mime_type != other.mime_type) return false
        if (url != other.url) return false
        // Attachments that differ only in _likes are not equal.
        if (_likes != other._likes) return false

        return true
    }

    /**
     * Uses the same four fields as equals, so equal attachments get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (mime_type?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (_likes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ItemAttachmentDTO(" +
            "title=$title, " +
            "mime_type=$mime_type, " +
            "url=$url, " +
            "_likes=$_likes" +
        ")"
    }

    // endregion

    companion object {
        /**
         * Generate a test-sample for a [ItemAttachment] instance with random amount of data and content.
         */
        fun createSample(index: Int) = ItemAttachment(
            title = "Attachment title $index",
            mime_type = "image/jpeg",
            url = "https://picsum.photos/200/300?random"
        )

        /** [AppLogger] instance for this class */
        private val logger by classLazy()
    }
}
