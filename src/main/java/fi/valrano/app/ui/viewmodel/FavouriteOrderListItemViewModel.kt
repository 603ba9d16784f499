/*
 * An item row in the favourite-order list with an id and observable name, description and price.
 * Its type is ITEM, and availability returns the isSelected flag, so selection and availability
 * are the same object.
 */
package fi.valrano.app.ui.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import fi.valrano.app.items2.BaseItem
import fi.valrano.app.listbinding.ListRowType
import org.parceler.Parcel

@Parcel
class FavouriteOrderListItemViewModel(
    override val id:String,
    val name: ObservableField<String>,
    val description: ObservableField<String>,
    val price: ObservableField<String>,
    val isSelected: ObservableBoolean
) : BaseItem() {

    /**
     * Wraps the plain strings in new observables and starts the item unselected; a null price
     * gives a field holding null.
     */
    constructor(id:String, name: String, description: String, price: String?) : this(id, ObservableField(name), ObservableField(description), ObservableField<String>(price), ObservableBoolean())

    override val availability: ObservableBoolean
        get() = isSelected

    override val type: ListRowType
        get() = ListRowType.ITEM

    override fun bind(binding: ViewDataBinding) {
        binding.setVariable(30, this);
    }
}
