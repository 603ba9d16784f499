/*
 * Plain text part. It keeps the default null tag and span, so it is rendered as bare text.
 * Equality and hash depend only on the text.
 */
package fi.valrano.app.spans

class SimpleTextPart(override val text: String): TextPart {

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is SimpleTextPart -> return false
            text != other.text -> return false
            else -> return true
        }
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "SimpleTextSpan(text=$text)"
    }
}
