/*
 * String helpers for adding a prefix, grouping characters with spaces and joining values. Most
 * join methods share one rule: each value is mapped to a string, null or empty results are
 * skipped, and the separator goes only between kept values. joinWithLocalizedSeparators instead
 * uses resource separators and gives the last pair its own separator.
 */
package fi.valrano.app.util2;

import android.content.res.Resources;

import fi.valrano.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class StringUtils {
    /**
     * Casts its argument to String, so a non-String value throws ClassCastException; null passes
     * through.
     */
    public static final ValueMapper identityFunction = arg -> StringUtils.identity((String) arg);

    public static String ensurePrefix(String prefix, String input) {
        // An empty prefix always matches; ensurePrefix("+", "358") gives "+358", and a second call
        // leaves that unchanged.
        if (input.startsWith(prefix)) { return input; }
        return prefix + input;
    }

    public static String groupWithSpaces(final String str, final int groupLen) {
        if (groupLen <= 0) {
            throw new IllegalArgumentException("Group size must be greater than zero");
        }
        final int concatStrLen = str.length();
        final StringBuilder retStr = new StringBuilder();
        for (int i = 0; i < concatStrLen; i += groupLen) {
            // A space goes after a full group unless the text ends there or already has a space:
            // "12345678" with 4 gives "1234 5678", and "123456" gives "1234 56" with no trailing
            // space.
            if (i + groupLen < concatStrLen && str.charAt(i + groupLen) != ' ') {
                retStr.append(str.substring(i, i + groupLen)).append(' ');
            } else {
                // An existing space after the group is kept and skipped over.
                int end = Math.min(i + groupLen + 1, concatStrLen);
                retStr.append(str.substring(i, end));
                // Steps past the kept space so the next group starts after it; "1234 5678" with 4
                // comes back unchanged.
                if (i + groupLen < concatStrLen) { ++i; }
            }
        }
        return retStr.toString();
    }

    public static boolean isNullOrEmpty(String value) {
        return (value == null) || value.isEmpty();
    }

    public static String joinMapped(String separator, Iterable<?> values, ValueMapper mapper) {
        StringBuilder result = new StringBuilder();
        appendJoined(result, separator, values, mapper);
        return result.toString();
    }

    /**
     * Consumes the iterator, so it cannot be joined a second time.
     */
    public static String joinIterator(String separator, Iterator<?> values, ValueMapper mapper) {
        StringBuilder result = new StringBuilder();
        boolean needSeparator = false;
        for (; values.hasNext(); ) {
            // The mapper's result is cast to String, so mappers used with these join methods must
            // return strings or null.
            String next = (String) mapper.apply(values.next());
            if (isNullOrEmpty(next)) { continue; }
            if (needSeparator) { result.append(separator); }
            result.append(next);
            needSeparator = true;
        }
        return result.toString();
    }

    public static String joinArray(String separator, Object[] values, ValueMapper mapper) {
        StringBuilder result = new StringBuilder();
        boolean needSeparator = false;
        for (Object value : values) {
            String next = (String) mapper.apply(value);
            if (isNullOrEmpty(next)) { continue; }
            if (needSeparator) { result.append(separator); }
            result.append(next);
            needSeparator = true;
        }
        return result.toString();
    }

    public static String joinStrings(String separator, String[] values) {
        StringBuilder result = new StringBuilder();
        boolean needSeparator = false;
        for (String next : values) {
            if (isNullOrEmpty(next)) { continue; }
            if (needSeparator) { result.append(separator); }
            result.append(next);
            needSeparator = true;
        }
        return result.toString();
    }

    public static String joinWithCommas(Collection<?> values, ValueMapper mapper) {
        return joinMapped(", ", values, mapper);
    }

    public static String joinArrayWithCommas(Object[] values, ValueMapper mapper) {
        return joinArray(", ", values, mapper);
    }

    public static void appendJoined(StringBuilder result, String separator, Iterable<?> values, ValueMapper mapper) {
        boolean needSeparator = false;
        for (Object value : values) {
            String next = (String) mapper.apply(value);
            if (isNullOrEmpty(next)) { continue; }
            if (needSeparator) { result.append(separator); }
            result.append(next);
            needSeparator = true;
        }
    }

    /**
     * Elements must be non-null; empty ones are dropped before separators are chosen, so [A, "",
     * B] joins as A, the final separator, then B.
     */
    public static String joinWithLocalizedSeparators(final List<String> products, final Resources resources) {
        List<String> filteredProducts = new ArrayList<String>();
        for (String p : products) {
            if (!p.isEmpty()) {
                filteredProducts.add(p);
            }
        }

        final int cnt = filteredProducts.size();
        final String sep1 = resources.getString(R.string.generic_list_separator);
        final String sep2 = resources.getString(R.string.generic_list_separator_final);
        final StringBuilder b = new StringBuilder();
        for (int i = 0; i < cnt; ++i) {
            b.append(filteredProducts.get(i));
            // The regular separator follows every item but the last two, and the final separator
            // joins the last two: three items give A sep1 B sep2 C, and one item gives just A.
            if (i < cnt - 2) {
                b.append(sep1);
            }
            else if (i < cnt - 1) {
                b.append(sep2);
            }
        }
        return b.toString();
    }

    public static String identity(String value) { return value; }

    /**
     * Remove all soft hyphens '\u00ad' from the string.
     */
    public static String removeSoftHyphens(String source) {
        // Null comes back as null instead of throwing.
        if (source == null) { return null; }
        return source.replace("\u00ad", "");
    }
}
