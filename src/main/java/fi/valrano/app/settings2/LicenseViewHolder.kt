/*
 * Holds one row of the license list. It shows the library name and group taken from the bound
 * LibraryProvider's identifier, and reports clicks with that entry.
 */
package fi.valrano.app.settings2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.R
import fi.valrano.app.catalog.LibraryProvider

class LicenseViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val onClick: (LibraryProvider) -> Unit,
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.view_license_list_item, parent, false),
) {

    /**
     * Set in bind. The click listener reads it when a click happens, so each click reports the
     * entry most recently bound to this recycled row.
     */
    private lateinit var _item: LibraryProvider
    private val libraryNameView: TextView
    private val libraryGroupView: TextView

    init {
        // The listener is installed once per holder. A click before the first bind would throw
        // UninitializedPropertyAccessException.
        itemView.setOnClickListener { onClick(_item) }
        // The non-null assertions fail at construction if the row layout lacks either TextView.
        libraryNameView = itemView.findViewById(R.id.tv_library_name)!!
        libraryGroupView = itemView.findViewById(R.id.tv_library_group)!!
    }

    fun bind(value: LibraryProvider) {
        _item = value
        val identifier = value.identifier
        libraryNameView.text = identifier.libName
        libraryGroupView.text = identifier.libGroup
    }

}
