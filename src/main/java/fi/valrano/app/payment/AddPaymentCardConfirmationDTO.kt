/*
 * Holds one mutable setup intent id, with a no-argument constructor supplying a default.
 */
package fi.valrano.app.payment

import fi.valrano.app.util2.ApiHint

data class AddPaymentCardConfirmationDTO(

    var setupIntentId: String,

    ) {

    @ApiHint
    constructor() : this("")
}
