/*
 * Common parent of the notification list's holders, letting the adapter bind any row through one
 * call.
 */
package fi.valrano.app.notifications

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.list.ListItem

/**
 * Base class for view holders.
 */
internal abstract class NotificationViewHolder(
    root: View
) : RecyclerView.ViewHolder(root) {
    abstract fun bind(model: ListItem)
}
