package fi.valrano.app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.State;

/**
 * A "divider" decoration to paint dividers to a range of positions.
 * <p>
 * The range defines the {@code min <= position <= max} of items for which the dividers should be drawn.
 * <p>
 * A negative max refers to a position relative to the end of the list.
 */
public class PositionRangeDividerDecoration extends ListDividerDecoration
{
    public Integer minOffset = null, maxOffset = null;
    public int itemCount;

    public PositionRangeDividerDecoration(final RecyclerView parent)
    {
        super(parent);
    }

    public PositionRangeDividerDecoration(final RecyclerView parent, final int dividerResId)
    {
        super(parent, dividerResId);
    }

    /**
     * Negative offsets count from the end: size 10 with offset -2 gives 8. Positive offsets are
     * capped at the size: offset 15 gives 10.
     */
    public static int resolveOffset(int offset, final int size)
    {
        // a negative offset means offset relative to the end of the vector.
        return offset < 0 ? size + offset : Math.min(offset, size);
    }

    public PositionRangeDividerDecoration setRange(final Integer min, final Integer max)
    {
        minOffset = min;
        maxOffset = max;
        return this;
    }

    public void getItemOffsets(
            final Rect outRect, final View view, final RecyclerView parent, final State state)
    {
        // Refresh the item count from the current state
        itemCount = state.getItemCount();
        super.getItemOffsets(outRect, view, parent, state);
    }

    public boolean isDividerVisible(
            final Integer previousPosition, final Integer nextPosition,
            final int previousType, final int nextType)
    {
        final int min = getMinPosition(), max = getMaxPosition();

        // A min beyond the item count, or a max resolving below 0, hides every divider.
        if (min > itemCount) {
            return false;
        }

        if (max < 0) {
            // if the max index would be before 0.
            return false;
        }

        // The top-edge divider appears only when the range starts at 0. The end divider appears
        // only when max resolves to itemCount.
        if (previousPosition == null) {
            return min == 0;
        }

        if (nextPosition == null) {
            return max == itemCount;
        }

        // A gap belongs to the range through the item after it. For example, a range of 2..5 puts
        // dividers before items 2 to 5.
        return min <= nextPosition && max >= nextPosition;
    }

    public final int getMinPosition()
    {
        return minOffset != null ? minOffset : 0;
    }

    public final int getMaxPosition()
    {
        // With no maxOffset, the range runs to itemCount, so the end divider is drawn.
        return maxOffset != null ? resolveOffset(maxOffset, itemCount) : itemCount;
    }
}
