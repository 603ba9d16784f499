package fi.valrano.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import java.util.Collections
import java.util.WeakHashMap

/**
 * Scroll view with support for a scroll change listener.
 */
class ObservableScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {
    /**
     * The callback carries no scroll offsets.
     */
    interface OnScrollChangedListener {
        fun onScrollChanged()
    }

    // we use Collections.newSetFromMap() because we're using a weak reference
    private val scrollListeners = Collections.newSetFromMap(WeakHashMap<OnScrollChangedListener, Boolean>())

    @Suppress("unused")
    /**
     * Adds a scroll listener to this scroll view.
     */
    fun addOnScrollListener(listener: OnScrollChangedListener) {
        // The set holds each listener once, so adding it twice has no effect.
        scrollListeners.add(listener)
    }

    @Suppress("unused")
    /**
     * Removes a scroll listener (if any) from this scroll view.
     */
    fun removeOnScrollListener(listener: OnScrollChangedListener) {
        scrollListeners.remove(listener)
    }

    override fun onScrollChanged(
        l: Int,
        t: Int,
        oldL: Int,
        oldT: Int,
    ) {
        super.onScrollChanged(l, t, oldL, oldT)

        // Listeners are held weakly, so one with no other reference can disappear without being
        // removed; callers must keep their own reference.
        scrollListeners.forEach {
            it.onScrollChanged()
        }
    }
}
