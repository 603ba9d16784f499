/*
 * Gives the first list item a bottom offset that grows to fill the empty space left below the last
 * visible child, so short lists push their trailing items toward the bottom of the RecyclerView.
 * onGlobalLayout measures that gap and stores the wanted size in headerOffset. getItemOffsets
 * passes it through the subclass's computeHeaderOffset and keeps the result in appliedOffset. The
 * two methods share only these fields; a change in headerOffset reaches the item through
 * invalidateItemDecorations.
 */
package fi.valrano.app.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.State;

import fi.valrano.app.util2.Assert;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A decoration which adds a bottom offset to the first item of the list,
 * sized from the space left below the last visible item.
 */
public abstract class HeaderOffsetDecoration extends RecyclerView.ItemDecoration
        implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final Logger logger = LoggerFactory.getLogger(HeaderOffsetDecoration.class.getSimpleName());

    public final RecyclerView recyclerView;
    /**
     * Upper clamp for headerOffset; the default leaves it unbounded.
     */
    public int maxHeaderOffset = Integer.MAX_VALUE;

    /**
     * Wanted offset, measured in onGlobalLayout; never negative and never above maxHeaderOffset.
     */
    public int headerOffset;
    /**
     * Offset last returned by computeHeaderOffset; it is reused on every call until headerOffset
     * changes.
     */
    public int appliedOffset;

    public HeaderOffsetDecoration(final RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    @Override
    public void getItemOffsets(
            final Rect outRect, final View view, final RecyclerView parent, final State state)
    {
        if (parent.getChildLayoutPosition(view) == 0) {

            // Asks the subclass again only when the current bottom plus the applied offset no
            // longer matches the wanted offset, so repeated layout passes reuse appliedOffset.
            if (outRect.bottom + appliedOffset != headerOffset) {
                logger.trace("Changing list header item bottom offset from {} px to {} px",
                        outRect.bottom, headerOffset);

                final int offset = computeHeaderOffset(view, headerOffset);
                // Subclasses must return a non-negative offset; anything else fails this check.
                Assert.check(offset >= 0);
                appliedOffset = offset;
            }
            outRect.bottom = appliedOffset;
        }
    }

    public abstract int computeHeaderOffset(View child, int headerOffset);

    @Override
    public void onGlobalLayout()
    {
        // Before measurement, or with no children, there is no last child to measure against.
        if (recyclerView.getMeasuredHeight() == 0 || recyclerView.getChildCount() == 0) {
            return;
        }

        final int containerHeight = recyclerView.getMeasuredHeight();
        // The last child in child order stands for the bottom of the visible content.
        final View bottomView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        final int lastItemHeightInBottom = bottomView.getBottom();

        // container height - bottom item bottom + header offset yields new desired offset...
        final int boundedOffset =
                Math.min(
                        maxHeaderOffset,
                        Math.max(
                                0,
                                containerHeight
                                        - lastItemHeightInBottom
                                        + headerOffset));

        // Example: container 1000, last bottom 800, headerOffset 0 gives 200; on the next layout
        // the bottom is 1000, so 1000 - 1000 + 200 stays 200 and no further invalidation happens,
        // which keeps invalidate and layout from looping.
        if (boundedOffset != headerOffset) {
            headerOffset = boundedOffset;
            recyclerView.invalidateItemDecorations();
        }
    }
}
