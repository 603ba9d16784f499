/*
 * One option of a vote attachment as a list item, with observable holders for data binding and
 * LiveData for its display state. applyState is the single path that sets the state and derives
 * confirmEnabled, userSelected and initialVisible from it and from optionPortionStr; init runs it
 * with the constructor's state. options holds the list of all options, which may contain this item
 * itself, so equals and hashCode compare the siblings only by choice id and by the positions where
 * this item appears, not through the siblings' own equals. The secondary constructor wraps plain
 * values in new holders.
 */
package fi.valrano.app.messagecenter

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fi.valrano.app.messages.BaseListItem
import fi.valrano.app.messages.ListItem
import java.util.Objects
import org.parceler.Parcel

/**
 * Written and read by MessageVoteAttachmentOptionViewModel$$Parcelable.
 */
@Parcel
class MessageVoteAttachmentOptionViewModel constructor(
    override val attachmentId: String,
    override val messageId: String,
    val choiceId: String,
    val initialText: String?,
    val reportUri: String,
    val text: ObservableField<String?>,
    val optionPortion: ObservableInt,
    val optionPortionStr: ObservableField<String?>,
    val internalState: MutableLiveData<OptionState>
) : BaseListItem() {
    /**
     * applyState treats RESULT and RESULT_USER_SELECTED as a choice made; the other three keep the
     * initial view visible.
     */
    enum class OptionState {
        INITIAL,
        CANCEL_CHOICE,
        CONFIRM_CHOICE,
        RESULT,
        RESULT_USER_SELECTED
    }

    /**
     * Read-only view of internalState; changes go through applyState.
     */
    val state: LiveData<OptionState>
        get() = internalState

    /**
     * Takes choiceId first, while the primary constructor takes attachmentId, messageId, then
     * choiceId.
     */
    constructor(
        choiceId: String,
        attachmentId: String,
        messageId: String,
        initialText: String?,
        reportUri: String,
        optionPortion: Int,
        optionPortionStr: String?,
        initialState: OptionState
    ) : this(
        attachmentId,
        messageId,
        choiceId,
        initialText,
        reportUri,
        text = ObservableField(initialText),
        optionPortion = ObservableInt(optionPortion),
        optionPortionStr = ObservableField(optionPortionStr),
        internalState = MutableLiveData(initialState)
    )
    /**
     * Matches on attachmentId and choiceId only; text, portion and state are not compared.
     */
    override fun isSameContent(other: ListItem): Boolean {
        return other is MessageVoteAttachmentOptionViewModel &&
            attachmentId == other.attachmentId &&
            choiceId == other.choiceId
    }
    /**
     * Wherever this item appears in its own options list, those elements are left out of the
     * list comparison, so equals is not called on the same pair again.
     */
    fun sameOptionsAs(model: MessageVoteAttachmentOptionViewModel): Boolean {
        // Two items still holding the default listOf() share the same empty list instance and
        // match here.
        if (options === model.options) {
            return true
        }
        val selfIndex = selfIndexSet(options, this)
        val otherIndex = selfIndexSet(model.options, model)

        // Example: {0} against {1} returns false without looking at any sibling.
        if (selfIndex != otherIndex) {
            return false
        }
        // Example: [this, a] compared with [model, a] gives {0} on both sides, then [a] == [a], so
        // the result is true.
        // Siblings are compared by choice id only; their equals would compare this list again.
        return choiceIds(removeIndices(options, selfIndex)) == choiceIds(removeIndices(model.options, otherIndex))
    }
    private fun choiceIds(list: List<*>) = list.map { (it as MessageVoteAttachmentOptionViewModel).choiceId }
    /**
     * Starts empty and is assigned after construction, as the parcel reader does.
     */
    var options: List<MessageVoteAttachmentOptionViewModel> = listOf()
    private val _confirmEnabled = MutableLiveData<Boolean>(false)
    val confirmEnabled: LiveData<Boolean>
        get() = _confirmEnabled
    private val _userSelected = MutableLiveData<Boolean>(false)
    val userSelected: LiveData<Boolean>
        get() = _userSelected
    private val _initialVisible = MutableLiveData<Boolean>(false)
    val initialVisible: LiveData<Boolean>
        get() = _initialVisible

    /**
     * The three LiveData fields above are initialised before this block runs; applyState writes
     * them, so the block has to stay below them. A null state in internalState throws here.
     */
    init {
        applyState(internalState.value!!)
    }

    /**
     * toSet drops duplicate indices so none is removed twice. Example: [a, b, c] with {0, 2}
     * removes index 2, then 0, giving [b].
     */
    fun removeIndices(list: List<*>, indices: Collection<Int>): List<*> {
        val result = list.toMutableList()
        // Indices are removed from the highest down, so no index still to be removed shifts while
        // elements are removed.
        indices.toSet().sortedDescending().forEach { result.removeAt(it) }
        return result
    }
    fun resetText() {
        text.set(initialText)
    }
    /**
     * Example: RESULT with optionPortionStr "40%" gives confirmEnabled true, userSelected false,
     * initialVisible false; INITIAL gives false, false, true. optionPortionStr is read only here,
     * so a later change to it does not update confirmEnabled until applyState runs again.
     */
    fun applyState(state: OptionState) {
        internalState.value = state
        val choiceMade = state == OptionState.RESULT || state == OptionState.RESULT_USER_SELECTED
        _confirmEnabled.value = !optionPortionStr.get().isNullOrEmpty() && choiceMade
        _userSelected.value = state == OptionState.RESULT_USER_SELECTED
        _initialVisible.value = !choiceMade
    }
    // Every element of the list is compared with [item] by reference.
    fun selfIndexSet(list: List<*>, item: Any): Set<Int> {
        val s = HashSet<Int>()
        list.forEachIndexed { i, e -> if (e === item) s.add(i) }
        return s
    }
    /**
     * Compares the current values inside the observable holders, not the holders themselves;
     * reference comparison of the state is exact for enum constants.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MessageVoteAttachmentOptionViewModel) return false

        if (choiceId != other.choiceId) return false
        if (attachmentId != other.attachmentId) return false
        if (messageId != other.messageId) return false
        if (initialText != other.initialText) return false
        if (reportUri != other.reportUri) return false
        if (text.get() != other.text.get()) return false
        if (optionPortion.get() != other.optionPortion.get()) return false
        if (optionPortionStr.get() != other.optionPortionStr.get()) return false
        if (internalState.value !== other.internalState.value) return false
        if (!sameOptionsAs(other)) return false

        return true
    }

    /**
     * Hashes the same values equals compares, without messageId, so equal items hash alike; the
     * options list enters only as self positions and sibling choice ids, so no sibling's hashCode
     * is called.
     */
    override fun hashCode(): Int {
        val selfIndex = selfIndexSet(options, this)
        return Objects.hash(
            choiceId, attachmentId,
            initialText, reportUri,
            text.get(),
            optionPortion.get(),
            optionPortionStr.get(),
            internalState.value,
            selfIndex,
            choiceIds(removeIndices(options, selfIndex))
        )
    }
}
