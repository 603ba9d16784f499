/*
 * Holds one removable product part as a data-bound list row, carrying its name, description, id
 * and an observable removed flag. The remove button and setRemoved report changes to one listener,
 * which is set separately and is not part of the data class equality.
 */
package fi.valrano.app.purchase.bonusperk

import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import fi.valrano.app.menu2.ProductLabel
import fi.valrano.app.perks.BonusPerkCallbacks
import fi.valrano.app.perks.BonusPerkItemType
import org.parceler.Parcel

@Parcel
data class BonusPerkRemovableItemViewModel constructor(
    val name: String,
    val description: String?,
    val isRemoved: ObservableBoolean,
    val id: String
) : BonusPerkCallbacks {

    constructor(part: ProductLabel) : this(
        name = part.name,
        description = part.description,
        isRemoved = ObservableBoolean(),
        id = part.id
    )

    /**
     * The row type the list uses to pick this item's layout.
     */
    override val type get() = BonusPerkItemType.REMOVABLE_PART

    // 33 is the data binding variable id
    override fun bind(binding: ViewDataBinding) { binding.setVariable(33, this) }

    /**
     * Notifies the listener every time, without changing isRemoved here.
     */
    fun onRemoveClicked() {
        listener?.onChanged(this)
    }

    /**
     * Does not write isRemoved. It only notifies the listener, and only when newState differs from
     * the current value.
     */
    fun setRemoved(newState: Boolean) {
        if (newState != isRemoved.get())
            listener?.onChanged(this)
    }

    /**
     * Declared in the class body, so it is left out of equals, hashCode, copy and the parcel.
     */
    private var listener: RemoveListener? = null

    fun setListener(listener: RemoveListener?) {
        this.listener = listener
    }

    interface RemoveListener {
        fun onChanged(model: BonusPerkRemovableItemViewModel)
    }
}
