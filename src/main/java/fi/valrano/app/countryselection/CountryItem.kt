/*
 * Represents one selectable entry in a country selection list, carrying its position, span size
 * and selection value. It binds itself into the row's data binding and forwards clicks to an
 * optional listener.
 */
package fi.valrano.app.countryselection

import android.view.View
import androidx.databinding.ViewDataBinding
import fi.valrano.app.listbinding.ListRowType

class CountryItem(
    val position: Int,
    val spanWidth: Int,
    val spanHeight: Int,
    val selection: AuthType
) :
    ListItem() {
    private var listener: ItemClickListener? = null

    override val type: ListRowType
        get() = ListRowType.ITEM

    override fun bind(binding: ViewDataBinding) {
        // Passes the item itself, so the layout can read its fields and call onClick.
        binding.setVariable(33, this)
    }

    fun onClick(ignored: View) {
        listener?.onItemClick(this)
    }

    /**
     * Returns this so the call can be chained when building the item; null removes the listener.
     */
    fun setListener(listener: ItemClickListener?): CountryItem {
        this.listener = listener
        return this
    }

    override fun toString(): String {
        return CountryItem::class.java.simpleName + "{" + selection + "}"
    }

    interface ItemClickListener {
        fun onItemClick(item: CountryItem?)
    }
}
