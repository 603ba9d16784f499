package fi.valrano.app.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.State;

/**
 * Base for list dividers whose placement is decided gap by gap through isDividerVisible. It
 * requires a LinearLayoutManager, whose orientation picks the axis.
 */
public abstract class ListDividerDecoration extends RecyclerView.ItemDecoration
{
    public Drawable divider;
    /**
     * -1 means the orientation has not been read yet; initDivider reads it from the layout
     * manager.
     */
    public int orientation = -1;
    public boolean drawOver = false;
    /**
     * Shared by all instances. The first instance sets it from the theme's android:listDivider,
     * and later instances load the drawable from it as a resource id.
     */
    public static Integer themeDividerResId;

    public ListDividerDecoration(final RecyclerView parent)
    {
        // Only the first call returns a drawable. Later calls return null, and initDivider then
        // loads themeDividerResId instead.
        this.divider = loadDefaultDivider(parent.getContext());
        // themeDividerResId is non-null by now, because loadDefaultDivider either set it or threw.
        initDivider(parent, themeDividerResId);
    }

    public ListDividerDecoration(final RecyclerView parent, final int dividerResId)
    {
        initDivider(parent, dividerResId);
    }

    public ListDividerDecoration setDrawOver(final boolean drawOver)
    {
        this.drawOver = drawOver;
        return this;
    }

    /**
     * @param previousPosition Null if there is no previous position (i.e., it is start of the list)
     * @param nextPosition     Null if there is no next position (i.e., it is end of the list)
     * @return True if divider should be painted between previous and next position
     */
    public abstract boolean isDividerVisible(
            final Integer previousPosition, final Integer nextPosition,
            final int previousType, final int nextType);

    /**
     * Prepared drawable which may be null - should create from somewhere if it is null.
     *
     * @param recyclerView RecyclerView
     * @param defaultDivider Default divider resource id
     */
    public final void initDivider(final RecyclerView recyclerView, final int defaultDivider)
    {
        // Throws IllegalStateException if no LinearLayoutManager is set yet, so construct the
        // decoration after setting the layout manager.
        if (orientation == -1) {
            readOrientation(recyclerView);
        }
        // An already loaded drawable is kept; the resource id is only a fallback.
        if (divider == null) {
            divider = ContextCompat.getDrawable(recyclerView.getContext(), defaultDivider);
        }
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
            final State state)
    {
        int position, itemCount;

        position = parent.getChildAdapterPosition(view);

        // -1 is RecyclerView.NO_POSITION. Clear the offsets so no stale values remain.
        if (position == -1) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        final Adapter<?> adapter = parent.getAdapter();
        // An adapter must be set by the time offsets are requested.
        itemCount = adapter.getItemCount();

        // Either top or bottom of a block defines a "border" for a divider in the list
        final boolean top = position == 0 && shouldDrawBetween(adapter, null, 0);
        // The last item is tested against a null next position, so the end of the list can get its
        // own divider.
        final boolean bottom = position + 1 < itemCount
                && shouldDrawBetween(adapter, position, position + 1)
                || position + 1 == itemCount && shouldDrawBetween(adapter, position, null);

        // We can then assign a pixel offset to it, it's used for padding/margins in the layout
        if (top || bottom) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The offset equals the drawable's intrinsic size. For example, a 2 px divider
                // pushes the next item 2 px away, leaving the gap the divider is drawn into.
                final int height = divider.getIntrinsicHeight();
                // Basically becomes an invisible padding
                outRect.set(0, top ? height : 0, 0, bottom ? height : 0);
            }
            else {
                final int width = divider.getIntrinsicWidth();
                // Vertical here, horizontal in scrolling dimension
                outRect.set(top ? width : 0, 0, bottom ? width : 0, 0);
            }
        }
        else {
            // Since this is called for every item, might aswell reset when no offset
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent, final State state)
    {
        if (!drawOver) {
            // Since divider is below the view ("does not overlap previous view"),
            // draw the divider before painting the view
            drawDividers(c, parent, state);
        }
    }

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, final State state)
    {
        if (drawOver) {
            // Since divider is on the top of view, paint it later!
            drawDividers(c, parent, state);
        }
    }

    public final void drawDividers(final Canvas c, final RecyclerView parent, final State state)
    {
        final Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            // Might be null, if we don't have the adapter yet at the time
            return;
        }
        // In vertical lists, start and end span the width and divHeight is the divider height. In
        // horizontal lists these move to the height axis and the divider width.
        int start, end, divHeight;
        final int count = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            start = parent.getPaddingLeft();
            end = parent.getWidth() - parent.getPaddingRight() - start;
            divHeight = divider.getIntrinsicHeight();
        }
        else {
            start = parent.getPaddingTop();
            end = parent.getHeight() - parent.getPaddingBottom() - start;
            divHeight = divider.getIntrinsicWidth();
        }

        // Use the smaller of the adapter and state item counts
        final int itemCount = Math.min(adapter.getItemCount(), state.getItemCount());

        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (position == -1) {
                continue;
            }

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (params.isItemRemoved() || params.isViewInvalid()) {
                continue;
            }

            // Either top or bottom of a block defines a "border" for a divider in the list
            if (position == 0 && shouldDrawBetween(adapter, null, 0)) {
                drawAbove(c, child, divHeight, params, start, end);
            }
            if (position + 1 < itemCount
                    && shouldDrawBetween(adapter, position, position + 1)
                    || position + 1 == itemCount && shouldDrawBetween(adapter, position, null)) {
                drawBelow(c, child, divHeight, params, start, end);
            }
        }
    }

    public final void drawBelow(
            final Canvas c, final View child, final int divHeight,
            final RecyclerView.LayoutParams params, final int start, final int end)
    {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Translation is added so the divider follows its item while it animates.
            final int ntop = Math.round(child.getTranslationY());
            final int top = child.getBottom() + params.bottomMargin + ntop;
            divider.setBounds(start, top, end, top + divHeight);
        }
        else {
            final int l = Math.round(child.getTranslationX());
            final int left = child.getRight() + params.rightMargin + l;
            divider.setBounds(left, start, left + divHeight, end);
        }
        // The divider fades with its item. For example, alpha 0.5 gives 127 of 255.
        divider.setAlpha((int) (child.getAlpha() * 255f));
        divider.draw(c);
    }

    public final void drawAbove(
            final Canvas c, final View child, final int divHeight,
            final RecyclerView.LayoutParams params, final int start, final int end)
    {
        if (orientation == LinearLayoutManager.VERTICAL) {
            final int ntop = Math.round(child.getTranslationY());
            // Example: a child top at 100, a top margin of 8 and a divider of 2 give bounds from
            // 90 to 92.
            final int top = child.getTop() - params.topMargin - divHeight + ntop;
            divider.setBounds(start, top, end, top + divHeight);
        }
        else {
            final int l = Math.round(child.getTranslationX());
            final int left = child.getLeft() - params.leftMargin - divHeight + l;
            divider.setBounds(left, start, left + divHeight, end);
        }
        divider.setAlpha((int) (child.getAlpha() * 255f));
        divider.draw(c);
    }

    public final boolean shouldDrawBetween(
            final Adapter<?> adapter, final Integer lower, final Integer upper)
    {
        // -1 stands for the missing neighbour at either end of the list.
        final int lowerType = lower != null ? adapter.getItemViewType(lower) : -1;
        final int upperType = upper != null ? adapter.getItemViewType(upper) : -1;
        return isDividerVisible(lower, upper, lowerType, upperType);
    }

    /**
     * Synchronized so that only one caller reads the theme and sets themeDividerResId.
     */
    public synchronized static Drawable loadDefaultDivider(final Context context)
    {
        if (themeDividerResId == null) {
            final TypedArray attrs = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
            themeDividerResId = attrs.getResourceId(0, 0);
            // A theme with no android:listDivider resource fails here, at construction.
            if (themeDividerResId == 0) {
                throw new RuntimeException("Default divider resource not defined for theme attribute android:listDivider!");
            }
            final Drawable drawable = attrs.getDrawable(0);
            // The drawable is read before the TypedArray is recycled.
            attrs.recycle();

            return drawable;
        }
        else {
            return null;
        }
    }

    public final void readOrientation(final RecyclerView parent)
    {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException("Layout manager is not set to RecyclerView before it is needed!");
        }

        orientation = ((LinearLayoutManager) layoutManager).getOrientation();
    }
}
