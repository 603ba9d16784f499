/*
 * Tests the change events of the list. Before each test, four items are added and only then is a
 * recording callback attached, so the setup's additions are not recorded. replaceRange should
 * report the overlap as a change, then an insert or a remove for the difference in length.
 */
package fi.valrano.app.util2;

import static org.junit.Assert.assertEquals;

import androidx.databinding.ObservableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ObservableArrayListTest {

    private final ObservableArrayList<String> list = new ObservableArrayList<>();
    private final List<String> events = new ArrayList<>();

    @Before
    public void listen() {
        list.addAll(Arrays.asList("a", "b", "c", "d"));
        list.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<String>>() {
            @Override public void onChanged(ObservableList<String> sender) { events.add("all"); }
            @Override public void onItemRangeChanged(ObservableList<String> s, int start, int count) { events.add("change " + start + "+" + count); }
            @Override public void onItemRangeInserted(ObservableList<String> s, int start, int count) { events.add("insert " + start + "+" + count); }
            @Override public void onItemRangeMoved(ObservableList<String> s, int from, int to, int count) { events.add("move"); }
            @Override public void onItemRangeRemoved(ObservableList<String> s, int start, int count) { events.add("remove " + start + "+" + count); }
        });
    }

    @Test
    public void replaceRangeOverwritesTheOverlapThenInsertsOrRemovesTheRest() {
        // The end index is exclusive, so indices 1 and 2 (b and c) are replaced. Overwriting two
        // in place reports change 1+2, and the third new item reports insert 3+1.
        list.replaceRange(1, 3, Arrays.asList("x", "y", "z"));
        assertEquals(Arrays.asList("a", "x", "y", "z", "d"), list);
        assertEquals(Arrays.asList("change 1+2", "insert 3+1"), events);

        events.clear();
        // Range 1 to 4 covers x, y and z. Replacing them with one item changes index 1, then
        // removes the two remaining items starting at 2.
        list.replaceRange(1, 4, Arrays.asList("q"));
        assertEquals(Arrays.asList("a", "q", "d"), list);
        assertEquals(Arrays.asList("change 1+1", "remove 2+2"), events);
    }

    @Test
    public void eachRemovalIsReportedOnceAndAnEmptyClearNotAtAll() {
        list.remove("b");
        // Removing "b" reports one removal at its index, 1. clear reports the remaining three from
        // 0. A clear on an empty list reports nothing.
        list.clear();
        list.clear();
        assertEquals(Arrays.asList("remove 1+1", "remove 0+3"), events);
    }
}
