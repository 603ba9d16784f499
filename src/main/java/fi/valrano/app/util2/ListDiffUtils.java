/*
 * Edits a current list in place until it equals a target list. It walks both lists with matching
 * indexes, and at each mismatch it chooses whether to replace, insert or delete one element.
 * Equality goes through areEqual, optionally with a custom comparator. Leftover tails are handled
 * by applyChange. When the static recordChanges flag is set, each step appends its ChangeType, or
 * null for a match, to the static changeLog, which callers must create beforehand.
 */
package fi.valrano.app.util2;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings a list in line with another one by single-element changes,
 * optionally recording each step.
 */
public abstract class ListDiffUtils {

    public enum ChangeType { ADD, DEL, SET }

    public interface EqualityComparator {
        boolean isEqual(Object obj1, Object obj2);
    }

    /**
     * Two nulls are equal and a null never equals a non-null, so the comparator is only called
     * with two non-null objects.
     */
    public static boolean areEqual(
            Object obj1, Object obj2, @Nullable EqualityComparator equalityComparator) {
        if (obj1 == null) { return obj2 == null; }
        if (obj2 == null) { return false; }
        if (equalityComparator != null) {
            return equalityComparator.isEqual(obj1, obj2);
        }
        return obj1.equals(obj2);
    }

    public static void applyChange(int start, int end, ChangeType type, List content, List futureContent) {
        switch (type) {
            case ADD:
                if (futureContent == null) {
                    Assert.fail("source is null for ADD");
                    return;
                }
                // Copies the target element at the same index, which lines up because the earlier
                // indexes already match the target.
                int i = start;
                while (i < end) {
                    content.add(i, futureContent.get(i));
                    ++i;
                }
                break;
            case SET:
                if (futureContent == null) {
                    Assert.fail("source is null for SET");
                    return;
                }
                int id = start;
                while (id < end) {
                    content.set(id, futureContent.get(id));
                    ++id;
                }
                break;
            case DEL:
                // Removes from end-1 down to start, so no removal shifts an index still to be
                // removed; start 2, end 5 removes 4, 3, then 2.
                for (int k = start; k < end; ++k) {
                    content.remove(end - (k - start) - 1);
                }
                break;
        }
        // One entry per call, however many elements the range covered.
        if (recordChanges) { changeLog.add(type); }
    }

    /**
     * A negative start throws; a start at or past the size returns -1.
     */
    public static int indexOfFrom(List a, Object obj, int from, EqualityComparator equalityComparator) {
        final int size = a.size();

        if (from < 0) {
            throw new IndexOutOfBoundsException("Index " + from + " is out of bounds");
        }

        for (int i = from; i < size; i++) {
            if (areEqual(a.get(i), obj, equalityComparator)) { return i; }
        }
        return -1;
    }

    public static void diff(List currentContent, List futureContent) {
        diffWithComparator(currentContent, futureContent, null);
    }

    /**
     * @param futureContent objects may be added
     */
    public static void diffWithComparator(List currentContent, List futureContent, EqualityComparator equalityComparator) {
        final int futureContentSize = futureContent.size();
        // i and j only ever advance together, so they stay equal and the first i elements of both
        // lists already match.
        int i = 0;
        int j = 0;
        while (i < currentContent.size() && j < futureContentSize) {
            ChangeType logType;
            Object currentObj = currentContent.get(i);
            Object futureObj = futureContent.get(j);
            boolean obj1MatchesObj2 = areEqual(currentObj, futureObj, equalityComparator);
            if (obj1MatchesObj2) {
                ++i;
                ++j;
                // A null entry marks a position kept unchanged.
                if (recordChanges) { changeLog.add(null); }
            } else {
                int indexOfFutureObjInCurrentList = indexOfFrom(currentContent, futureObj, i + 1, equalityComparator);
                int indexOfCurrentObjInFutureList = indexOfFrom(futureContent, currentObj, j + 1, equalityComparator);

                boolean noMatches =
                        (indexOfFutureObjInCurrentList == -1) && (indexOfCurrentObjInFutureList == -1);
                boolean bothListsMatch = !noMatches
                        && (indexOfFutureObjInCurrentList != -1) && (indexOfCurrentObjInFutureList != -1);
                // When both objects reappear later, or neither does, overwrite in place; the next
                // pass compares the copied object with itself and advances.
                if (bothListsMatch || noMatches) {
                    logType = ChangeType.SET;
                    currentContent.set(i, futureContent.get(j));
                } else if (indexOfFutureObjInCurrentList == -1) {
                    // make insertion:
                    logType = ChangeType.ADD;
                    // The target element does not occur later in the current list, but the current
                    // element occurs later in the target, so insert in front of it.
                    currentContent.add(i, futureContent.get(j));
                } else {
                    // make deletion:
                    logType = ChangeType.DEL;
                    // The target element occurs later in the current list, while the current
                    // element does not occur later in the target, so drop the current element.
                    currentContent.remove(i);
                }
                if (recordChanges) { changeLog.add(logType); }
            }
        }

        // For example, current [A, B, C] against [A, C, D]: A matches; B is deleted since C
        // appears later in the current list; C matches; the tail then adds D, logging null, DEL,
        // null, ADD.
        int newCurrentContentSize = currentContent.size();
        // A longer current list loses its tail; otherwise a longer target has its remaining
        // elements appended.
        if (i < newCurrentContentSize) {
            applyChange(i, newCurrentContentSize, ChangeType.DEL, currentContent, null);
        } else if (j < futureContentSize) {
            applyChange(i, futureContentSize, ChangeType.ADD, currentContent, futureContent);
        }
    }

    /**
     * Shared by every call; changeLog must be non-null whenever this is true.
     */
    public static boolean recordChanges = false;
    public static ArrayList<ChangeType> changeLog;
}
