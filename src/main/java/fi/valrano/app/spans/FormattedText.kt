/*
 * Parses strings with numbered tags such as `<1>text</1>` into an ordered list of plain and tagged
 * parts. The parts are then rendered in one of two ways. toSpanned makes a Spanned, taking each
 * part's span from a KeyedValueSource. toTagString makes a markup string, taking each part's tag
 * name from a Translator. Either way the text is resolved or translated first. parse is the entry
 * point, and both renderers walk the parts in order.
 */
package fi.valrano.app.spans

import android.text.SpannableStringBuilder
import android.text.Spanned
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.quote
import java.util.regex.Pattern

/**
 * Text split into plain parts and numbered tag parts, parsed from strings such as `<1>text</1>`.
 */
class FormattedText(
        val parts: List<TextPart>) {

    /**
     * start is read before the append, so the span covers exactly the new text. For example, with
     * a builder holding "ab", appending "cd" sets the span on 2..4.
     */
    fun appendSpan( builder: SpannableStringBuilder, sequence: CharSequence, what: Any, flags: Int): SpannableStringBuilder {
        val start = builder.length
        builder.append(sequence)
        builder.setSpan(what, start, builder.length, flags)
        return builder
    }

    /**
     * Each part's text is resolved through the formatter. Parts with no span, including plain
     * parts, are appended without one.
     */
    fun toSpanned(
            formatter: KeyedValueSource
    ): Spanned {
        val builder = SpannableStringBuilder()
        parts.forEach { part ->
            val span = part.getSpan(formatter)
            val text = formatter.resolve(part.text)
            if (span != null) {
                appendSpan(builder, text, span, 0)
            } else {
                builder.append(text)
            }
        }
        return builder
    }

    /**
     * Tagged parts are wrapped in an opening tag that may carry attributes after the first space.
     * The closing tag repeats only the name.
     */
    fun toTagString(formatter: Translator): String {
        val sb = StringBuilder()
        parts.forEach { part ->
            var tag = part.format(formatter)?.trim()
            val text = formatter.translate(part.text)

            // A null or blank tag, which is always the case for plain parts, appends the
            // translated text bare.
            if (tag.isNullOrEmpty()) {
                // Fast path
                sb.append(text)
                return@forEach
            }
            tag = tag!!

            // For example, the tag "font color=red" gives endTag "font", and the output is "<font
            // color=red>text</font>".
            val endIx = tag.indexOf(' ')
            val endTag = if (endIx >= 0) {
                tag.substring(0, endIx)
            } else {
                tag
            }
            sb.append('<').append(tag).append('>')
            sb.append(text)
            sb.append("</").append(endTag).append('>')
        }

        return sb.toString()
    }


    override fun toString(): String {
        return javaClass.simpleName + "(${parts.joinToString(prefix = "[", postfix = "]")})"
    }

    companion object {
        /**
         * Only one digit (0 to 9) is matched, and the backreference needs the same number in the
         * closing tag. The lazy group stops at the nearest matching close. Multi-digit tags,
         * mismatched pairs and tagged text across line breaks stay plain text.
         */
        private val tagPattern = Pattern.compile("<(\\d)>(.*?)</\\1>")

        @JvmStatic
        fun parse(string: String): FormattedText {
            val m = tagPattern.matcher(string)
            val parts = mutableListOf<TextPart>()
            val usedNumbers = HashSet<Int>()
            // nextStart is the end of the previous match, or 0, and marks where untagged text
            // begins.
            var nextStart = 0
            while (m.find()) {
                if (m.start() > nextStart) {
                    // Non-tagged text before the tag
                    parts.add(SimpleTextPart(string.substring(nextStart, m.start())))
                }

                val spanNumber = m.group(1)?.toInt()
                val text = m.group(2)
                // A missing group 2 drops every part parsed so far and returns an empty result.
                if (text == null) {
                    Assert.report("No group 2 match in string ${string.quote()} after index $nextStart")
                    return FormattedText(listOf())
                }
                if (spanNumber == null) {
                    Assert.report("No group 1 match in string ${string.quote()} after index $nextStart")
                    parts.add(SimpleTextPart(string.substring(nextStart, m.start())))
                } else {
                    // Each tag number may appear once. "<1>a</1><1>b</1>" throws
                    // IllegalArgumentException on the second tag.
                    require(spanNumber !in usedNumbers) { "Duplicate part index $spanNumber in string: $string" }
                    usedNumbers.add(spanNumber)
                    parts.add(SimpleTagPart(spanNumber, text))
                }
                nextStart = m.end()
            }
            // Adds any text after the last tag, or the whole string when no tag matched.
            if (nextStart < string.length) {
                // Last, non-tagged part of the string after the tag
                parts.add(
                        SimpleTextPart(string.substring(nextStart))
                )
            }
            return FormattedText(parts)
        }
    }
}
