/*
 * Builds a RecyclerView holder for the divider layout; it has no bind step, so every row shows
 * only what the layout defines.
 */
package fi.valrano.app.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.R

/**
 * Simple divider
 */
class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  companion object {
    fun create(
      inflater: LayoutInflater,
      parent: ViewGroup
    ): DividerViewHolder {
      // Passing false leaves attaching the row to RecyclerView.
      val view = inflater.inflate(R.layout.view_divider, parent, false)
      return DividerViewHolder(view)
    }
  }
}
