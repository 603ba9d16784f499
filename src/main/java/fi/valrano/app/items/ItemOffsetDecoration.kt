/*
 * Computes spacing for items in linear RecyclerViews by passing each item's position and view type
 * to an OffsetProvider, together with those of the previous or next item. getItemOffsets finds the
 * neighbour positions and asks the provider for four offsets through small helpers that look up
 * view types. It then places the offsets in the rect according to the orientation. Because the
 * neighbour types are passed along, spacing can depend on which item types meet.
 */
package fi.valrano.app.items

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Sets the offsets of RecyclerView items.
 *
 * The delegate is asked for the offsets of each item. An item gets no offsets when its adapter
 * position is unknown, the RecyclerView has no adapter or its layout manager is not a
 * LinearLayoutManager.
 */
class ItemOffsetDecoration(private val delegate: OffsetProvider) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        val layoutManager = parent.layoutManager
        val lm = if (layoutManager is LinearLayoutManager) layoutManager else null
        if (position == RecyclerView.NO_POSITION || adapter == null || lm == null) {
            outRect.set(0, 0, 0, 0)
            return
        }

        val itemCount = adapter.itemCount
        // The first item has no previous neighbour, so prevPosition is null and topOffset passes
        // NO_POSITION as prevType.
        val prevPosition: Int? = if (position == 0) {
            null
        } else {
            position - 1
        }

        // Example: with itemCount 5, position 4 gives 5 < 5, which is false, so the last item has
        // no next neighbour.
        val nextPosition: Int? = if (position + 1 < itemCount) {
            position + 1
        } else {
            null
        }

        val top = topOffset(adapter, position, prevPosition)
        val bottom = bottomOffset(adapter, position, nextPosition)
        val left = leftOffset(adapter, position)
        val right = rightOffset(adapter, position)
        if (lm.orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(left, top, right, bottom)
        } else {
            // In horizontal lists the offsets towards the neighbours lie on the left and right.
            outRect.set(top, left, bottom, right)
        }
    }

    private fun rightOffset(adapter: RecyclerView.Adapter<*>, position: Int): Int {
        val viewType = adapter.getItemViewType(position)
        return delegate.rightOffset(position, viewType)
    }

    private fun leftOffset(adapter: RecyclerView.Adapter<*>, position: Int): Int {
        val viewType = adapter.getItemViewType(position)
        return delegate.leftOffset(position, viewType)
    }

    private fun bottomOffset(adapter: RecyclerView.Adapter<*>, position: Int, nextPosition: Int?): Int {
        val viewType = adapter.getItemViewType(position)
        // A missing neighbour shows up twice: as a null nextPosition and as
        // RecyclerView.NO_POSITION for nextType.
        val nextType = nextPosition?.let { adapter.getItemViewType(nextPosition) } ?: RecyclerView.NO_POSITION
        return delegate.bottomOffset(position, nextPosition, viewType, nextType)
    }

    private fun topOffset(adapter: RecyclerView.Adapter<*>, position: Int, prevPosition: Int?): Int {
        val viewType = adapter.getItemViewType(position)
        val prevType = prevPosition?.let { adapter.getItemViewType(prevPosition) } ?: RecyclerView.NO_POSITION
        return delegate.topOffset(position, prevPosition, viewType, prevType)
    }

    /**
     * Implementations must supply top and bottom, while left and right default to zero. In
     * horizontal lists the top and bottom values end up on the left and right sides of the rect.
     */
    interface OffsetProvider {
        fun topOffset(position: Int, prevPosition: Int?, viewType: Int, prevType: Int): Int
        fun bottomOffset(position: Int, nextPosition: Int?, viewType: Int, nextType: Int): Int
        fun leftOffset(position: Int, viewType: Int): Int {
            return 0
        }

        fun rightOffset(position: Int, viewType: Int): Int {
            return 0
        }
    }

    /**
     * Adds nothing to OffsetProvider. Subclasses still implement topOffset and bottomOffset and
     * may override the side offsets.
     */
    abstract class BaseOffsetProvider : OffsetProvider
}
