/*
 * Shows an InfoTextItem's text in a list row through data binding: create inflates the binding
 * once, and bind pushes each item's text into it.
 */
package fi.valrano.app.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.databinding.ProductInfoTextBinding
import fi.valrano.app.purchase.products.configure.InfoTextItem

class InfoTextViewHolder private constructor(private val binding: ProductInfoTextBinding): RecyclerView.ViewHolder(binding.root) {

  fun bind(infoText: InfoTextItem) {
    binding.apply {
      setText(infoText.text)
      // Applies the text now rather than on the next frame, so the row is measured with its new
      // content.
      executePendingBindings()
    }
  }

  companion object {

    fun create(inflater: LayoutInflater, parent: ViewGroup): InfoTextViewHolder {
      val binding = ProductInfoTextBinding.inflate(inflater, parent, false)
      return InfoTextViewHolder(binding)
    }
  }
}
