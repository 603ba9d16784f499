/*
 * Observable state for one payment method row in a data-bound list. Each display property is an
 * observable that the layout watches. Several extra properties (messageText, amountText, enabled,
 * enabledState, activeState, visibleState, isEnabled) are other names for those same observables
 * rather than copies. isSameItem compares the current value of every observable so that list
 * diffing can tell when a row changed, and bind hands the whole model to the row's binding.
 */
package fi.valrano.app.cards

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import fi.valrano.app.listbinding.ListRowType

/**
 * By default a row is available, visible, clickable, unchecked and unselected, shows its
 * description and has an empty hint.
 */
open class ItemModel2(
    val method: PaymentMethodType,
    name: String,
    val title: ObservableField<String> = ObservableField(),
    val subtitle: ObservableField<CharSequence> = ObservableField(),
    val loading: ObservableBoolean = ObservableBoolean(),
    val icon: ObservableField<Drawable> = ObservableField(),
    val selected: ObservableBoolean = ObservableBoolean(false),
    val available: ObservableBoolean = ObservableBoolean(true),
    val visible: ObservableBoolean = ObservableBoolean(true),
    val clickable: ObservableBoolean = ObservableBoolean(true),
    val checked: ObservableBoolean = ObservableBoolean(false),
    val hint: ObservableField<String> = ObservableField(""),
    val description: ObservableField<String> = ObservableField(),
    val actionText: ObservableField<String> = ObservableField(),
    val showDescription: ObservableBoolean = ObservableBoolean(true),
    val showFadingFrame: ObservableBoolean = ObservableBoolean(false),
    val hideDivider: ObservableBoolean = ObservableBoolean(false)
) : ItemModel(name) {
    /**
     * Sets only the icon and title; a null drawable leaves the icon empty.
     */
    constructor(method: PaymentMethodType, name: String, drawable: Drawable?) : this(method, name) {
        icon.set(drawable)
        // The row's binding shows the name as its title.
        title.set(name)
    }

    override val type: ListRowType
        get() = ListRowType.ITEM

    /** The method's name, as given to the constructor (the label). */
    val name: String?
        get() = label.get()

    /** The row's message line (loading, balance, card) is the subtitle. */
    val messageText: ObservableField<CharSequence>
        get() = subtitle

    /** The charged amount is shown in the description line. */
    val amountText: ObservableField<String>
        get() = description

    /** Whether the row takes clicks; the row and its checkbox are enabled by it. */
    val enabled: ObservableBoolean
        get() = clickable

    /**
     * This is the same observable as clickable, so a write through any alias is seen through all
     * of them.
     */
    val enabledState: ObservableBoolean
        get() = clickable

    val activeState: ObservableBoolean
        get() = available

    val visibleState: ObservableBoolean
        get() = visible

    /** Whether the method may be used at all; a disabled method is not selectable. */
    open var isEnabled: Boolean
        get() = available.get()
        set(value) = available.set(value)

    /**
     * Writes clickable, so enabled and enabledState change with it.
     */
    fun setSelectable(selectable: Boolean) {
        clickable.set(selectable)
    }

    /**
     * Checks identity first, then exact class, then the base comparison, then each observable's
     * current value with ==. For example, two rows with the same method but different subtitles
     * count as different items.
     */
    override fun isSameItem(other: ItemModel): Boolean {
        return if (this === other) true
        else if (javaClass != other.javaClass) false
        else if (!super.isSameItem(other)) false
        else {
            // The cast cannot fail here, because the exact classes matched above.
            other as ItemModel2
            method == other.method
                    && title.get() == other.title.get()
                    && subtitle.get() == other.subtitle.get()
                    && loading.get() == other.loading.get()
                    && icon.get() == other.icon.get()
                    && selected.get() == other.selected.get()
                    && available.get() == other.available.get()
                    && visible.get() == other.visible.get()
                    && clickable.get() == other.clickable.get()
                    && checked.get() == other.checked.get()
                    && hint.get() == other.hint.get()
                    && description.get() == other.description.get()
                    && actionText.get() == other.actionText.get()
                    && showDescription.get() == other.showDescription.get()
                    && showFadingFrame.get() == other.showFadingFrame.get()
                    && hideDivider.get() == other.hideDivider.get()
        }
    }

    override fun bind(binding: ViewDataBinding) {
        // Hands this model to the binding variable with id 30. If the layout has no variable with
        // that id, setVariable returns false and nothing is bound.
        binding.setVariable(30, this)
    }

    open fun updateSelected(selected: Boolean){
        this.selected.set(selected)
    }

    open fun updateAvailable(available: Boolean){
        this.available.set(available)
    }

    /**
     * Notifies listeners only for a row that is both available and visible; selecting any other
     * row does nothing.
     */
    open fun onItemSelected(v: View) {
        if (available.get() && visible.get()){
            notifyChanged()
        }
    }

    /**
     * Empty by default; subclasses override it to handle clicks.
     */
    open fun onItemClick(v: View){

    }
}
