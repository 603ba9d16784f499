/*
 * Checks two observers that pass list changes on to a RecyclerView adapter. OffsetAdapterObserver
 * shifts every position by its offset, and WeakAdapterObserver forwards moves one item at a time.
 * Both feed a RecordingAdapter, whose own data observer logs each notification as text. Each test
 * then compares that log with the expected sequence.
 */
package fi.valrano.app.listbinding;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterObserversTest {

    /** An adapter that records the notifications it passes on. */
    static class RecordingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> events = new ArrayList<>();

        RecordingAdapter() {
            registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override public void onItemRangeInserted(int start, int count) { events.add("insert " + start + "+" + count); }
                @Override public void onItemRangeRemoved(int start, int count) { events.add("remove " + start + "+" + count); }
                @Override public void onItemRangeChanged(int start, int count) { events.add("change " + start + "+" + count); }
                @Override public void onItemRangeMoved(int from, int to, int count) { events.add("move " + from + "->" + to); }
            });
        }

        /**
         * No RecyclerView is attached, so only the notifications matter, and the item count stays
         * 0.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
        @Override public int getItemCount() { return 0; }
    }

    @Test
    public void offsetObserverShiftsListPositionsIntoTheAdapter() {
        RecordingAdapter adapter = new RecordingAdapter();
        ObservableArrayList<Object> list = new ObservableArrayList<>();
        // With offset 1, list position 0 is reported as adapter position 1.
        OffsetAdapterObserver observer = new OffsetAdapterObserver(adapter, 1);
        list.addOnListChangedCallback(observer);

        list.add("a");
        // The two items are appended at list index 1, so they are reported as inserted at 2.
        list.addAll(Arrays.asList("b", "c"));
        list.set(0, "z");
        // After the change the list is z, b, c; removing index 2 is reported at adapter position
        // 3.
        list.remove(2);
        // The new offset applies only to later changes: "d" lands at list index 2 and is reported
        // at 5.
        observer.setOffset(3);
        list.add("d");

        assertEquals(Arrays.asList("insert 1+1", "insert 2+2", "change 1+1", "remove 3+1", "insert 5+1"), adapter.events);
    }

    @Test
    public void weakObserverMovesBlocksItemByItem() {
        RecordingAdapter adapter = new RecordingAdapter();
        WeakAdapterObserver observer = new WeakAdapterObserver(adapter);

        // A block of two moved back from 3 to 0: each item keeps its place in the block.
        observer.onItemRangeMoved(null, 3, 0, 2);
        // A block of two moved forward from 0 to 3 (its first item ends at 3): the first item of
        // the block goes to the block's last target, 4, twice.
        observer.onItemRangeMoved(null, 0, 3, 2);
        // A move onto the same position adds nothing to the log.
        observer.onItemRangeMoved(null, 2, 2, 1);

        assertEquals(Arrays.asList("move 3->0", "move 4->1", "move 0->4", "move 0->4"), adapter.events);
    }
}
