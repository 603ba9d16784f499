package fi.valrano.app.util2

/**
 * Splits the entries into the values of the [Either.Left] ones and of the [Either.Right] ones.
 */
fun Iterable<Either>.partition(): Pair<List<*>, List<*>> {

    val lefts = mutableListOf<Any?>()
    val rights = mutableListOf<Any?>()

    forEach { result ->
        when (result) {
            is Either.Left -> lefts.add(result.value)
            is Either.Right -> rights.add(result.value)
        }
    }

    // Each list keeps the iteration order; element types are erased, so callers must cast.
    return lefts to rights
}
