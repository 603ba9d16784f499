/*
 * Holds the display state of one selectable specifier row in a data-binding list. It is built from
 * a Specifier, taking its name and id, with a selection flag that starts false. The row binds
 * itself into a ViewDataBinding, reports its type as SPECIFIER, and tells a registered Listener
 * when notifyListener is called.
 */
package fi.valrano.app.purchase.bonusperk

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import fi.valrano.app.menu2.Specifier
import fi.valrano.app.perks.BonusPerkCallbacks
import fi.valrano.app.perks.BonusPerkItemType
import org.parceler.Parcel

@Parcel
class BonusPerkSpecifierItemViewModel
constructor(
        val name: ObservableField<String>,
        val isSelected: ObservableBoolean,
        val id: String
) : BonusPerkCallbacks {

    // The listener is not written by the parcel codec, so after a parcel round trip it stays null
    // until setListener is called again.
    private var listener: Listener? = null

    constructor(specifier: Specifier) : this(
            ObservableField(specifier.name),
            ObservableBoolean(false),
            specifier.id
    )

    override fun bind(binding: ViewDataBinding) {
        // 33 is the data binding variable id for this item
        binding.setVariable(33, this)
    }

    override val type: BonusPerkItemType
        get() = BonusPerkItemType.SPECIFIER

    // Does nothing while no listener is set.
    fun notifyListener() {
        listener?.onSelected(this)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onSelected(model: BonusPerkSpecifierItemViewModel)
    }

    // The listener is left out of equality and the hash, which use only name, isSelected and id.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BonusPerkSpecifierItemViewModel) return false

        if (name != other.name) return false
        if (isSelected != other.isSelected) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "BonusPerkSpecifierItemViewModel(name=$name, isSelected=$isSelected, id=$id)"
    }
}
