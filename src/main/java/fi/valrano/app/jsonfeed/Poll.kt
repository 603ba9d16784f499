package fi.valrano.app.jsonfeed

import fi.valrano.app.util2.ApiHint

/**
 * [Poll] is a custom json feed-format extension specification, to add
 * data for [Item]s with a polling/voting feature.
 */
class Poll(
    var isOpen: Boolean,
    var userVote: String?, // Identifier of user's vote choice if he/she has already voted, may also be null.
    var choices: List<PollChoice> // Choices to vote for. Never null.
) {
    /**
     * Defaults to a closed poll with no vote and an empty list, so choices stays non-null.
     */
    @ApiHint internal constructor() : this(
        isOpen = false,
        userVote = null,
        choices = emptyList()
    )

    companion object
}
