/*
 * Row holder for a selectable notification topic, keeping the switch and the item's isSelected in
 * sync both ways. Recycled holders move between items, so bind detaches its observer from the
 * previous item and swaps the switch listener before showing the new one.
 */
package fi.valrano.app.notifications

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isGone
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import fi.valrano.app.R
import fi.valrano.app.list.ListItem
import fi.valrano.app.list.NotificationSelectionItem

internal class ToggleViewHolder private constructor(view: View) : NotificationViewHolder(view) {

    companion object : ViewHolderFactory() {
        override fun getLayoutId(): Int = R.layout.view_marketing_notification_topic_list_item
        override fun createViewHolder(view: View): ToggleViewHolder = ToggleViewHolder(view)
    }

    val titleView = itemView.findViewById<TextView>(R.id.tv_title)!!
    val subtitleView = itemView.findViewById<TextView>(R.id.tv_subtitle)!!
    val switchView = itemView.findViewById<SwitchCompat>(R.id.sc_select)!!

    /**
     * The item whose isSelected currently carries selectionListener; a rebind needs it to detach
     * that listener.
     */
    private var previousItem: NotificationSelectionItem? = null

    private val selectionListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(selected: Observable, id: Int) {
            val bool = selected as ObservableBoolean
            switchView.isChecked = bool.get()
        }
    }

    init {
        // A tap anywhere on the row flips the switch, and the checked listener then writes the new
        // state into the item. bind blocks this for unselectable items by making the row
        // non-clickable.
        itemView.setOnClickListener {
            switchView.toggle()
        }
    }

    override fun bind(model: ListItem) {
        model as NotificationSelectionItem

        titleView.text = model.title
        subtitleView.isGone = model.subTitle.isEmpty()
        subtitleView.text = model.subTitle

        previousItem?.isSelected?.removeOnPropertyChangedCallback(selectionListener)
        previousItem = model
        model.isSelected.addOnPropertyChangedCallback(selectionListener)

        // The old listener is cleared first. Otherwise setting isChecked below would write the new
        // item's state into the previous item.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = model.isSelected.get()
        switchView.isEnabled = model.isSelectable
        // Writing into isSelected fires selectionListener, but ObservableBoolean.set ignores an
        // unchanged value, so the update does not loop.
        switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            model.isSelected.set(isChecked)
        }

        itemView.isClickable = model.isSelectable
    }
}
