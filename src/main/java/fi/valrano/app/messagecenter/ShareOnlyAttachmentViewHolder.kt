/*
 * Shows an attachment that offers only sharing. bind stores messageId and the view model and makes
 * the attachment icon pass that view model to shareClickListener. recycle clears only messageId;
 * the binding and click listener stay until the next bind replaces them.
 */
package fi.valrano.app.messagecenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.databinding.MessageShareOnlyAttachmentBinding
import fi.valrano.app.messages.ListItem

class ShareOnlyAttachmentViewHolder(
    private val binding: MessageShareOnlyAttachmentBinding,
    private val shareClickListener: (ListItem) -> Unit
) : BaseMessageViewHolder(binding.root) {

    companion object {
        fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
                shareClickListener: (ListItem) -> Unit
        ): ShareOnlyAttachmentViewHolder {
            val binding = DataBindingUtil.inflate<MessageShareOnlyAttachmentBinding>(
                    inflater,
                    R.layout.view_messagecenter_attachment_share_only,
                    parent,
                    false
            )
            return ShareOnlyAttachmentViewHolder(binding, shareClickListener)
        }
    }

    private fun onShareClick(viewModel: ListItem, x: View) {
        shareClickListener(viewModel)
    }

    override fun bind(viewModel: ListItem) {
        if (viewModel is MessageShareOnlyAttachmentViewModel) {
            val vm: MessageShareOnlyAttachmentViewModel = viewModel

            messageId = vm.messageId

            binding.viewModel = vm
            // The listener captures the view model from this bind, so each rebind replaces it with
            // one for the current item.
            binding.attachmentIcon.setOnClickListener {
                onShareClick(viewModel, it)
            }
        }
        // Runs even when the view model has another type, so the previous binding and click
        // listener remain.
        binding.executePendingBindings()
    }

    override fun recycle() {
        messageId = null
    }
}
