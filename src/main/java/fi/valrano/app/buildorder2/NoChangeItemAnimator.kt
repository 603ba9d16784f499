/*
 * A RecyclerView item animator that turns off change animations. Updated rows reuse their view
 * holder, and every change is reported finished at once. Add, remove and move animations still
 * come from DefaultItemAnimator.
 */
package fi.valrano.app.buildorder2

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator that finishes change animations immediately.
 */
class NoChangeItemAnimator : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean = true

    override fun getSupportsChangeAnimations(): Boolean = false

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean = true

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder?, fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean {
        // When the holders differ, the old one is finished as old; a reused holder is finished
        // only once, as new.
        if (oldHolder != newHolder) {
            dispatchChangeFinished(oldHolder, true)
        }
        newHolder?.let {
            dispatchChangeFinished(newHolder, false)
        }
        // Returning false tells RecyclerView that no animation was scheduled for this change.
        return false
    }
}
