/*
 * Binds one vote option row of a message attachment through data binding. Clicking the subtitle
 * passes the option's view model to the caller's listener, and tracks a view first only while that
 * option is still in its INITIAL state.
 */
package fi.valrano.app.messagecenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import fi.valrano.app.R
import fi.valrano.app.databinding.AbstractMessageVoteOptionBinding
import fi.valrano.app.messages.ListItem

class VoteOptionViewHolder(
    private val binding: AbstractMessageVoteOptionBinding,
    private val clickListener: (ListItem) -> Unit,
) : BaseMessageViewHolder(binding.root) {

    override fun bind(viewModel: ListItem) {
        if (viewModel is MessageVoteAttachmentOptionViewModel) {
            messageId = viewModel.messageId
            // The listener is replaced on every bind, so it always captures the current item.
            binding.subtitleView.setOnClickListener { view ->
                if (viewModel.state.value == MessageVoteAttachmentOptionViewModel.OptionState.INITIAL) trackView()
                clickListener(viewModel)
            }
            binding.viewModel = viewModel
        }
        binding.executePendingBindings()
    }

    /**
     * Only messageId is cleared, and the old listener and view model stay until the next bind.
     */
    override fun recycle() {
        messageId = null
    }

    companion object {

        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            lifecycleOwner: LifecycleOwner,
            clickListener: (ListItem) -> Unit
        ): VoteOptionViewHolder {
            val binding: AbstractMessageVoteOptionBinding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.view_messagecenter_attachment_vote_option,
                parent,
                false
            )
            // The binding needs a lifecycle owner to observe lifecycle-aware values in the layout,
            // such as the option state.
            binding.lifecycleOwner = lifecycleOwner
            return VoteOptionViewHolder(binding, clickListener)
        }
    }
}
