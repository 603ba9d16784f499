/*
 * Row holder for the instructions entry: it inflates a fixed layout and binds nothing.
 */
package fi.valrano.app.prizecoupon

import android.view.LayoutInflater
import android.view.ViewGroup
import fi.valrano.app.R
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeItem

/**
 * The view is not attached to the parent; the list attaches the row.
 */
class InstructionsViewHolder(inflater: LayoutInflater, parent: ViewGroup?)
    : SpinnerViewHolder(inflater.inflate(R.layout.view_spinner_select_coupon_instructions, parent, false)) {
    override fun bind(item: SpinnerSelectPrizeItem) {
        // No binding needed, since the layout is static.
    }
}
