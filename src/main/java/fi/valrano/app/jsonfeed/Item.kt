/*
 * Holds one entry of a JSON Feed document; only id is non-null, and every other field may be
 * absent. Equality, hashing and text output are written out by hand over all seven fields.
 * createSample builds test entries whose publish date lies index days in the past and which have a
 * random zero to three attachments.
 */
package fi.valrano.app.jsonfeed

import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.util2.ApiHint
import kotlin.random.Random
import org.joda.time.DateTime

/**
 * Not specific implementation of any feed item from json feed-format.
 * See: https://jsonfeed.org/version/1
 */
data class Item(
    var id             : String,
    var title          : String?,
    var content_text    : String?,
    var content_html    : String?,
    var date_published  : DateTimeDTO?,
    var image          : String?,
    var attachments    : List<ItemAttachment>?
) {
    /**
     * No-argument construction gives an empty id and leaves every optional field null.
     */
    @ApiHint constructor() : this("", null, null, null, null, null, null)

    // region Generated

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Beyond the identity shortcut, two items are equal only when all seven fields match;
        // attachments are compared as lists, element by element.
        if (other !is Item) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (content_text != other.content_text) return false
        if (content_html != other.content_html) return false
        if (date_published != other.date_published) return false
        if (image != other.image) return false
        if (attachments != other.attachments) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals, in the same order, with a null field adding 0. For
        // example, if id hashes to h and the rest are null, the result is h·31^6.
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (content_text?.hashCode() ?: 0)
        result = 31 * result + (content_html?.hashCode() ?: 0)
        result = 31 * result + (date_published?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (attachments?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints every field, including null ones, and includes the nested attachments through
        // their own toString.
        return "ItemDTO(" +
            "id=$id, " +
            "title=$title, " +
            "content_text=$content_text, " +
            "content_html=$content_html, " +
            "date_published=$date_published, " +
            "image=$image, " +
            "attachments=$attachments" +
        ")"
    }

    // endregion

    companion object {
        /**
         * Generate a test-sample for a [Item] instance with random amount of data and content.
         */
        fun createSample(index: Int) = Item(
            id             = "Item id $index",
            title          = "Item title $index",
            content_text    = "Item text content $index",
            content_html    = null,
            date_published  = DateTimeDTO(DateTime.now().minusDays(index)),
            image          = "https://picsum.photos/800/600?random",
            attachments    = generateSequence { ItemAttachment.createSample(index) }.take(Random.nextInt(0, 4)).toList()
        )
    }
}
