/*
 * A RecyclerView adapter that shows LibraryProvider entries. It creates a LicenseViewHolder for
 * each row and forwards row clicks to the onClick callback.
 */
package fi.valrano.app.settings2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.catalog.LibraryProvider

class LicenseListAdapter(
    context: Context,
    content: List<LibraryProvider>,
    private val onClick: (LibraryProvider) -> Unit,
) : RecyclerView.Adapter<LicenseViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private var items: List<LibraryProvider> = content

    init {
        // Stable ids let RecyclerView keep track of rows across refreshes. The id is taken from
        // getItemId.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenseViewHolder {
        return LicenseViewHolder(inflater, parent, onClick)
    }

    /**
     * Replaces the whole list and redraws every row, since no finer change events are sent.
     */
    fun setItems(value: List<LibraryProvider>) {
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The id is the hash of the entry's identifier, widened from Int to Long.
     */
    override fun getItemId(position: Int): Long = items[position].identifier.hashCode().toLong()

    override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) = holder.bind(items[position])

}
