package fi.valrano.app.jsonfeed

import fi.valrano.app.util2.ApiHint

/**
 * [PollChoice] is a custom json feed-format extension specification, to add
 * one available choice for [Poll]s with a polling/voting feature.
 */
class PollChoice (
    var id    : String,
    var title : String,
    var votes : Double? // Total amount of votes for this choice.
) {
    /**
     * Empty id and title; votes stays null rather than zero.
     */
    @ApiHint internal constructor() : this(
        id       = "",
        title    = "",
        votes    = null
    )
}
