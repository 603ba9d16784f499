package fi.valrano.app.spans

/**
 * A piece of text that may carry a numbered tag or span. By default it is plain.
 */
interface TextPart {
    val text: String

    // Tag to wrap the text in, or null for plain text
    fun format(formatter: Translator): String? = null

    // Span to apply to the text, or null for plain text
    fun getSpan(formatter: KeyedValueSource): Any? = null
}
