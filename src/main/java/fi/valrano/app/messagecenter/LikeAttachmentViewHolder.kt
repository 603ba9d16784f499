/*
 * Shows the like control of a message. bind attaches the view model and wires the like button to
 * the like callback and the image to the share callback. A like click flips userHasLiked locally
 * before the callback runs. coolDownTimer, built with 2000 and reset in recycle, decides whether a
 * click goes through.
 */
package fi.valrano.app.messagecenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.databinding.MessageLikeAttachmentBinding
import fi.valrano.app.messages.ListItem
import fi.valrano.app.util.time.CoolDownTimer

class LikeAttachmentViewHolder(
    private val binding: MessageLikeAttachmentBinding,
    private val likeClickListener: (ListItem, Boolean) -> Unit,
    private val shareClickListener: (ListItem) -> Unit
) : BaseMessageViewHolder(binding.root) {

    companion object {

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            likeClickListener: (ListItem, Boolean) -> Unit,
            shareClickListener: (ListItem) -> Unit
        ): LikeAttachmentViewHolder {
            val binding = DataBindingUtil.inflate<MessageLikeAttachmentBinding>(
                inflater,
                R.layout.view_messagecenter_attachment_like,
                parent,
                false
            )
            return LikeAttachmentViewHolder(binding, likeClickListener, shareClickListener)
        }
    }

    private val coolDownTimer = CoolDownTimer(2000)

    /**
     * Runs only when tryStart() returns false. The listener receives the value held before the
     * flip, so true means the item was liked before this click.
     */
    private fun onLikeClick(viewModel: ListItem, x: View) {
        if(coolDownTimer.tryStart().not()) {
            (viewModel as MessageLikeAttachmentViewModel).userHasLiked.get().also {
                viewModel.userHasLiked.set(it.not())
                likeClickListener(viewModel, it)
            }
        }
    }

    private fun onShareClick(viewModel: ListItem, x: View) {
        shareClickListener(viewModel)
    }

    override fun bind(viewModel: ListItem) {
        if (viewModel is MessageLikeAttachmentViewModel) {
            val vm: MessageLikeAttachmentViewModel = viewModel

            messageId = vm.messageId

            binding.messageLikeAttachmentViewModel = vm
            binding.likeButton.setOnClickListener {
                onLikeClick(viewModel, it)
            }
            // Tapping the attachment image shares rather than likes.
            binding.attachmentImage.setOnClickListener {
                onShareClick(viewModel, it)
            }
        }
        // Runs even when the view model has another type, so whatever was bound before stays in
        // place.
        binding.executePendingBindings()
    }

    override fun recycle() {
        messageId = null
        // Reset here so timer state does not carry over to the next item bound to this reused
        // holder.
        coolDownTimer.reset()
    }
}
