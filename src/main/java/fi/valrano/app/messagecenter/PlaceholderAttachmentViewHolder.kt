/*
 * Stands in for an attachment whose content is not yet available. bind stores messageId, sets the
 * view model on the binding and then calls loadStartCallback with it.
 */
package fi.valrano.app.messagecenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.databinding.MessagePlaceholderBinding
import fi.valrano.app.messages.ListItem

class PlaceholderAttachmentViewHolder(
        private val binding: MessagePlaceholderBinding,
        private val loadStartCallback: (ListItem) -> Unit
) : BaseMessageViewHolder(binding.root) {

    companion object {

        fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
                loadStartCallback: (ListItem) -> Unit
        ): PlaceholderAttachmentViewHolder {

            val binding = DataBindingUtil.inflate<MessagePlaceholderBinding>(
                    inflater,
                    R.layout.view_messagecenter_attachment_placeholder,
                    parent,
                    false
            )
            return PlaceholderAttachmentViewHolder(
                    binding,
                    loadStartCallback
            )
        }
    }

    override fun bind(viewModel: ListItem) {
        if (viewModel is MessageAsyncPlaceholderViewModel) {
            messageId = viewModel.messageId

            binding.viewModel = viewModel
            // The callback runs on every bind of this holder, including rebinds of the same item,
            // so the same view model may be passed more than once.
            loadStartCallback(viewModel)
        }
    }
}
