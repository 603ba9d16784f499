/*
 * Base for analytics events: a name, a string-to-string parameter map, and an event time that
 * defaults to the moment of construction.
 */
package fi.valrano.app.analytics

import org.joda.time.DateTime

abstract class BaseEvent @JvmOverloads constructor(
    val name: String,
    val parameters: Map<String, String>,
    val eventTime: DateTime = DateTime.now()
) {

    companion object {

        /**
         * Builds a parameter map, skipping entries whose value is null
         */
        @JvmStatic
        fun buildParameters(
            vararg args: Pair<String, String?>
        ): Map<String, String> = mutableMapOf<String, String>().apply {
            // mutableMapOf keeps insertion order and a repeated key keeps its last value. Example:
            // ("a" to "1", "b" to null) gives {a=1}.
            args.forEach {
                it.second?.let { value ->
                    put(it.first, value)
                }
            }
        }
    }
}
