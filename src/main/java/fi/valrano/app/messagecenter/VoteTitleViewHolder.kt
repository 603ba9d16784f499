/*
 * Shows the title row of a vote attachment as a single TextView whose text is the item's choiceId.
 * The layout's root must be a TextView, because create casts it directly. Items of any other type
 * leave the text unchanged.
 */
package fi.valrano.app.messagecenter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import fi.valrano.app.R
import fi.valrano.app.messages.ListItem

class VoteTitleViewHolder(
    private val titleView: TextView,
) : BaseMessageViewHolder(titleView) {

    override fun bind(viewModel: ListItem) {
        if (viewModel is MessageVoteAttachmentTitleViewModel) {
            messageId = viewModel.messageId
            titleView.text = viewModel.choiceId
        }
    }

    companion object {

        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): VoteTitleViewHolder {
            return VoteTitleViewHolder(
                layoutInflater.inflate(R.layout.view_messagecenter_attachment_vote_title, parent, false) as TextView
            )
        }
    }
}
