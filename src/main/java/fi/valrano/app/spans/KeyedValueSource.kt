package fi.valrano.app.spans

/**
 * Supplies what FormattedText.toSpanned needs: the text of each part, and the span object for each
 * numbered tag.
 */
interface KeyedValueSource {
    // Text to show for a part's raw text
    fun resolve(text: String): String

    // Span for the tag with this number, or null for none
    fun getValueAt(keyIndex: Int): Any?
}
