package fi.valrano.app.jsonfeed

import fi.valrano.app.util2.ApiHint

/**
 * [Likes] is a custom json feed-format extension specification, to add
 * a popularity and likability feature.
 */
class Likes(
    var totalCount           : Int,
    var likedByCurrentUser   : Boolean,
) {
    /**
     * Defaults to zero likes, not liked by the current user.
     */
    @ApiHint internal constructor() : this(
        totalCount           = 0,
        likedByCurrentUser   = false,
    )

    companion object
}
