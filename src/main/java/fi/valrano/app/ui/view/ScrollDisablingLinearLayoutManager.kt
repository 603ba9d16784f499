/*
 * Linear layout manager whose scrolling follows the last value passed to onVisibilityChanged. True
 * allows scrolling as far as the base class does, and false blocks it in both directions.
 */
package fi.valrano.app.ui.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import fi.valrano.app.decoration.VisibilityListener

/**
 * Can disable scrolling, if desired.
 */
class ScrollDisablingLinearLayoutManager(context: Context) : LinearLayoutManager(context), VisibilityListener {
    private var scrollEnabled = true

    val isScrollEnabled: Boolean
        get() = scrollEnabled

    override fun canScrollHorizontally(): Boolean = isScrollEnabled && super.canScrollHorizontally()

    override fun canScrollVertically(): Boolean = isScrollEnabled && super.canScrollVertically()

    override fun onVisibilityChanged(visible: Boolean) {
        scrollEnabled = visible
    }
}
