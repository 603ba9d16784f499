/*
 * Request carrying a code and a peek flag; the no-argument form gives an empty code and false.
 */
package fi.valrano.app.giftcard

import fi.valrano.app.util2.ApiHint

data class RedeemGiftCardRequestDTO(
    var code: String,
    var peek: Boolean
) {
    @ApiHint
    constructor() : this("", false)
}
