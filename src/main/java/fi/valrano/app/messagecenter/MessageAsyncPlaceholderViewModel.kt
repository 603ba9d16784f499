/*
 * Stands in for a message attachment that is still being fetched. It tracks a load state and
 * exposes a matching string resource through an observable int for data binding. Parceler's BEAN
 * serialization rebuilds it through the annotated full constructor. The shorter constructor starts
 * in NONE with the empty string resource.
 */
package fi.valrano.app.messagecenter

import androidx.databinding.ObservableInt
import fi.valrano.app.R
import fi.valrano.app.messages.BaseListItem
import fi.valrano.app.messages.ListItem
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
class MessageAsyncPlaceholderViewModel @ParcelConstructor constructor(
    override val attachmentId: String,
    override val messageId: String,
    val placeHolder: MessageAttachmentModel.FetchPlaceholder,
    state: State,
    val stateText: ObservableInt
) : BaseListItem() {

    constructor(
        attachmentId: String,
        messageId: String,
        placeHolder: MessageAttachmentModel.FetchPlaceholder
    ) : this(attachmentId, messageId, placeHolder, State.NONE, ObservableInt(R.string.generic_emptyString))

    enum class State {
        NONE,
        LOADING,
        FAILED,
        FAILED_RECOVERABLE
    }

    /**
     * The setter keeps stateText in step with the state. The initial value from the constructor
     * does not go through the setter, so a stateText passed in must already match it.
     */
    var state: State = state
        set(value) {
            field = value
            stateText.set(when (field) {
                State.NONE -> R.string.generic_emptyString
                State.LOADING -> R.string.dashboard_generic_loading
                State.FAILED -> R.string.generic_loading_failed
                // Both failure states show the same text; only code that reads state can tell them
                // apart.
                State.FAILED_RECOVERABLE -> R.string.generic_loading_failed
            })
        }

    override fun isSameContent(other: ListItem): Boolean {
        // True for any placeholder with the same attachmentId, whatever its messageId or state.
        return other is MessageAsyncPlaceholderViewModel && attachmentId == other.attachmentId
    }
}
