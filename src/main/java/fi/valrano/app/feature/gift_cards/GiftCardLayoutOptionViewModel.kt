/*
 * Presents one gift card layout choice as a bindable list row, mapping the two layout option kinds
 * to the id, name, label and delete-button visibility the view reads. Selection changes notify
 * BR.selected, and clicks travel from the view's onClick to a weakly held listener set by
 * setListener.
 */
package fi.valrano.app.feature.gift_cards

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.ViewDataBinding
import fi.valrano.app.BR
import fi.valrano.app.feature.gift_cards.model.ExistingGiftCardLayoutOption
import fi.valrano.app.feature.gift_cards.model.GiftCardLayoutOption
import fi.valrano.app.feature.gift_cards.model.NewGiftCardLayoutOption
import fi.valrano.app.listbinding.BindableItem
import fi.valrano.app.listbinding.ListRowType
import java.lang.ref.WeakReference

@org.parceler.Parcel
data class GiftCardLayoutOptionViewModel(
    val layout: GiftCardLayoutOption
) : BaseObservable(), BindableItem {

    /**
     * Weakly held so the row never keeps its listener alive; once it is collected, clicks do
     * nothing.
     */
    private var listenerReference: WeakReference<OnLayoutClickListener>? = null

    val listener: OnLayoutClickListener?
        get() = listenerReference?.get()

    var isSelected: Boolean = false
        set(value) {
            field = value
            // Only the selected binding refreshes; no other getter depends on selection.
            notifyPropertyChanged(BR.selected)
        }

    val id: String
        get() = when(layout) {
            is ExistingGiftCardLayoutOption -> layout.id
            is NewGiftCardLayoutOption -> ""
        }

    val name: String
        get() = when(layout) {
            is ExistingGiftCardLayoutOption -> layout.name
            is NewGiftCardLayoutOption -> layout.name
        }

    /**
     * Only new layouts show the delete control; GONE hides it on existing ones without reserving
     * space.
     */
    val deleteVisibility: Int
        get() = when(layout) {
            is ExistingGiftCardLayoutOption -> View.GONE
            is NewGiftCardLayoutOption -> View.VISIBLE
        }

    // Falls back to the name when the title is blank
    val displayName: String
        get() = when (layout) {
            is ExistingGiftCardLayoutOption -> if (layout.contentDescription.isBlank()) layout.name else layout.contentDescription
            is NewGiftCardLayoutOption -> layout.name
        }

    override val type: ListRowType
        get() = ListRowType.ITEM

    fun onClick(view: View) {
        listener?.onClick(this)
    }

    override fun bind(binding: ViewDataBinding) {
        // binding variable id
        binding.setVariable(65, this)
    }

    fun setListener(listener: OnLayoutClickListener?) {
        // Null clears the reference, so later clicks reach no one.
        this.listenerReference = if (listener != null) WeakReference<OnLayoutClickListener>(listener) else null
    }

    interface OnLayoutClickListener {
        fun onClick(viewModel: GiftCardLayoutOptionViewModel)
    }
}
