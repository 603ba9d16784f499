/*
 * Any null element collapses the whole list to empty; otherwise the same list object is returned,
 * cast.
 */
package fi.valrano.app.orderdisplay

@Suppress("UNCHECKED_CAST")
inline fun <T : Any> List<T?>.noNullsOrEmpty(): List<T> = if (contains(null)) emptyList() else this as List<T>
