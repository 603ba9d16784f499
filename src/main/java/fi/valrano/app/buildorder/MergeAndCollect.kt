/*
 * Groups list elements by a computed key and turns each group into a caller-built result object.
 */
package fi.valrano.app.buildorder

/**
 * Appends each element to its key's ItemGroup in source order, and the backing map keeps
 * first-seen key order; for example, keying [a, bb, c] by length gives 1 to [a, c], then 2 to
 * [bb].
 */
fun <T, K> Grouping<T, K>.collectItemGroups(): Map<K, ItemGroup> =
    sourceIterator().asSequence().fold(mutableMapOf<K, ItemGroup>()) { result, next ->
        result.apply {
            keyOf(next)
                .let { key -> key to (result[key] ?: ItemGroup()).also { it.items.add(next) } }
                .let { (key, itemGroup) -> put(key, itemGroup) }
        }
    }

fun <T, K, R> List<T>.groupBy(
    transformToKey: T.() -> K,
    transformToItem: (K, ItemGroup) -> R,
): List<R> =
    if (isEmpty()) emptyList()
    else object : Grouping<T, K> {
        override fun sourceIterator(): Iterator<T> = iterator()
        override fun keyOf(element: T): K = element.transformToKey()
    }
        .collectItemGroups()
        .map { (key, value) -> transformToItem.invoke(key, value) }
