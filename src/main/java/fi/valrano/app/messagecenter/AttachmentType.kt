/*
 * Classifies a message's attachments into one display type. typeByKind maps each media kind to the
 * enum constant that lists it.
 */
package fi.valrano.app.messagecenter

import fi.valrano.app.jsonfeed.ItemAttachment
import fi.valrano.app.messages.MediaType

enum class AttachmentType constructor(vararg val kinds: MediaType) {
    USER_VOTE          (MediaType.USER_VOTE),
    USER_LIKE          (MediaType.USER_LIKE),
    LINK               (MediaType.EXTERNAL_LINK,
                        MediaType.LINK),
    IMAGE              (MediaType.IMAGE),
    AV_MEDIA           (MediaType.AUDIO,
                        MediaType.VIDEO),
    SHARE_ONLY;
    // notice: no direct mapping needed for SHARE_ONLY

    companion object {

        val typeByKind  = values()
            .flatMap { type -> type.kinds.map { it to type } }
            .toMap()

        /**
         * Null, unresolved or unknown kinds become -1, and the highest ordinal wins, so IMAGE (3)
         * beats LINK (2). An empty list, or one with only unknown kinds, gives null. SHARE_ONLY
         * lists no kinds, so it is never returned.
         */
        fun fromAttachments(messageId: String, attachments: List<ItemAttachment>)
        = attachments
            .map { it.resolveContentType(messageId) }
            .mapNotNull { it?.mimeType?.let { mimeType ->
                typeByKind[mimeType]?.ordinal }
              ?: -1 }
            .maxOrNull()
            ?.takeIf { it >= 0 }
            ?.let { values()[it] }
    }
}
