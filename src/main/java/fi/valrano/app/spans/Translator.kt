package fi.valrano.app.spans

/**
 * Supplies what FormattedText.toTagString needs: the text of each part, and the markup tag for
 * each numbered tag.
 */
interface Translator {
    // Text to write for a part's raw text
    fun translate(text: String): String

    // Tag (without angle brackets) for the tag with this number, or null to leave the text plain
    fun getTranslation(tag: Int): String?
}
