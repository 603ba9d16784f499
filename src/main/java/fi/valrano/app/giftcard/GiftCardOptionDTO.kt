/*
 * Describes one selectable gift card value, with an optional upper bound and step.
 */
package fi.valrano.app.giftcard

import fi.valrano.app.util2.ApiHint
import java.math.BigDecimal

data class GiftCardOptionDTO(
    var id: String,
    var value: BigDecimal,
    var valueUpperBound: BigDecimal? = null,
    var step: BigDecimal? = null,
) {
    /**
     * Sets the value to zero and leaves the bound and step null.
     */
    @ApiHint
    constructor() : this("", BigDecimal.ZERO)

    companion object
}
