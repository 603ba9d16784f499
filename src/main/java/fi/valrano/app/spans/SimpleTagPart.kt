/*
 * Tagged part for one span number. The same number looks up the tag name through
 * Translator.getTranslation and the span through KeyedValueSource.getValueAt. Two parts are equal
 * when both the number and the text match.
 */
package fi.valrano.app.spans

class SimpleTagPart(private val spanNumber: Int, override val text: String): TextPart {
    override fun format(formatter: Translator): String? {
        return formatter.getTranslation(spanNumber)
    }

    override fun getSpan(formatter: KeyedValueSource): Any? {
        return formatter.getValueAt(spanNumber)
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is SimpleTagPart -> return false
            spanNumber != other.spanNumber -> return false
            text != other.text -> return false
            else -> return true
        }
    }

    /**
     * Combines the same two fields that equals compares, so equal parts hash alike.
     */
    override fun hashCode(): Int {
        var result = spanNumber
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "SimpleTagSpan(spanNumber=$spanNumber, text=$text)"
    }
}
