/*
 * Text view that sets itself GONE when a text change leaves lengthAfter at 0, and VISIBLE
 * otherwise.
 */
package fi.valrano.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Automatically hides the view if the text is empty.
 */
class AutoHideableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int,
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // In the layout editor preview the visibility is left as declared, so the view stays shown
        // there.
        if (isInEditMode) {
            return
        }
        visibility = if (lengthAfter == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
