/*
 * Sealed base for prompt rows. Each subclass supplies its own inflated layout. This class wires
 * the layout's register button to the listener and shows or hides the teaser view.
 */
package fi.valrano.app.coupons

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.R

sealed class CouponPromptViewHolder(view: View, protected val listener: PromptListener?): RecyclerView.ViewHolder(view) {

    /**
     * This is null when the layout has no l_spinner_teaser view, and setVisible then does nothing.
     */
    protected val promptView = view.findViewById<View>(R.id.l_spinner_teaser)

    interface PromptListener {
        fun onActionClick()
    }

    init {
        // With a null listener or no btn_register view, the button gets no click handler.
        if (listener != null) {
            view.findViewById<View>(R.id.btn_register)?.setOnClickListener { listener.onActionClick() }
        }
    }

    fun setVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden prompt takes no layout space.
        promptView?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
