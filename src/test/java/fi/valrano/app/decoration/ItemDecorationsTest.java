/*
 * Tests three RecyclerView decorations on real laid-out lists. RowAdapter supplies fixed 50 px
 * rows with stable ids ten times their position, list builds a vertical RecyclerView around it,
 * and layOut measures and lays it out at 400 by 1000 px so every row becomes a child. insets then
 * reads each child's top and bottom decoration heights from the LayoutManager, which hold the
 * offsets the decoration gave during layout, while SelectedItemDecoration is driven directly
 * through onDrawOver.
 */
package fi.valrano.app.decoration;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemDecorationsTest {

    /** Fixed 50 px rows whose ids are ten times their positions. */
    static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Set once in the constructor; the adapter's size never changes.
         */
        final int count;

        RowAdapter(int count) {
            this.count = count;
            // Stable ids matter for SelectedItemDecoration, which picks its row by item id.
            setHasStableIds(true);
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            // Every row is 50 px high and as wide as the list.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
        @Override public int getItemCount() { return count; }
        /**
         * Position 2 has id 20, which the selection test relies on.
         */
        @Override public long getItemId(int position) { return position * 10L; }
    }

    private static RecyclerView list(int count) {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        RecyclerView view = new RecyclerView(context);
        view.setLayoutManager(new LinearLayoutManager(context));
        view.setAdapter(new RowAdapter(count));
        return view;
    }

    private static RecyclerView layOut(RecyclerView view) {
        // Exact specs fix the size; 1000 px holds 20 rows of 50 px, so the lists of 1 to 4 rows
        // here are laid out completely and every row is a child.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 1000);
        return view;
    }

    /** Top and bottom decoration of each row, as "top/bottom". */
    private static List<String> insets(RecyclerView view) {
        RecyclerView.LayoutManager lm = view.getLayoutManager();
        List<String> result = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            // Each entry reads as "top/bottom", for example "10/0".
            result.add(lm.getTopDecorationHeight(child) + "/" + lm.getBottomDecorationHeight(child));
        }
        return result;
    }

    private static ShapeDrawable divider(int height) {
        ShapeDrawable shape = new ShapeDrawable();
        // The decoration takes its inset size from this intrinsic height, 4 px in the range test.
        shape.setIntrinsicHeight(height);
        return shape;
    }

    @Test
    public void spacingGoesBeforeTheFirstRowAndAfterTheLastOnly() {
        RecyclerView view = list(3);
        SpacingItemDecoration spacing = new SpacingItemDecoration(view).setEndSpacing(20);
        // startSpacing is set as a field, while setEndSpacing returns the decoration so it chains.
        spacing.startSpacing = 10;
        view.addItemDecoration(spacing);

        // With three rows the 10 px start goes only above row 0 and the 20 px end only below row
        // 2.
        assertEquals(Arrays.asList("10/0", "0/0", "0/20"), insets(layOut(view)));

        RecyclerView single = list(1);
        SpacingItemDecoration both = new SpacingItemDecoration(single).setEndSpacing(20);
        both.startSpacing = 10;
        single.addItemDecoration(both);
        // A single row is both first and last, so it gets 10 above and 20 below.
        assertEquals(Arrays.asList("10/20"), insets(layOut(single)));
    }

    @Test
    public void rangeDividersFollowTheRangeWithNegativeMaxFromTheEnd() {
        RecyclerView whole = list(4);
        PositionRangeDividerDecoration all = new PositionRangeDividerDecoration(whole, R.drawable.progress_horizontal);
        // The drawable from the constructor is replaced by a 4 px shape before the decoration is
        // added, so the insets are 4.
        all.divider = divider(4);
        whole.addItemDecoration(all);
        // No range: a divider above the list, between the rows and after the last.
        assertEquals(Arrays.asList("4/4", "0/4", "0/4", "0/4"), insets(layOut(whole)));

        RecyclerView ranged = list(4);
        PositionRangeDividerDecoration some = new PositionRangeDividerDecoration(ranged, R.drawable.progress_horizontal);
        // -1 counts back from the end as resolveOffset does: with 4 rows it becomes 3, so rows 0
        // to 2 get a divider below and row 3 none.
        some.setRange(1, -1);
        some.divider = divider(4);
        ranged.addItemDecoration(some);
        // 1..-1: dividers before rows 1 to 3, none above the list nor after its last row.
        assertEquals(Arrays.asList("0/4", "0/4", "0/4", "0/0"), insets(layOut(ranged)));

        // A negative offset counts back from the count, -2 with 10 giving 8; a larger one is
        // clamped, 15 with 10 giving 10.
        assertEquals(8, PositionRangeDividerDecoration.resolveOffset(-2, 10));
        assertEquals(10, PositionRangeDividerDecoration.resolveOffset(15, 10));
    }

    @Test
    public void onlyTheRowWithTheSelectedIdIsSelected() {
        RecyclerView view = layOut(list(4));
        List<Integer> selected = new ArrayList<>();
        // The callback gets each holder with its selected flag; only selected positions are
        // recorded.
        SelectedItemDecoration decoration = new SelectedItemDecoration((holder, isSelected) -> {
            if (isSelected) {
                selected.add(holder.getAdapterPosition());
            }
        });

        // Calling onDrawOver directly with a blank Canvas and a new State is enough to run the
        // callback over the laid-out children.
        decoration.onDrawOver(new Canvas(), view, new RecyclerView.State());
        // Before an id is set, no row is reported as selected.
        assertEquals(Arrays.asList(), selected);

        decoration.setSelectedItemId(20);
        decoration.onDrawOver(new Canvas(), view, new RecyclerView.State());
        // Id 20 belongs to position 2 (2 × 10), the only position reported.
        assertEquals(Arrays.asList(2), selected);
    }
}
