/*
 * Combines predicates into one that holds only when all of them do. It checks them in order, stops
 * at the first false, and holds for any value when there are none.
 */
package fi.valrano.app.util2

object PredicateUtils {
    @JvmStatic
    fun <T> allOf(vararg predicates: (T) -> Boolean): (T) -> Boolean =
        { v ->
            predicates.all { predicate -> predicate(v) }
        }
}
