/*
 * Renders a heading row by putting the item's title into the root view, which the companion
 * factory inflates.
 */
package fi.valrano.app.notifications

import android.view.View
import android.widget.TextView
import fi.valrano.app.R
import fi.valrano.app.list.ListItem

internal class HeadingViewHolder private constructor(view: View) : NotificationViewHolder(view) {

    companion object : ViewHolderFactory() {
        override fun getLayoutId(): Int = R.layout.view_marketing_notification_heading_item
        override fun createViewHolder(view: View): HeadingViewHolder = HeadingViewHolder(view)
    }

    override fun bind(model: ListItem) {
        (itemView as TextView).text = model.title
    }
}
