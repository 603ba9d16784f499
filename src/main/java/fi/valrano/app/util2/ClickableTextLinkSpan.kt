/*
 * Replaces a text-classifier link span with one that asks a listener first, and runs the default
 * link action only when the listener returns true.
 */
package fi.valrano.app.util2

import android.view.View
import android.view.textclassifier.TextLinks

class ClickableTextLinkSpan(
    textLinkSpan: TextLinks.TextLinkSpan,
    private val clickListener: Function2<View, String, Boolean>,
) : TextLinks.TextLinkSpan(textLinkSpan.textLink) {
    override fun onClick(widget: View) {
        // A link with no entity types does nothing on click; otherwise only its first entity type
        // is passed to the listener.
        if (textLink.entityCount > 0) {
            if (clickListener.invoke(widget, textLink.getEntity(0))) {
                super.onClick(widget)
            }
        }
    }
}
