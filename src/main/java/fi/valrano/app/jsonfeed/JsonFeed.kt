package fi.valrano.app.jsonfeed

import fi.valrano.app.util2.ApiHint
import kotlin.random.Random

/**
 * [JsonFeed] is a json feed-format specification for a data-structure
 * containing content from posts, articles, photos, etc.
 *
 * See: https://jsonfeed.org/version/1
 */
class JsonFeed(
    var version: String,
    var items: List<Item>,
    var next_url: String?
) {
    /**
     * Defaults to an empty version, no items and no next page.
     */
    @ApiHint constructor() : this("", emptyList(), null)

    companion object {
        /**
         * A test-sample [JsonFeed] instance with random amount of data and content.
         */
        val sample = JsonFeed(
            version = "https://jsonfeed.org/version/1",
            items = randomRangeFor(10, 50).map { Item.createSample(it) },
            next_url = null
        )

        /** Random sub-range starting and ending between [min] and [max] */
        private fun randomRangeFor(min: Int, max: Int): IntRange {
            val start = Random.nextInt(min, max)
            // With bounds 10 and 50: start 20, end drawn from 20 to 49, e.g. 35, gives 20 until
            // 35, 15 items. An end equal to start gives an empty range.
            return start until Random.nextInt(start, max)
        }
    }
}
