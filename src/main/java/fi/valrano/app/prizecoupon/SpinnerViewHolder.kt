/*
 * Base holder for the prize-selection rows; each subclass binds the list item for its position in
 * bind.
 */
package fi.valrano.app.prizecoupon

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeItem

abstract class SpinnerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: SpinnerSelectPrizeItem)
}
