/*
 * Tests that diff edits a mutable list in place until it equals the future content. The cases are
 * insertion, deletion, reordering, trailing additions, a target with nothing in common, an empty
 * target and null elements. Also tests that diffWithComparator keeps the existing objects it
 * matches and takes the future's objects for the rest.
 */
package fi.valrano.app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListDiffUtilsTest {

    /**
     * The copy into an ArrayList is needed because Arrays.asList is fixed-size, and diff must add
     * and remove elements.
     */
    private static List<String> diffed(List<String> current, List<String> future) {
        List<String> content = new ArrayList<>(current);
        ListDiffUtils.diff(content, future);
        return content;
    }

    @Test
    public void diffBringsTheListInLineWithTheFutureContent() {
        List<List<String>> futures = Arrays.asList(
                Arrays.asList("a", "x", "b", "c"),  // insertion
                Arrays.asList("a", "c"),            // deletion
                Arrays.asList("c", "b", "a"),       // reordering
                Arrays.asList("a", "b", "c", "d", "e"), // trailing additions
                Arrays.asList("z"),                 // nothing in common, trailing removals
                Arrays.asList());
        for (List<String> future : futures) {
            assertEquals(future, diffed(Arrays.asList("a", "b", "c"), future));
        }
        // A null element does not make the comparison fail. The existing null is matched, and "a"
        // is inserted in front of it.
        assertEquals(Arrays.asList("a", null, "b"), diffed(Arrays.asList(null, "b"), Arrays.asList("a", null, "b")));
    }

    @Test
    public void matchedElementsStayAndUnmatchedOnesAreTakenFromTheFuture() {
        StringBuilder kept = new StringBuilder("1:old");
        List<Object> content = new ArrayList<>(Arrays.asList(kept, new StringBuilder("2:old")));
        List<Object> future = Arrays.asList(new StringBuilder("1:new"), new StringBuilder("3:new"));
        // The comparator matches on the first character. So "1:old" matches "1:new" and stays the
        // same object. "2:old" has no match and is replaced by the future's "3:new" instance.
        ListDiffUtils.diffWithComparator(content, future,
                (a, b) -> a.toString().charAt(0) == b.toString().charAt(0));
        assertSame(kept, content.get(0));
        assertSame(future.get(1), content.get(1));
        assertEquals(2, content.size());
    }
}
