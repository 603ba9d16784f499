package fi.valrano.app.jsonfeed

import fi.valrano.app.util2.ApiHint

/**
 * [Vote] is a custom json feed-format extension specification, to add
 * a vote-feature for [Item]s with a [Poll].
 */
class Vote(
    var userVote: String  // Identifier of user's vote choice.
) {
    /**
     * userVote cannot be null, so the default is an empty identifier.
     */
    @ApiHint internal constructor() : this(userVote = "")
}
