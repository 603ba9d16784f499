/*
 * Adds extra space before the first item and after the last item of a RecyclerView that uses a
 * LinearLayoutManager, along the list's orientation. The orientation is read once from the layout
 * manager at construction, so the manager must be set before the decoration is created; otherwise
 * construction throws IllegalStateException. Items in between get zero offsets.
 */
package fi.valrano.app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int startSpacing;
    public int endSpacing;
    /**
     * -1 means the orientation has not been read yet; afterwards the field holds the
     * LinearLayoutManager orientation constant.
     */
    public int orientation = -1;

    public SpacingItemDecoration( RecyclerView view) {
        ensureOrientation(view);
    }

    public final void ensureOrientation( RecyclerView view) {
        if (this.orientation == -1) {
            readOrientation(view);
        }
    }

    private void readOrientation( RecyclerView view) {
        final RecyclerView.LayoutManager lm = view.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            final LinearLayoutManager llm = (LinearLayoutManager) lm;
            this.orientation = llm.getOrientation();
        } else {
            throw new IllegalStateException("Layout manager is not set to RecyclerView before it is needed!");
        }
    }

    /**
     * Returns this for chaining; startSpacing has no setter here and stays 0 unless the field is
     * assigned directly.
     */
    public SpacingItemDecoration setEndSpacing(int endSpacing) {
        this.endSpacing = endSpacing;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position get no offset.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        final int count = state.getItemCount();
        final boolean isFirst = position == 0;
        // With a single item, position 0 is both first and last and gets both spacings; with count
        // 5, position 4 gets only endSpacing.
        final boolean isLast = (position == count - 1);
        // Vertical lists offset top and bottom, other orientations left and right; start always
        // maps to top or left, and end to bottom or right.
        if (orientation == RecyclerView.VERTICAL) {
            final int startSpacingOfThisView = isFirst ? startSpacing : 0;
            final int endSpacingOfThisView = isLast ? endSpacing : 0;
            outRect.set(0, startSpacingOfThisView, 0, endSpacingOfThisView);
        } else {
            final int startSpacingOfThisView = isFirst ? startSpacing : 0;
            final int endSpacingOfThisView = isLast ? endSpacing : 0;
            outRect.set(startSpacingOfThisView, 0, endSpacingOfThisView, 0);
        }
    }
}
