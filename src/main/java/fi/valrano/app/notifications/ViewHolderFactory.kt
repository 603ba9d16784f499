/*
 * Subclasses supply a layout id and a wrapper; inflateView and createViewHolder then turn a parent
 * into a row holder.
 */
package fi.valrano.app.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

internal abstract class ViewHolderFactory {

    @LayoutRes
    abstract fun getLayoutId(): Int

    fun inflateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        // Passing parent with attachToRoot false gives the view its layout params while leaving
        // attachment to RecyclerView.
        return inflater.inflate(getLayoutId(), parent, false)
    }

    abstract fun createViewHolder(view: View): NotificationViewHolder
}
