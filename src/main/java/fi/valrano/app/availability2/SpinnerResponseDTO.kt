/*
 * Spinner state response: whether a roll is allowed, the text for each case, the items and the
 * prize.
 */
package fi.valrano.app.availability2

import fi.valrano.app.util2.ApiHint

data class SpinnerResponseDTO (
    var canRoll: Boolean,
    var textForCanRoll: String,
    var textForCanNotRoll: String,
    var items: List<SpinnerItemDTO>,
    var prize: SpinnerPrizeDTO) {

    /**
     * Defaults to no roll, empty texts and items, and a default-built prize.
     */
    @ApiHint constructor(): this(
        false, "", "", emptyList(), SpinnerPrizeDTO())

    companion object
}
