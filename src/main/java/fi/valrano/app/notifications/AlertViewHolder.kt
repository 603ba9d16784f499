/*
 * Shows an alert row that does nothing but react to taps. The companion factory supplies the
 * layout and wraps each inflated view.
 */
package fi.valrano.app.notifications

import android.view.View
import fi.valrano.app.R
import fi.valrano.app.list.AlertItem
import fi.valrano.app.list.ListItem

internal class AlertViewHolder private constructor(
    view: View
) : NotificationViewHolder(view) {

    companion object : ViewHolderFactory() {
        override fun getLayoutId(): Int = R.layout.view_marketing_notification_alert_item
        override fun createViewHolder(view: View): AlertViewHolder = AlertViewHolder(view)
    }

    override fun bind(model: ListItem) {
        // Any ListItem that is not an AlertItem makes this cast throw ClassCastException.
        model as AlertItem
        // The listener is set again on every bind, so a recycled holder always invokes the current
        // item's clickListener.
        itemView.setOnClickListener { model.clickListener.invoke() }
    }

}
