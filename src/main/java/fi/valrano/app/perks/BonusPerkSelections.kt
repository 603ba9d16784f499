/*
 * Keeps the per-slot bonus perk choices of an order and reports to analytics when a user-made
 * choice enters or leaves a slot. The list lives in the use case's selectedGroupPerks and is read
 * on each access, so both sides see the same changes. Each slot change calls notifyRemoved before
 * the write and notifyAdded after it, and only selections with isUserSelected are reported.
 */
package fi.valrano.app.perks

import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics5.OrderFlowListener
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import java.util.Collections

class BonusPerkSelections(
    private val useCase: CreateOrderUseCase,
    private val analyticsTracker: AnalyticsEventSink,
) {
    val selectionList: ArrayList<BonusPerkSelection?> get() =
            useCase.selectedGroupPerks

    fun clearSelections() {
        untrackAll()

        selectionList.clear()
    }

    fun getSelection(index: Int) = selectionList[index]

    fun getCount() = selectionList.size
    fun getSelectionOrNull(index: Int) = selectionList.getOrNull(index)

    fun reset() {
        resize()
    }

    /**
     * Reports removal of every current selection, empties the list, then fills it with newSize
     * nulls; reset passes 0, leaving an empty list.
     */
    fun resize(newSize: Int = 0) {
        clearSelections()

        selectionList.addAll(Collections.nCopies(newSize, null))
    }

    fun setSelection(index: Int, selection: BonusPerkSelection?) {
        // An equal selection is skipped, so no removal and re-add events are sent for an unchanged
        // slot.
        if (selectionList[index] == selection)
            return

        // Must run before the write, while the old selection is still at index.
        notifyRemoved(index)

        selectionList[index] = selection

        notifyAdded(index)
    }

    fun notifyAdded(index: Int) {
        val newSelection = selectionList.getOrNull(index)
                ?.takeIf { it.isUserSelected } ?: return

        analyticsTracker.onBonusPerkSelected(useCase, newSelection)
    }

    fun notifyRemoved(index: Int) {
        val oldSelection = selectionList.getOrNull(index)
                ?.takeIf { it.isUserSelected } ?: return

        analyticsTracker.onBonusPerksSelected(
            OrderFlowListener.ViewListType.SELECT_BONUS_PERKS,
            useCase,
            oldSelection
        )
    }

    fun untrackAll() {
        val count = getCount()

        for (index in 0 until count) {
            notifyRemoved(index)
        }
    }

    fun clearAt(index: Int) {
        notifyRemoved(index)

        selectionList[index] = null
    }

    fun clearAll() {
        val count = selectionList.size

        for (index in 0 until count) {
            clearAt(index)
        }
    }

    override fun toString(): String {
        return "BonusPerkSelections(selections=" + selectionList + ")"
    }
}
