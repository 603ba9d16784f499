/*
 * Null and empty collections both give true, so one call replaces two checks.
 */
package fi.valrano.app.util2;

import java.util.Collection;

public abstract class CollectionUtils {
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return (collection == null) || collection.isEmpty();
    }
}
