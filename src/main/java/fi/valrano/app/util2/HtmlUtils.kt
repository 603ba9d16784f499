/*
 * Wraps Html escaping and parsing across API levels and rewrites parsed link spans:
 * replaceLinkSpans parses through fromHtmlCompat, then swaps each URLSpan, and each TextLinkSpan
 * on API 28 and up, for a wrapper that carries the click callback, keeping the original range and
 * flags.
 */
package fi.valrano.app.util2

import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.textclassifier.TextLinks

object HtmlUtils {
    @JvmStatic
    fun escapeHtml2(text: CharSequence): String {
        return Html.escapeHtml(text)
    }

    @JvmStatic
    fun fromHtmlCompat(
        source: String,
        flags: Int
    ): Spanned {
        // Below API 24 the flags argument is ignored.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, flags)
        }
        else {
            @Suppress("DEPRECATION")
            Html.fromHtml(source)
        }
    }

    @JvmStatic
    fun replaceLinkSpans(
        source: String,
        flags: Int,
        clickListener: (View, String) -> Boolean
    ) : Spanned {
        // The parsed text is edited in place and then returned; spans can be replaced only when it
        // is a SpannableStringBuilder, and any other type is reported through Assert.fail.
        return fromHtmlCompat(source, flags).also { result ->
            (result as? SpannableStringBuilder).also { builder ->
                if(builder != null) {
                    builder.getSpans(0,
                        builder.length,
                        ClickableSpan::class.java).forEach {
                        // Start, end and flags are read before removeSpan, because a removed span
                        // no longer reports its range.
                        val start = builder.getSpanStart(it)
                        val end = builder.getSpanEnd(it)
                        val flags = builder.getSpanFlags(it)
                        // ClickableSpans of any other kind are left as they are.
                        when {
                            it is URLSpan -> {
                                builder.removeSpan(it)
                                builder.setSpan(ClickableUrlSpan(it, clickListener), start, end, flags)
                            }
                            // TextLinkSpan exists only from API 28 on, so check the version first
                            Build.VERSION.SDK_INT >= 28 && it is TextLinks.TextLinkSpan -> {
                                builder.removeSpan(it)
                                builder.setSpan(ClickableTextLinkSpan(it, clickListener), start, end, flags)
                            }
                        }
                    }
                }
                else {
                    Assert.fail("Unexpected result type: ${result}")
                }
            }
        }
    }
}
