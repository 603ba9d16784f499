/*
 * Base RecyclerView holder whose subclasses render one ConfirmationTypeProvider each time bind is
 * called.
 */
package fi.valrano.app.checkout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.purchase.confirmation.ConfirmationTypeProvider

abstract class ConfirmationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(provider: ConfirmationTypeProvider)
}
