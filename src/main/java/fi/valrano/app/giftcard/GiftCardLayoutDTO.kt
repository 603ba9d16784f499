/*
 * Holds one gift card layout's id, name, label, text colour and background image.
 */
package fi.valrano.app.giftcard

import fi.valrano.app.util2.ApiHint

data class GiftCardLayoutDTO(
    var id: String,
    var name: String,
    var accessibilityLabel: String,
    var textColor: String,
    var backgroundImage: String,
) {
    /**
     * Every string field starts empty.
     */
    @ApiHint
    constructor() : this("", "", "", "", "")

    companion object
}
