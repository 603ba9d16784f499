/*
 * Static helpers that treat null as empty or as a default. Null strings, lists, maps and
 * collections become empty values, and boxed Booleans and Integers are read without unboxing null.
 * List indexing, sub-listing and substring clamp or reject out-of-range input instead of throwing.
 * getOrNull delegates to getOrDefault, and sizeOf delegates to isNullOrEmpty.
 */
package fi.valrano.app.util2;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class NullSafe
{
    public static String nullToEmptyString(String s)
    {
        return s != null ? s : "";
    }

    public static boolean equalsNullSafe(Object obj1, Object obj2)
    {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> nullToEmptyList(List<T> l)
    {
        // Returns the shared immutable empty list, so callers must not add to a result that came
        // from null.
        return l != null ? l : Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    public static Map nullToEmptyMap(Map m)
    {
        return m != null ? m : Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    public static <T> Collection<T> nullToEmptyCollection(Collection<T> c)
    {
        return c != null ? c : Collections.emptyList();
    }


    public static int sizeOf(List<?> ls)
    {
        return isNullOrEmpty(ls) ? 0: ls.size();
    }

    public static boolean isNullOrEmpty(Collection<?> coll)
    {
        return coll == null || coll.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?,?> map)
    {
        return map == null || map.isEmpty();
    }

    public static boolean isTrue(Boolean flag)
    {
        // Boolean.TRUE.equals makes null count as neither true nor false, so isTrue(null) and
        // isFalse(null) both return false.
        return Boolean.TRUE.equals(flag);
    }

    public static boolean isFalse(Boolean flag)
    {
        return Boolean.FALSE.equals(flag);
    }

    public static int unboxOrDefault(Integer i, int defaultValue)
    {
        return (i != null) ? i : defaultValue;
    }

    /**
     * Replacement for list.get(index) which doesn't throw on mismatch, but returns null instead.
     */
    public static <T> T getOrNull(List<? extends T> list, int index)
    {
        return getOrDefault(list, index, null);
    }

    /**
     * Variant of getOrNull taking a boxed index; returns null for a null index.
     */
    public static <T> T getOrNull(List<? extends T> list, Integer index)
    {
        T element = null;
        // A null index gives null; unboxing it instead would throw NullPointerException.
        if (index != null)
            element = getOrNull(list, index.intValue());
        return element;
    }

    /**
     * Replacement for list.get(index) which doesn't throw on mismatch, but returns defaultValue instead.
     */
    public static <T> T getOrDefault(List<? extends T> arrayOrList, int index, T defaultValue)
    {
        // The index must be in 0 to size-1; e.g. index 3 on a three-element list returns
        // defaultValue, as does a null list.
        if (arrayOrList != null && index >= 0 && arrayOrList.size() > index)
            return arrayOrList.get(index);
        else
            return defaultValue;
    }

    /**
     * Safe wrapper for List.subList(). Instead of an exception in case the given indeces are out of range, fixes the
     * indeces instead.
     */
    public static List subListSafe(List list, int fromIndex, int toIndex)
    {
        // Null or empty input is returned as it is, so a null list stays null.
        if (list == null || list.isEmpty())
            return list;
        else
        {
            // From is clamped to 0..size-1 and to is clamped to from..size, so the range is never
            // reversed; e.g. size 5 with (7, 2) gives from 4 and to 4, an empty view.
            int safeFromIndex = Math.max(Math.min(fromIndex, list.size() - 1), 0);
            int safeToIndex = Math.max(safeFromIndex, Math.max(Math.min(toIndex, list.size()), 0));
            // The result is a view backed by the original list, not a copy.
            return list.subList(safeFromIndex, safeToIndex);
        }
    }

    public static <T> T firstNonNull(T value, T defaultValue)
    {
        return value != null ? value : defaultValue;
    }

    public static int firstNonZero(int value, int defaultValue)
    {
        // Treats zero as missing; e.g. firstNonZero(0, 8) returns 8.
        return value != 0 ? value : defaultValue;
    }

    public static <T> T firstOrDefault(Collection<? extends T> collection, T defaultValue)
    {
        // For unordered collections, the returned element is whichever one the iterator yields
        // first.
        if (collection == null || collection.isEmpty())
            return defaultValue;
        else
            return collection.iterator().next();
    }

    public static String trimOrNull(String s)
    {
        return s != null ? s.trim() : null;
    }

    public static String substringSafe(String str, int beginIndex, int endIndex)
    {
        // A reversed pair yields an empty string; otherwise both indices are clamped into
        // 0..length, e.g. ('hello', -2, 10) gives 'hello'. A null str throws unless endIndex <
        // beginIndex.
        return (endIndex < beginIndex) ?
            "": str.substring(Math.min(str.length(), Math.max(0, beginIndex)), Math.min(str.length(), Math.max(0, endIndex)));
    }

}
