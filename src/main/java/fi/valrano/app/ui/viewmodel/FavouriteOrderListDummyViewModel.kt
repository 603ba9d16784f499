/*
 * A title row for the favourite-order list. It reports its type as TITLE with no id, and its
 * availability is backed by its own selection flag.
 */
package fi.valrano.app.ui.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import fi.valrano.app.items2.BaseItem
import fi.valrano.app.listbinding.ListRowType
import org.parceler.Parcel

@Parcel
class FavouriteOrderListDummyViewModel(val title: ObservableField<String>) : BaseItem() {

    /**
     * A convenience constructor that wraps a plain string in a new ObservableField.
     */
    constructor(title: String) : this(ObservableField(title))

    override val availability: ObservableBoolean
        get() = selection

    val selection = ObservableBoolean()

    override fun bind(binding: ViewDataBinding) {
        // Passes this row to the binding under variable id 30.
        binding.setVariable(30, this);
    }

    override val id: String?
        get() = null

    override val type: ListRowType
        get() = ListRowType.TITLE
}
