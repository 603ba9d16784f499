/*
 * Copies a URLSpan's URL into a span whose click first goes to the listener with that URL, and
 * opens it the default way only if the listener returns true.
 */
package fi.valrano.app.util2

import android.text.style.URLSpan
import android.view.View

class ClickableUrlSpan(
    urlSpan: URLSpan,
    private val clickListener: Function2<View, String, Boolean>,
) : URLSpan(urlSpan.url) {
    override fun onClick(widget: View) {
        if (clickListener.invoke(widget, url)) {
            super.onClick(widget)
        }
    }
}
