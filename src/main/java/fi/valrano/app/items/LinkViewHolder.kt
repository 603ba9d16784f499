/*
 * Renders a LinkItem as a clickable row and forwards clicks to a NavigationListener. bind stores
 * the item and this holder as the click action in the binding, and onClick reads the item back
 * from the binding to navigate with its transition.
 */
package fi.valrano.app.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.databinding.ViewLinkButtonBinding

/**
 * Renders a simple link consisting of a text label.
 */
class LinkViewHolder private constructor(
  val binding: ViewLinkButtonBinding,
  private val listener: NavigationListener
) : RecyclerView.ViewHolder(binding.root) {
  /**
   * Set only for the duration of bind, so onClick can tell when a click comes from the binding
   * update.
   */
  private var isBinding: Boolean = false

  fun bind(linkItem: LinkItem) {
    isBinding = true
    binding.apply {
      linkTarget = linkItem
      setLinkAction(this@LinkViewHolder)
      executePendingBindings()
    }
    isBinding = false
  }

  fun onClick(ignored: View) {
    // Clicks arriving while the binding is being updated are ignored
    if (isBinding) return
    val linkItem: LinkItem? = binding.linkTarget
    // With no item bound there is no transition to navigate to.
    if (linkItem == null) return
    listener.onNavigate(linkItem.transition)
  }

  companion object {
    fun create(
      inflater: LayoutInflater,
      parent: ViewGroup,
      listener: NavigationListener
    ): LinkViewHolder =
      LinkViewHolder(
        ViewLinkButtonBinding.inflate(inflater, parent, false),
        listener
      )
  }
}
