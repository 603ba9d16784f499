/*
 * Adds an observable selection flag to ListItem and binds the item to its layout variable. A click
 * reports the flag's current value to the listener. setLoading writes to the same flag, so a bound
 * view shows loading and selection alike.
 */
package fi.valrano.app.items2

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding

/**
 * Base class for list items that can be selected.
 */
abstract class SelectableListItem(
    code: Int, variant: Int, name: ObservableField<String>,
    details: ObservableField<String>,
    val isSelected: ObservableBoolean, isAvailable: ObservableBoolean
) : ListItem(code, variant, name, details, isAvailable) {

    constructor(code: Int, variant: Int, name: String) : this(
        code,
        variant,
        ObservableField(name),
        ObservableField(""),
        ObservableBoolean(false),
        ObservableBoolean(true)
    )

    abstract val description: ObservableField<String>

    fun setLoading(isLoading: Boolean) {
        isSelected.set(isLoading)
    }

    override fun bind(binding: ViewDataBinding) {
        // 30 is the id of the layout variable that receives this item
        binding.setVariable(30, this)
    }

    /**
     * Passes the current value without toggling it, so any change to the flag is left to the
     * listener or the binding.
     */
    fun onClick(ignored: View) {
        notifySelection(isSelected.get())
    }
}
