/*
 * List item for one notification choice, with a title, a subtitle, a selectable flag and a
 * selected flag held as an ObservableBoolean. The secondary constructor wraps a plain Boolean and
 * registers a SelectionObserver, so every change of that flag calls the supplied callback.
 * toString is written by hand to print these four fields.
 */
package fi.valrano.app.list

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean

data class NotificationSelectionItem(
    @JvmField val title: String,
    val isSelected: ObservableBoolean,
    val isSelectable: Boolean,
    val subTitle: String
) : ListItem {

    constructor(
        title: String, isSelected: Boolean, isSelectable: Boolean = true, subTitle: String = "", isSelectedObserver: () -> Unit
    ):
            this(
                title, ObservableBoolean(isSelected), isSelectable, subTitle
            ) {
        // The callback takes no arguments, so a listener has to read isSelected itself to learn
        // the new value.
        this.isSelected.addOnPropertyChangedCallback(SelectionObserver(isSelectedObserver))
    }

    class SelectionObserver(private val isSelectedObserver: () -> Unit)
        : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            isSelectedObserver()
        }
    }

    override fun getType() = ListItemType.ITEM

    override fun getTitle() = title

    override fun toString(): String {
        return "NotificationsSelectionItemViewModel(title=" + title + ", isSelected=" + isSelected +
                ", isSelectable=" + isSelectable + ", subTitle=" + subTitle + ")"
    }
}
