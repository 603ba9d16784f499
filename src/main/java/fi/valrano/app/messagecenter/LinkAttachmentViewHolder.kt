/*
 * Shows one link attachment and makes the whole row a tap target. bind stores messageId and the
 * view model. A tap records a view through trackView, then passes the view model's uri to
 * onLinkAttachmentClicked.
 */
package fi.valrano.app.messagecenter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.databinding.MessageLinkBinding
import fi.valrano.app.messages.ListItem

class LinkAttachmentViewHolder(
    private val binding: MessageLinkBinding,
    private val onLinkAttachmentClicked: (Uri) -> Unit
) : BaseMessageViewHolder(binding.root) {

    companion object {

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onLinkAttachmentClicked: (Uri) -> Unit
        ): LinkAttachmentViewHolder {
            val binding = DataBindingUtil.inflate<MessageLinkBinding>(
                inflater,
                R.layout.view_messagecenter_attachment_link,
                parent,
                false
            )

            return LinkAttachmentViewHolder(
                binding,
                onLinkAttachmentClicked
            )
        }
    }

    private fun onLinkClick(viewModel: ListItem, x: View) {
        trackView()
        // The cast holds because the click listener is set only inside the type check in bind.
        onLinkAttachmentClicked((viewModel as MessageLinkAttachmentViewModel).uri)
    }

    override fun bind(viewModel: ListItem) {
        if (viewModel is MessageLinkAttachmentViewModel) {
            val vm: MessageLinkAttachmentViewModel = viewModel

            messageId = vm.messageId

            binding.attachment = vm
            binding.root.setOnClickListener {
                onLinkClick(viewModel, it)
            }
        }
        // Bindings are applied even for a view model of another type; the row then keeps its
        // previous variable and click listener.
        binding.executePendingBindings()
    }

    override fun recycle() {
        messageId = null
    }
}
